/*
 * Runs the launch splash screen: it waits for the ad configuration, then either loads and shows a
 * splash ad or goes straight to MainActivity. onCreate starts a loading overlay, a 5-second
 * fallback timeout and a 500 ms config poll (checkRun); once the config fetch has ended,
 * setNextTask picks loadAd or jump. The load and display listeners report request, pre-show, show
 * and click events keyed by the ad ID in UserConsentActivity.advertListBean, and dismissal ends in
 * jump. hasPaused lets jump navigate only once until onRestart clears it, and lifecycle callbacks
 * are forwarded to the splash view. The static preload methods fetch a splash ad ahead of time
 * without an activity.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.TextView;

import com.ad.manager.AdReportManager;
import com.ad.sdk.ad.AdUtils;
import com.ad.sdk.ad.config.AdTagManage;
import com.ad.utils.AdConfigUtils;
import com.ad.utils.ErrorUtils;
import com.ad.utils.HuaweiAdTypeDetector;
import com.cocos.compat.common.BuildConfig;
import com.cocos.compat.common.R;
import com.cocos.game.ad.HuaweiAdSDK;
import com.cocos.game.utils.HwJosAppsClientUtils;
import com.cocos.game.utils.LoadingViewUtil;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAd;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.hms.ads.splash.listener.SplashListener;

import java.util.concurrent.ConcurrentHashMap;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";

    /**
     * Static, so it counts every loadAd call across all splash instances; nothing in this class
     * reads it.
     */
    public static int showSplashAdCount = 0;

    /**
     * Used twice: as the delay before the fallback jump and as the request timeout given to
     * genAdParam in loadAd.
     */
    private static final int AD_TIMEOUT = 5 * 1000;
    private static final int MSG_AD_TIMEOUT = 1001;

    public static final int HOT_TYPE_NORMAL = 1;
    public static final int HOT_TYPE_REWARD = 2;

    /**
     * 0 means a cold start with no "isHotType" extra. A value of HOT_TYPE_REWARD (2) matches
     * neither ad branch in setNextTask, so such a launch jumps without an ad.
     */
    private int hotType = 0;
    private LoadingViewUtil loadingViewUtil; // 加载动画工具类

    // 开屏广告的view
    private SplashView splashView;
    private AdParam adParam;

    private Handler checkHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by either load callback; onAdDismissed reads it to report a failed request when
     * dismissal arrives before any load result.
     */
    private boolean isLoadEnd = false;
    /**
     * Together with adShowed, lets onDestroy tell that an ad loaded but never appeared.
     */
    private boolean adLoaded = false;
    private boolean adShowed = false;
    /**
     * Limits the reload in onAdDismissed to a single retry.
     */
    private boolean tryAgain = false;
    private boolean hasPaused = false;    // 已跳转或已进入后台

    /**
     * Set when the ad loads; onAdShowed subtracts it to report how long the ad took to appear.
     */
    private long showPreTime; // 广告展示前时间
    /**
     * 1002 for a cold start, 1005 for HOT_TYPE_NORMAL; passed to every report call.
     */
    private int momentId;

    /**
     * Re-posts itself every 500 ms on the main looper until AdTagManage.isGetConfigEnd is true,
     * then calls setNextTask once and stops.
     */
    private Runnable checkRun = new Runnable() {
        @Override
        public void run() {
            if (!AdTagManage.isGetConfigEnd) {
                checkHandler.postDelayed(checkRun, 500);
            } else {
                Log.d(TAG, "run: adadadada");
                setNextTask();
            }
        }
    };

    /**
     * Built without a Looper, so it uses the looper of the thread that constructs the activity.
     * The timeout fires only while no ad has been shown, because onAdShowed removes the message.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Stops the config poll so a late config result cannot start an ad load after the
            // timeout has already navigated.
            checkHandler.removeCallbacks(checkRun);
            // Only jumps while the window has focus; when it lacks focus the timeout is checked
            // again every 500 ms until it has. Polling stops either way.
            if (hasWindowFocus()) {
                Log.d(TAG, "handleMessage: adadadada");
                jump();
            } else {
                timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 500);
            }
            return false;
        }
    });

    /**
     * Static per-ad-ID request start times, written in loadAd and read through getRequestInterval
     * by every request report.
     */
    private static final ConcurrentHashMap<String, Long> adReqTimeMap = new ConcurrentHashMap<>();
    /**
     * Static per-ad-ID time of the last shown ad; before the first show of an ID, lookups return
     * null.
     */
    private static final ArrayMap<String, Long> adShowLastTimeMap = new ArrayMap<>();

    /**
     * Loads an ad only when ads are enabled and the flag for this launch type is on:
     * isLaunchNormal with hotType 0, isLaunchAgainNormal with HOT_TYPE_NORMAL. For example,
     * hotType 1 with isLaunchAgainNormal false goes straight to jump.
     */
    private void setNextTask() {
        if (AdConfigUtils.isStartAd()) {
            // Initialises the ad SDK lazily so loadAd always runs on an initialised SDK.
            if (!HuaweiAdSDK.hasInit()) {
                HuaweiAdSDK.init(App.get());
            }

            if (AdConfigUtils.getAdvertConfig() != null && AdConfigUtils.getAdvertConfig().isLaunchNormal() && hotType == 0) {
                loadAd();
            } else if (AdConfigUtils.getAdvertConfig() != null && AdConfigUtils.getAdvertConfig().isLaunchAgainNormal() && hotType == HOT_TYPE_NORMAL) {
                loadAd();
            } else {
                jump();
            }
        } else {
            jump();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate: activityCreateTime " + System.currentTimeMillis());
        HwJosAppsClientUtils.setActivity(SplashActivity.this);
        setContentView(R.layout.activity_splash);

        // 创建 加载动画工具类
        loadingViewUtil = new LoadingViewUtil(this);
        loadingViewUtil.setLoadingText("加载中...");

        TextView ownerTextView = findViewById(R.id.owner_text);
        if (ownerTextView != null) {
            ownerTextView.setText(BuildConfig.COPYRIGHT_OWNER);
        }

        // Example: a launch with extra isHotType=1 gives hotType 1 and momentId 1005; no extra
        // gives 0 and 1002.
        hotType = getIntent().getIntExtra("isHotType", 0);
        momentId = 1002;
        if (hotType == HOT_TYPE_NORMAL) {
            momentId = 1005;
        }

        // 显示loading动画（广告展示时关闭）
        loadingViewUtil.showLoadingOverlay();

        // Clears any pending timeout first so only one is ever queued.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);

        // post runs the first check on a later turn of the main loop, after onCreate has returned.
        checkHandler.post(checkRun);
    }

    /**
     * Warms the cold-start ad when isLaunchNormal is on; returns quietly when ads are off, no
     * advert bean exists or its ID is empty. The listener only logs.
     */
    public static void preloadSplash() {
        if (!AdConfigUtils.isStartAd()) {
            return;
        }

        if (UserConsentActivity.advertListBean == null) {
            return;
        }

        if (AdConfigUtils.getAdvertConfig() != null && AdConfigUtils.getAdvertConfig().isLaunchNormal()) {
            SplashAd splashAd = new SplashAd(App.get());
            AdParam adParam = AdUtils.genAdParam(UserConsentActivity.advertListBean.getAdvertId());
            Log.i(TAG, "preloadSplash start ::" + UserConsentActivity.advertListBean.getAdvertId());
            if (TextUtils.isEmpty(UserConsentActivity.advertListBean.getAdvertId())){
                return;
            }
            splashAd.setSplashListener(new SplashListener() {
                @Override
                public void onAdShowStart() {
                    Log.i(TAG, "preloadSplash onAdShowStart");
                }

                @Override
                public void onAdError(int errorCode) {
                    Log.i(TAG, "preloadSplash onAdError " + errorCode);
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "preloadSplash onAdDismissed");
                }
            });
            SplashAd.preloadAd(App.get(), UserConsentActivity.advertListBean.getAdvertId(), getScreenOrientation(), adParam);
        }
    }

    /**
     * Same as preloadSplash, but gated on isLaunchAgainNormal for the hot-launch ad; its log lines
     * carry the same text.
     */
    public static void preloadAgainSplash() {
        if (!AdConfigUtils.isStartAd()) {
            return;
        }

        if (UserConsentActivity.advertListBean == null) {
            return;
        }

        if (AdConfigUtils.getAdvertConfig() != null && AdConfigUtils.getAdvertConfig().isLaunchAgainNormal()) {
            SplashAd splashAd = new SplashAd(App.get());
            AdParam adParam = AdUtils.genAdParam(UserConsentActivity.advertListBean.getAdvertId());
            Log.i(TAG, "preloadSplash start ::" + UserConsentActivity.advertListBean.getAdvertId());
            if (TextUtils.isEmpty(UserConsentActivity.advertListBean.getAdvertId())){
                return;
            }
            splashAd.setSplashListener(new SplashListener() {
                @Override
                public void onAdShowStart() {
                    Log.i(TAG, "preloadSplash onAdShowStart");
                }

                @Override
                public void onAdError(int errorCode) {
                    Log.i(TAG, "preloadSplash onAdError " + errorCode);
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "preloadSplash onAdDismissed");
                }
            });
            SplashAd.preloadAd(App.get(), UserConsentActivity.advertListBean.getAdvertId(), getScreenOrientation(), adParam);
        }
    }

    /**
     * Sets up the splash view, resets the per-load flags, records the request time and starts the
     * load. Without an advert bean or ad ID it calls the failure callback directly with -1, so the
     * usual failure path runs.
     */
    private void loadAd() {
        Log.i(TAG, "adadadada Start to load ad");

        showSplashAdCount++;

        splashView = findViewById(R.id.splash_ad_view);
        splashView.setAdDisplayListener(adDisplayListener); // 设置广告显示监听器
        // 设置slogan背景图
        splashView.setSloganResId(R.drawable.bg);
        splashView.setLogo(findViewById(R.id.logo_area));
        splashView.setLogoResId(R.drawable.logo);
        splashView.setAudioFocusType(1);

        // Reset so the onDestroy show-fail check reflects this load only.
        adLoaded = false;
        adShowed = false;

        if (UserConsentActivity.advertListBean != null && !TextUtils.isEmpty(UserConsentActivity.advertListBean.getAdvertId())) {
            adReqTimeMap.put(UserConsentActivity.advertListBean.getAdvertId(), System.currentTimeMillis());
            adParam = AdUtils.genAdParam(UserConsentActivity.advertListBean.getAdvertId(), AD_TIMEOUT);
            splashView.load(UserConsentActivity.advertListBean.getAdvertId(), getScreenOrientation(), adParam, splashAdLoadListener);
            Log.i(TAG, "adadadada End to load ad");
        } else {
            splashAdLoadListener.onAdFailedToLoad(-1);
        }
    }

    /**
     * Fixed landscape value used for both live loads and preloads.
     */
    public static int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Empty body swallows the back key, so the splash cannot be left that way.
     */
    @Override
    public void onBackPressed() {
    }

    private void jump() {
        Log.i(TAG, "jump hasPaused: " + hasPaused);
        // 避免重复跳转
        if (!hasPaused) {
            hasPaused = true;
            Log.i(TAG, "jump into application");
            //进入APP开始界面
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // 取消默认的动画
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Cancels the timeout and sets hasPaused so nothing navigates while the activity is in the
     * background.
     */
    @Override
    protected void onStop() {
        Log.i(TAG, "SplashActivity onStop.");
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // hasPaused must be cleared first because onStop set it; otherwise jump would do nothing
        // and the activity would stay stuck.
        Log.i(TAG, "SplashActivity onRestart.");
        super.onRestart();
        // 从后台返回时直接跳转
        hasPaused = false;
        jump();
    }

    /**
     * Cancels both the timeout and the config poll so neither runs against a finished activity.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "SplashActivity onDestroy.");
        loadingViewUtil.hideLoadingOverlay();
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        checkHandler.removeCallbacks(checkRun);

        // The report carries the last show time recorded for this ad ID, which may be null.
        if (adLoaded && !adShowed) { // 开屏广告加载后，未显示时，上报显示失败原因
            AdReportManager.reportShowFail(adShowLastTimeMap.get(UserConsentActivity.advertListBean.getAdvertId()),
                    AdReportManager.getSplashAdProductId(UserConsentActivity.advertListBean.getAdvertId()), momentId,
                    "", "未知原因", 1);
        }

        super.onDestroy();
        // splashView is null when loadAd never ran, such as when ads were off or the timeout fired
        // first.
        if (splashView != null) {
            splashView.destroyView();
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "SplashActivity onPause.");
        super.onPause();
        // Forwards pause to the ad view so its playback follows the activity.
        if (splashView != null) {
            splashView.pauseView();
        }
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "SplashActivity onResume.");
        super.onResume();
        // Resumes the ad view paused in onPause.
        if (splashView != null) {
            splashView.resumeView();
        }
    }

    private SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {

        @Override
        public void onAdLoaded() {
            isLoadEnd = true;
            adLoaded = true;
            HuaweiAdTypeDetector.AdInfo adInfo = HuaweiAdTypeDetector.detectAdType(splashView, SplashActivity.this);
            Log.i(TAG, "adadadada SplashAdLoadListener onAdLoaded.");
            // Reports a successful request (1), with the time since loadAd stored in adReqTimeMap.
            AdReportManager.reportRequest(splashView.getUniqueId(), splashView.getUniqueId(), 1,
                    AdReportManager.getRequestInterval(adReqTimeMap, UserConsentActivity.advertListBean.getAdvertId()), UserConsentActivity.advertListBean.getProductId(), momentId,"", 1);
            // 广告请求成功后，上报预展示
            AdReportManager.reportPreShow(adShowLastTimeMap.get(UserConsentActivity.advertListBean.getAdvertId()),
                    AdReportManager.getSplashAdProductId(UserConsentActivity.advertListBean.getAdvertId()), momentId, splashView.getUniqueId(), null);
            showPreTime = System.currentTimeMillis();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            isLoadEnd = true;
            String msg = ErrorUtils.getErrorDescription(errorCode);
            if (UserConsentActivity.advertListBean != null) {
                AdReportManager.reportRequest(splashView.getUniqueId(), splashView.getUniqueId(), 0,
                        AdReportManager.getRequestInterval(adReqTimeMap, UserConsentActivity.advertListBean.getAdvertId()), UserConsentActivity.advertListBean.getProductId(), momentId, msg, 1);
            }
            Log.i(TAG, "adadadada SplashAdLoadListener onAdFailedToLoad, errorCode: " + msg);
        }

        @Override
        public void onAdDismissed() {
            Log.d(TAG, "onAdDismissed: adadadada");
            if (!adShowed && !tryAgain) {
                tryAgain = true;
                Log.d(TAG, "onAdDismissed: try again");
                adShowed = false;
                splashView.load(UserConsentActivity.advertListBean.getAdvertId(), getScreenOrientation(), adParam, splashAdLoadListener);
                return;
            }
            Log.i(TAG, "SplashAdLoadListener onAdDismissed.");
            if (!isLoadEnd) {
                AdReportManager.reportRequest(splashView.getUniqueId(), splashView.getUniqueId(), 0,
                        AdReportManager.getRequestInterval(adReqTimeMap, UserConsentActivity.advertListBean.getAdvertId()), UserConsentActivity.advertListBean.getProductId(), momentId, "onAdDismissed", 1);
            }
            jump();
        }
    };

    private SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
        // Removes the timeout so navigation waits for dismissal. reportShow receives the previous
        // show time before the map is overwritten with now, so the order of these two lines
        // matters.
        @Override
        public void onAdShowed() {
            // 广告显示，取消超时跳转消息
            Log.i(TAG, "adadadada SplashAdDisplayListener onAdShowed.");
            timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
            adShowed = true;
            AdReportManager.reportShow(System.currentTimeMillis() - showPreTime, adShowLastTimeMap.get(UserConsentActivity.advertListBean.getAdvertId()),
                    AdReportManager.getSplashAdProductId(UserConsentActivity.advertListBean.getAdvertId()), momentId, splashView.getUniqueId(), null);
            adShowLastTimeMap.put(UserConsentActivity.advertListBean.getAdvertId(), System.currentTimeMillis()); // 记录本次展示时间
            loadingViewUtil.hideLoadingOverlay();
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "adadadada SplashAdDisplayListener onAdClick.");
            AdReportManager.reportClick(adShowLastTimeMap.get(UserConsentActivity.advertListBean.getAdvertId()),
                    AdReportManager.getSplashAdProductId(UserConsentActivity.advertListBean.getAdvertId()), momentId, splashView.getUniqueId(), null);
        }
    };
}
