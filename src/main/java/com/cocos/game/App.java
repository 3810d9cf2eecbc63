/*
 * Counts started activities to tell when the whole app has gone to the background, and on the next
 * activity start opens SplashActivity as a normal hot start. On creation it requests the ad config
 * and, if start ads are on and the advert list is not empty, hands the list's first advert to
 * UserConsentActivity for the splash. get() returns null until onCreate runs.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ad.bean.AdConfigBean;
import com.ad.sdk.ad.config.AdTagManage;
import com.ad.utils.AdConfigUtils;

public class App extends Application implements Application.ActivityLifecycleCallbacks {
    private static App instance;

    /**
     * Activities that are started but not yet stopped; it drops to 0 only when every activity is
     * stopped.
     */
    private int startedCount = 0;
    private boolean inBackground = false; // 所有界面都已进入后台

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);

        // 拉取广告配置，开屏广告位取广告列表的第一个
        AdTagManage.requestAdConfig(this);
        AdConfigBean.AdvertConfig advertConfig = AdConfigUtils.getAdvertConfig();
        if (AdConfigUtils.isStartAd() && advertConfig != null && advertConfig.advertList != null && !advertConfig.advertList.isEmpty()) {
            UserConsentActivity.advertListBean = advertConfig.advertList.get(0);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 从后台回到前台时显示热启动开屏；SplashActivity 自己回来时由其 onRestart 跳转
        if (startedCount++ == 0 && inBackground && !(activity instanceof SplashActivity)) {
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.putExtra("isHotType", SplashActivity.HOT_TYPE_NORMAL);
            activity.startActivity(intent);
        }
        // Cleared on every start, so one trip to the background opens at most one hot splash.
        // Stopping and restarting the only activity takes the count 1, 0, 1 and opens the splash,
        // and the splash's own start then finds the count at 1.
        inBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            inBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
