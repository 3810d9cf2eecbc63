// Stand-in for the HMS Ads SDK's splash ad (the SDK is not served here): preloadAd only logs.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.listener.SplashListener;

public class SplashAd {
    public SplashAd(Context context) {
    }

    public void setSplashListener(SplashListener listener) {
    }

    public static void preloadAd(Context context, String adId, int orientation, AdParam adParam) {
        Log.i("SplashAd", "preloadAd " + adId + " orientation " + orientation);
    }
}
