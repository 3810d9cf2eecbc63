package com.cocos.compat.common;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.cocos.compat.common";
    public static final String BUILD_TYPE = "release";
    public static final String OWNER = "星河游戏工作室";
    public static final String COPYRIGHT_OWNER = "星河游戏工作室";
    public static final String SCREEN_ORIENTATION = "landscape";
    public static final String SOFTWARE_COPYRIGHT_NUMBER = "软著认000343559号";
    public static final String USER_CONSENT_TEXT_COLOR = "";
    public static final String PRIVACY_POLICY_URL = "https://growth.example/privacy_policy.html?appCompany=%E6%98%9F%E6%B2%B3%E6%B8%B8%E6%88%8F%E5%B7%A5%E4%BD%9C%E5%AE%A4";
    public static final String USER_AGREEMENT_URL = "https://policy.example/user_agreement.html?appCompany=%E6%98%9F%E6%B2%B3%E6%B8%B8%E6%88%8F%E5%B7%A5%E4%BD%9C%E5%AE%A4";
}
