package com.sina.licaishi.commonuilib.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One loading dialog per activity: showLoading shows it unless it is already shown, dismiss
 * closes it. A null or finishing activity gets none.
 */
public class ProgressDialogUtil {
    private static final Map<Activity, ProgressDialog> dialogs = new WeakHashMap<>();

    public static void showLoading(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = dialogs.get(activity);
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            dialogs.put(activity, dialog);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(Activity activity) {
        if (activity == null) {
            return;
        }
        ProgressDialog dialog = dialogs.remove(activity);
        // A destroyed activity has lost its window, and the dialog with it.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
