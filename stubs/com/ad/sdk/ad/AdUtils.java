// Stand-in for the ad library's request parameter builder.
package com.ad.sdk.ad;

import com.huawei.hms.ads.AdParam;

public class AdUtils {
    public static AdParam genAdParam(String adId) {
        return genAdParam(adId, 0);
    }

    public static AdParam genAdParam(String adId, int timeout) {
        return new AdParam(adId, timeout);
    }
}
