// Stand-in for the ad library's config, as its config server sends it (here read from assets/ad_config.json).
package com.ad.bean;

import java.util.List;

public class AdConfigBean {
    public boolean startAd;
    public AdvertConfig advertConfig;

    public static class AdvertConfig {
        public boolean launchNormal;
        public boolean launchAgainNormal;
        public List<AdvertListBean> advertList;

        public boolean isLaunchNormal() {
            return launchNormal;
        }

        public boolean isLaunchAgainNormal() {
            return launchAgainNormal;
        }
    }

    public static class AdvertListBean {
        public String advertId;
        public String productId;

        public String getAdvertId() {
            return advertId;
        }

        public String getProductId() {
            return productId;
        }
    }
}
