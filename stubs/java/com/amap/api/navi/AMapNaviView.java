// Stand-in for AMapNaviView (AMap navigation SDK): a plain FrameLayout showing the current road and distances of the running navigation, with an on-screen back button that calls onNaviBackClick.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.navi.model.NaviInfo;

public class AMapNaviView extends FrameLayout {

    private final AMapNaviViewOptions options = new AMapNaviViewOptions();
    private final TextView infoText;
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(40, 44, 52));
        infoText = new TextView(context);
        infoText.setTextColor(Color.WHITE);
        infoText.setTextSize(18);
        infoText.setGravity(Gravity.CENTER);
        infoText.setText("正在准备导航…");
        addView(infoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView backButton = new TextView(context);
        backButton.setText("退出");
        backButton.setTextColor(Color.WHITE);
        backButton.setTextSize(16);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNaviBackClick();
                }
            }
        });
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void onCreate(Bundle savedInstanceState) {
        AMapNavi.getInstance(getContext()).addView(this);
    }

    /**
     * Empty here, whereas the SDK's view passes onResume and onPause on to its map; here onCreate
     * and onDestroy only register and unregister the view with AMapNavi.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        AMapNavi.getInstance(getContext()).removeView(this);
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    /**
     * Bitmaps set on these options are never drawn by this view, unlike the SDK's view, which
     * shows them at the route's ends.
     */
    public AMapNaviViewOptions getViewOptions() {
        return options;
    }

    void showNaviInfo(NaviInfo info) {
        infoText.setText(info.getCurrentRoadName() + "\n本路段剩余" + info.getCurStepRetainDistance() + "米，全程剩余"
                + info.getPathRetainDistance() + "米\n" + info.getCurrentSpeed() + " km/h");
    }

    void showArrived() {
        infoText.setText("已到达目的地");
    }
}
