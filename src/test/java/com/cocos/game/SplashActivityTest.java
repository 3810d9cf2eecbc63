/*
 * Robolectric tests of SplashActivity's splash ad flow, judged by what it leaves behind: report
 * lines logged by the AdReportManager stub, the SplashAd preload log, showSplashAdCount, the
 * content text, and whether the splash finished into MainActivity. Tests drive the lifecycle by
 * hand and move the paused main looper on with idleFor to pass the SplashView stub's 3000 ms show
 * time and the splash's timeouts. showSplashAdCount is static and never reset, so tests compare it
 * with a value read first.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ad.sdk.ad.config.AdTagManage;
import com.ad.utils.AdConfigUtils;
import com.cocos.compat.common.BuildConfig;
import com.cocos.compat.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs create, start, resume and visible with the intent, then sets window focus. The
     * missing-config test shows the splash's timeout only counts once the window has focus.
     */
    private static SplashActivity start(Intent intent, boolean focus) {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return controller.windowFocusChanged(focus).get();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * isFinishing is checked first because getNextStartedActivity returns null when nothing was
     * started, and that would throw here. Each call also removes the intent it returns.
     */
    private static boolean jumped(Activity splash) {
        // Started activities are kept app-wide, so only a finishing splash takes the next one.
        return splash.isFinishing()
                && shadowOf(splash).getNextStartedActivity().getComponent().getClassName().equals(MainActivity.class.getName());
    }

    /**
     * Counts whole-message matches under the report tag over the whole test. For example,
     * reportShow [42, null, splash_1, 1002, x, null] matches the reportShow patterns, since \S+
     * also takes null.
     */
    private static int reported(String regex) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdReportManager")) {
            count += Pattern.compile(regex).matcher(item.msg).matches() ? 1 : 0;
        }
        return count;
    }

    /**
     * No looper time passes, so the splash must finish into MainActivity at once. An unchanged
     * showSplashAdCount shows that no ad load began.
     */
    private static void assertJumpsWithoutAd(Intent intent) {
        int loads = SplashActivity.showSplashAdCount;
        assertTrue(jumped(start(intent, false)));
        assertEquals(loads, SplashActivity.showSplashAdCount);
    }

    @Test
    public void coldStartShowsAdReportsItAndOpensGame() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        View content = controller.get().findViewById(android.R.id.content);
        // After create alone, the content reads the owner name plus the loading text; after resume
        // only the owner name is left.
        assertEquals(BuildConfig.COPYRIGHT_OWNER + " 加载中...", shadowOf(content).innerText());

        SplashActivity splash = controller.start().resume().visible().get();
        assertEquals(BuildConfig.COPYRIGHT_OWNER, shadowOf(content).innerText());
        // The back-reference makes the request id and the ad id the same string. Result 1 is a
        // success, and moment 1002 marks a cold start, against 1005 for the hot start below.
        assertEquals(1, reported("reportRequest \\[(\\S+), \\1, 1, \\d+, splash_1, 1002, , 1\\]"));
        assertEquals(1, reported("reportPreShow \\[\\S+, splash_1, 1002, \\S+, null\\]"));
        assertEquals(1, reported("reportShow \\[\\d+, \\S+, splash_1, 1002, \\S+, null\\]"));

        ((ViewGroup) splash.findViewById(R.id.splash_ad_view)).getChildAt(0).performClick();
        assertEquals(1, reported("reportClick \\[\\d+, splash_1, 1002, \\S+, null\\]"));
        assertFalse(jumped(splash));
        // The stub dismisses the ad 3000 ms after showing it. The click did not end the splash;
        // the dismissal does.
        idleFor(3000);
        assertTrue(jumped(splash));
    }

    @Test
    public void adsOffColdFlagOffOrRewardReturnOpenGameWithoutAd() {
        // Each case must leave the show count alone: start ads off, a reward hot start, and a cold
        // start with launchNormal off.
        AdConfigUtils.config.startAd = false;
        assertJumpsWithoutAd(new Intent());
        AdConfigUtils.config.startAd = true;
        assertJumpsWithoutAd(new Intent().putExtra("isHotType", SplashActivity.HOT_TYPE_REWARD));
        AdConfigUtils.getAdvertConfig().launchNormal = false;
        assertJumpsWithoutAd(new Intent());
    }

    @Test
    public void offlineReportsFailureRetriesOnceThenOpensGame() {
        ConnectivityManager connectivity = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the SplashView stub fails with code 2, which is logged as the
        // ErrorUtils stub's network error text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = start(new Intent(), false);
        String failed = "reportRequest \\[\\S+, \\S+, 0, \\d+, splash_1, 1002, 网络错误, 1\\]";
        assertEquals(1, reported(failed));

        // The stub dismisses 3000 ms after the failure, and the splash makes exactly one more
        // failed request. That request's dismissal, 3000 ms later, opens the game.
        idleFor(3000);
        assertEquals(2, reported(failed));
        assertFalse(jumped(splash));
        idleFor(3000);
        assertTrue(jumped(splash));
    }

    @Test
    public void emptyAdvertIdReportsFailureAndWaitsForTimeout() {
        // The failure report carries null ids and time 0. The splash then waits for its 5000 ms
        // timeout: 4900 ms is not enough, and 100 ms more is.
        UserConsentActivity.advertListBean.advertId = "";
        SplashActivity splash = start(new Intent(), true);
        assertEquals(1, reported("reportRequest \\[null, null, 0, 0, splash_1, 1002, .*-1, 1\\]"));

        idleFor(4900);
        assertFalse(jumped(splash));
        idleFor(100);
        assertTrue(jumped(splash));
    }

    @Test
    public void missingConfigTimesOutOnceFocusedAndStopsPolling() {
        AdTagManage.isGetConfigEnd = false;
        int loads = SplashActivity.showSplashAdCount;
        ActivityController<SplashActivity> unfocused = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(false);
        SplashActivity focused = start(new Intent(), true);

        idleFor(5000);
        assertFalse(jumped(unfocused.get()));
        assertTrue(jumped(focused));
        AdTagManage.isGetConfigEnd = true;
        // The config now counts as fetched, yet a second later neither splash has started an ad
        // load.
        idleFor(1000);
        assertEquals(loads, SplashActivity.showSplashAdCount);
        unfocused.windowFocusChanged(true);
        idleFor(500);
        assertTrue(jumped(unfocused.get()));
    }

    @Test
    public void restartBeforeConfigOpensGameAndStopsPolling() {
        AdTagManage.isGetConfigEnd = false;
        int loads = SplashActivity.showSplashAdCount;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause().stop().restart();
        assertTrue(jumped(controller.get()));

        controller.stop().destroy();
        AdTagManage.isGetConfigEnd = true;
        idleFor(1000);
        assertEquals(loads, SplashActivity.showSplashAdCount);
    }

    @Test
    public void backIsIgnoredStoppedSplashWaitsAndRestartOpensGame() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        controller.pause().stop();
        // While stopped, even 5000 ms brings no jump; the restart does.
        idleFor(5000);
        assertFalse(jumped(splash));
        controller.restart();
        assertTrue(jumped(splash));
    }

    @Test
    public void preloadsTheAdvertOnlyWithItsFlagAndAnAdvert() {
        // Four preload calls give only two logs, both for splash_advert_1 with orientation 0. The
        // later two calls find launchAgainNormal off and no advert left.
        SplashActivity.preloadSplash();
        SplashActivity.preloadAgainSplash();
        AdConfigUtils.getAdvertConfig().launchAgainNormal = false;
        SplashActivity.preloadAgainSplash();
        UserConsentActivity.advertListBean = null;
        SplashActivity.preloadSplash();

        assertEquals(2, ShadowLog.getLogsForTag("SplashAd").size());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SplashAd")) {
            assertEquals("preloadAd splash_advert_1 orientation 0", item.msg);
        }
    }

    @Test
    public void returningGameShowsHotSplash() {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(game.get()).getNextStartedActivity());
        // Stopping and restarting the only activity takes App's start count 1, 0, 1, so App starts
        // a hot SplashActivity.
        game.pause().stop().restart();
        Intent hot = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), hot.getComponent().getClassName());

        start(hot, false);
        // A hot splash reports moment 1005. With launchAgainNormal off, the same intent opens the
        // game without an ad.
        assertEquals(1, reported("reportShow \\[\\d+, \\S+, splash_1, 1005, \\S+, null\\]"));
        AdConfigUtils.getAdvertConfig().launchAgainNormal = false;
        assertJumpsWithoutAd(hot);
    }
}
