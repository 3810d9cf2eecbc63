/*
 * Keeps the last activity passed to setActivity in a static field.
 */
package com.cocos.game.utils;

import android.app.Activity;

public class HwJosAppsClientUtils {
    // 华为游戏服务使用的当前界面
    private static Activity activity;

    public static void setActivity(Activity activity) {
        HwJosAppsClientUtils.activity = activity;
    }
}
