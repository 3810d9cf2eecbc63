// Stand-in for the HMS Ads SDK's splash preload callbacks.
package com.huawei.hms.ads.splash.listener;

public interface SplashListener {
    void onAdShowStart();

    void onAdError(int errorCode);

    void onAdDismissed();
}
