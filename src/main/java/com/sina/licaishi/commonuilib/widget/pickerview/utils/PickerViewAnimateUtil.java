/*
 * Maps a gravity value and an in/out flag to a slide animation resource; only bottom gravity has
 * one.
 */
package com.sina.licaishi.commonuilib.widget.pickerview.utils;

import android.view.Gravity;

import com.sina.licaishi.commonuilib.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        int res = INVALID;
        // Any other gravity falls through and yields -1.
        switch (gravity) {
            case Gravity.BOTTOM:
                res = isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
        }
        return res;
    }
}
