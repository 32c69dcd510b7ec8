/*
 * Binds the login prompt row of a rank list. It finds the row's views once when the holder is
 * built, and on each render wires the login button to open the login screen through ActivityUtils.
 * The list and position passed to the render are not read.
 */
package com.sina.lcs.stockcontest.business.listrank.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.lcs.stockcontest.R;
import com.sina.lcs.stockcontest.base.BaseViewHolder;
import com.sina.lcs.stockcontest.model.RankModel;
import com.sina.lcs.stockcontest.utils.ActivityUtils;

import java.util.List;

public class RankLoginVH<T extends RankModel> extends BaseViewHolder<T> {

    private RelativeLayout mReLogin;
    private TextView mText;
    private Button mBtnLogin;

    public RankLoginVH(View itemView) {
        super(itemView);
        initView(itemView);
    }


    private void initView(View view) {
        mReLogin = (RelativeLayout) view.findViewById(R.id.re_login);
        mText = (TextView) view.findViewById(R.id.text);
        mBtnLogin = (Button) view.findViewById(R.id.btn_login);
    }


    @Override
    public void renderView(Context context, List<T> datas, int position) {
        // The listener is replaced on every render, so a click always uses the context from the
        // latest call.
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.turn2LoginActivity(context);
            }
        });
    }

}
