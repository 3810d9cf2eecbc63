// Stand-in for the HMS Ads SDK's ad request parameters (the SDK is not served here).
package com.huawei.hms.ads;

public class AdParam {
    public final String adId;
    public final int timeout;

    public AdParam(String adId, int timeout) {
        this.adId = adId;
        this.timeout = timeout;
    }
}
