/*
 * Shows one of two dialog layouts, chosen by a flag taken from the fragment's arguments. If the
 * match has ended, it shows a layout with a close image and a round-cornered image loaded from a
 * URL; otherwise it shows a layout with a close text view. setArguments copies the flag and URL
 * into fields, and onCreateView reads them later, so the arguments must be set before the view is
 * created.
 */
package com.sina.lcs.stockcontest.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.lcs.stockcontest.R;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

public class MatchUnFinishDialog extends DialogFragment {
    private boolean isMatchEnd;
    private String url;
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // getBoolean returns false when the key is absent, so a missing flag selects the
            // unfinished layout.
            isMatchEnd = args.getBoolean("isMatchEnd");
            url = args.getString("wxCodeUrl");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View rootView;
        // A fully transparent window background, so only the inflated layout's own shape is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Each branch inflates its own layout and wires its own close view to dismiss().
        if (isMatchEnd) {
            rootView = inflater.inflate(R.layout.stock_contest_mock_trade_fragment_match_finish, container, false);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            if (layoutParams == null) {
                // The fallback width is the screen width in raw pixels minus 48, not dp, so a
                // 1080-pixel-wide screen gives 1032; it is used only when inflation left the root
                // without layout params.
                layoutParams = new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels - 48, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            rootView.setLayoutParams(layoutParams);
            rootView.findViewById(R.id.img_mock_trade_match_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ImageView img_mock_trade_match_wx = (ImageView) rootView.findViewById(R.id.img_mock_trade_match_wx);

            // Any exception from the image loader is logged with the URL, and the dialog still
            // shows without the image.
            try {
                LcsImageLoader.loadRoundImage(img_mock_trade_match_wx, url, 4.0F);
            } catch (Exception e) {
                Log.i("MatchUnFinishDialog", "图片价值失败: " + url + "  " + e.getMessage());
            }
        } else {
            rootView = inflater.inflate(R.layout.stock_contest_mock_trade_fragment_match_un_finish, container, false);
            rootView.findViewById(R.id.tv_dialog_match_un_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        return rootView;
    }
}
