// Stand-in for the ad library's event reports: its report server is not here, so each report is
// logged as one line with all its arguments.
package com.ad.manager;

import android.util.Log;

import com.ad.bean.AdConfigBean;
import com.ad.utils.AdConfigUtils;

import java.util.Arrays;
import java.util.Map;

public class AdReportManager {
    private static final String TAG = "AdReportManager";

    public static long getRequestInterval(Map<String, Long> reqTimeMap, String advertId) {
        Long reqTime = reqTimeMap.get(advertId);
        return reqTime == null ? 0 : System.currentTimeMillis() - reqTime;
    }

    public static String getSplashAdProductId(String advertId) {
        if (AdConfigUtils.getAdvertConfig() != null && AdConfigUtils.getAdvertConfig().advertList != null) {
            for (AdConfigBean.AdvertListBean advert : AdConfigUtils.getAdvertConfig().advertList) {
                if (advert.getAdvertId().equals(advertId)) {
                    return advert.getProductId();
                }
            }
        }
        return null;
    }

    public static void reportRequest(String requestId, String adId, int result, long requestTime, String productId, int momentId, String errorMsg, int adType) {
        report("reportRequest", requestId, adId, result, requestTime, productId, momentId, errorMsg, adType);
    }

    public static void reportPreShow(Long lastShowTime, String productId, int momentId, String adId, String extra) {
        report("reportPreShow", lastShowTime, productId, momentId, adId, extra);
    }

    public static void reportShow(long showTime, Long lastShowTime, String productId, int momentId, String adId, String extra) {
        report("reportShow", showTime, lastShowTime, productId, momentId, adId, extra);
    }

    public static void reportClick(Long lastShowTime, String productId, int momentId, String adId, String extra) {
        report("reportClick", lastShowTime, productId, momentId, adId, extra);
    }

    public static void reportShowFail(Long lastShowTime, String productId, int momentId, String adId, String reason, int adType) {
        report("reportShowFail", lastShowTime, productId, momentId, adId, reason, adType);
    }

    private static void report(String event, Object... args) {
        Log.i(TAG, event + " " + Arrays.toString(args));
    }
}
