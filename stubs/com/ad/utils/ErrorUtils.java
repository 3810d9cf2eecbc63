// Stand-in for the ad library's texts for the ad SDK's error codes.
package com.ad.utils;

public class ErrorUtils {
    public static String getErrorDescription(int errorCode) {
        switch (errorCode) {
            case 0:
                return "内部错误";
            case 1:
                return "无效的广告请求";
            case 2:
                return "网络错误";
            case 3:
                return "无广告";
            default:
                return "未知错误: " + errorCode;
        }
    }
}
