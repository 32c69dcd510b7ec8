/*
 * Shows a web page whose address comes from the "base_url" intent extra, with a back image that
 * closes the screen. onCreate runs initView, initData and doLogic in that order, because doLogic
 * needs both the WebView and the URL.
 */
package com.sina.lcs.stockcontest.business.playerdynamic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.sina.lcs.stockcontest.R;

public class PlayerDynamicAboutActivity extends AppCompatActivity {

    private ImageView mBackImg;
    private WebView mWebview;
    private String base_url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_contest_activity_player_dynamic_about);
        initView();
        initData();
        doLogic();
    }

    private void initData() {
        base_url = getIntent().getStringExtra("base_url");
    }

    private void initView() {
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mWebview = (WebView) findViewById(R.id.webview);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void doLogic(){
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes links open inside this WebView instead of being
        // handed to another app.
        mWebview.setWebViewClient(new WebViewClient());
        if (mWebview != null) {
            mWebview.loadUrl(base_url);
        }
    }

}
