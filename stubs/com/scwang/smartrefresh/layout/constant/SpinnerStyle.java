// Stand-in for the pull-to-refresh widget library: own small code written from its callers.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header moves: Translate slides it in with the content.
 */
public enum SpinnerStyle {
    Translate
}
