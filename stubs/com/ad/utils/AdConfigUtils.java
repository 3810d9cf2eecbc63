// Stand-in for the ad library's holder of the fetched ad config.
package com.ad.utils;

import com.ad.bean.AdConfigBean;

public class AdConfigUtils {
    public static AdConfigBean config;

    public static boolean isStartAd() {
        return config != null && config.startAd;
    }

    public static AdConfigBean.AdvertConfig getAdvertConfig() {
        return config == null ? null : config.advertConfig;
    }
}
