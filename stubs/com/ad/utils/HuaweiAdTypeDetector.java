// Stand-in for the ad library's ad type detector: tells a video ad from an image one by the
// views that the ad view holds.
package com.ad.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

public class HuaweiAdTypeDetector {
    public static class AdInfo {
        public boolean video;
    }

    public static AdInfo detectAdType(View view, Context context) {
        AdInfo info = new AdInfo();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                info.video |= ((ViewGroup) view).getChildAt(i) instanceof VideoView;
            }
        }
        return info;
    }
}
