// Stand-in for the pull-to-refresh widget library: own small code written from its callers.
package com.scwang.smartrefresh.layout.api;

/**
 * What the layout lets its header ask of it.
 */
public interface RefreshKernel {
    /** Fills the area opened above the content with this color (0 leaves it clear). */
    void requestDrawBackgoundForHeader(int backgroundColor);
}
