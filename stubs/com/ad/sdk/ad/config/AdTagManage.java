// Stand-in for the ad library's config fetch: its config server is not here, so the config is
// read from assets/ad_config.json.
package com.ad.sdk.ad.config;

import android.content.Context;
import android.util.Log;

import com.ad.bean.AdConfigBean;
import com.ad.utils.AdConfigUtils;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;

public class AdTagManage {
    public static volatile boolean isGetConfigEnd = false;

    public static void requestAdConfig(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("ad_config.json"), "UTF-8")) {
            AdConfigUtils.config = new Gson().fromJson(reader, AdConfigBean.class);
        } catch (Exception e) {
            Log.e("AdTagManage", "requestAdConfig failed", e);
        }
        isGetConfigEnd = true;
    }
}
