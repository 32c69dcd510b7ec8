/*
 * A pull-to-refresh header for SmartRefreshLayout whose view is inflated once and returned to the
 * layout through getView. The layout drives it through onInitialized, onStateChanged and
 * setPrimaryColors, and these change only the prompt text and the background colour. The
 * background colour is kept in a field, so a colour set before onInitialized still reaches the
 * kernel. A self-reposting runnable can also cycle the prompt through one to three trailing dots,
 * with a count derived from the current time.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.sina.licaishi.commonuilib.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LcsRefreshHeaderView implements RefreshHeader {
    private View rootView;


    private RefreshKernel mRefreshKernel;
    /**
     * Translate makes the header move along with the content as it is pulled.
     */
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;//定义样式
    private TextView refreshTxt;
    private GiftView giftView;
    private static String SHOWTEXT = "正在检索新浪全网海量大数据";
    private static final int DELAYTIME = 200;
    private Handler handler = new Handler();

    public LcsRefreshHeaderView(Context context) {
        // A null parent means the inflated root gets no layout params from a container; the
        // refresh layout places the view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.lcs_refresh_header_layout, null);
        refreshTxt = rootView.findViewById(R.id.refreshText);
        giftView = rootView.findViewById(R.id.image);
        giftView.setMovieResource(R.drawable.lcs_refresh_header_icon);
    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Idle and pull-down share one prompt, and refreshing and loading share SHOWTEXT. Every
        // other state leaves whatever text was last set.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                refreshTxt.setText("下拉可以刷新");
                break;
            case Refreshing:
                refreshTxt.setText(SHOWTEXT);
                break;
            case ReleaseToRefresh:
                refreshTxt.setText("释放立即刷新");
                break;
            case Loading:
                refreshTxt.setText(SHOWTEXT);
                break;
            case ReleaseToLoad:
                break;
            case RefreshReleased:
                break;
            case PullDownCanceled:
                break;
            case ReleaseToTwoLevel:
                break;
            case PullUpCanceled:
                break;
            case PullUpToLoad:
                break;
        }
    }


    @Override
    @NonNull
    public View getView() {
        return rootView;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    private int mBackgroundColor;
    @Override
    public void setPrimaryColors(int... colors) {
        // An empty array changes nothing. A background that is already a BitmapDrawable is never
        // replaced by a plain colour.
        if (colors.length > 0) {
            if (!(rootView.getBackground() instanceof BitmapDrawable)) {
                rootView.setBackgroundColor(mBackgroundColor = colors[0]);
                // Before onInitialized the kernel is still null, so the colour is only stored here
                // and is sent once the kernel arrives.
                if (mRefreshKernel != null) {
                    mRefreshKernel.requestDrawBackgoundForHeader(mBackgroundColor);
                }
            }
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        mRefreshKernel = kernel;
        // Sends the stored colour, which is 0 if setPrimaryColors has not yet applied one.
        mRefreshKernel.requestDrawBackgoundForHeader(mBackgroundColor);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Zero asks the layout to close the header without any extra delay.
        return 0;
    }
    /**
     * The twelve-digit yyyyMMddHHmm string is read as a number and tripled, then grouped by the
     * default locale. For example, 100000000000 becomes 300,000,000,000 with comma grouping. If
     * parsing fails, dataTime stays 0 and the result is "0".
     */
    private String getBigDataCount(){
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
        long dataTime = 0;
        try {
            dataTime = Long.parseLong(df.format(new Date()));
        }catch(Exception e){
            e.printStackTrace();
        }
        return NumberFormat.getInstance().format(dataTime*3);
    }
    private int count=1;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // count runs 1, 2, 3 and then wraps back to 1, so the prompt ends with one, two and
            // then three dots in turn.
            if(count>3){
                count =1;
            }
            switch (count){
                case 1:
                    refreshTxt.setText("正在检索"+getBigDataCount()+"条新浪全网大数据.");
                    break;
                case 2:
                    refreshTxt.setText("正在检索"+getBigDataCount()+"条新浪全网大数据..");
                    break;
                case 3:
                    refreshTxt.setText("正在检索"+getBigDataCount()+"条新浪全网大数据...");
                    break;
            }
            count++;
            // Reposts itself every 200 ms, and each run recomputes the count from the current
            // time.
            handler.postDelayed(runnable, DELAYTIME);
        }
    };
}
