// Stand-in for the HMS Ads SDK's splash view (the SDK and its ad server are not here). Online,
// a load shows the slogan image as the ad and dismisses it after a few seconds; offline it fails
// with the SDK's network error (2) and dismisses after the same time.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.ads.AdParam;

import java.util.UUID;

public class SplashView extends FrameLayout {
    private static final int SHOW_TIME = 3000;

    private SplashAdDisplayListener displayListener;
    private int sloganResId;
    private View logo;
    private int logoResId;
    private String uniqueId;
    private Runnable pending;

    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setSloganResId(int resId) {
        sloganResId = resId;
    }

    public void setLogo(View view) {
        logo = view;
    }

    public void setLogoResId(int resId) {
        logoResId = resId;
    }

    /**
     * Ignores the type here, whereas the HMS SplashView uses it to set how a video ad takes audio
     * focus.
     */
    public void setAudioFocusType(int type) {
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        uniqueId = UUID.randomUUID().toString();
        NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        pending = () -> {
            if (network != null && network.isConnected()) {
                listener.onAdLoaded();
                ImageView ad = new ImageView(getContext());
                ad.setImageResource(sloganResId);
                ad.setScaleType(ImageView.ScaleType.FIT_XY);
                ad.setOnClickListener(v -> displayListener.onAdClick());
                removeAllViews();
                addView(ad);
                logo.setBackgroundResource(logoResId);
                displayListener.onAdShowed();
            } else {
                listener.onAdFailedToLoad(2);
            }
            pending = listener::onAdDismissed;
            postDelayed(pending, SHOW_TIME);
        };
        post(pending);
    }

    /**
     * Does nothing in this stub, whereas the HMS SplashView pauses the splash ad view.
     */
    public void pauseView() {
    }

    public void resumeView() {
    }

    public void destroyView() {
        removeCallbacks(pending);
    }
}
