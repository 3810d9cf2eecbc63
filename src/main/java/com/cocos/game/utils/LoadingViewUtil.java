/*
 * Builds one overlay per activity, a spinner above a dark grey text line, both centred. It shows
 * the overlay by adding it over the activity's content view and hides it by removing it again.
 * setLoadingText works before or while the overlay is shown.
 */
package com.cocos.game.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载动画：盖在界面内容之上的转圈和文字。
 */
public class LoadingViewUtil {
    private final ViewGroup content;
    private final LinearLayout overlay;
    private final TextView textView;

    public LoadingViewUtil(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        overlay = new LinearLayout(activity);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        overlay.addView(new ProgressBar(activity));
        textView = new TextView(activity);
        textView.setTextColor(Color.DKGRAY);
        textView.setGravity(Gravity.CENTER);
        overlay.addView(textView);
    }

    public void setLoadingText(String text) {
        textView.setText(text);
    }

    public void showLoadingOverlay() {
        // Calling this twice without hideLoadingOverlay between throws, since the overlay already
        // has a parent.
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hideLoadingOverlay() {
        content.removeView(overlay);
    }
}
