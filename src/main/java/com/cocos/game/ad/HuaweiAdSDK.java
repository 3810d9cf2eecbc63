/*
 * Starts the HMS Ads SDK and records that it did, so callers can check hasInit.
 */
package com.cocos.game.ad;

import android.content.Context;

import com.huawei.hms.ads.HwAds;

public class HuaweiAdSDK {
    private static boolean inited = false;

    public static boolean hasInit() {
        return inited;
    }

    public static void init(Context context) {
        HwAds.init(context);
        inited = true;
    }
}
