package com.cocos.game;

import com.ad.bean.AdConfigBean;

/**
 * Holds the splash advert that App takes from the ad config. Nothing in this code asks for a
 * consent screen, so it shows none.
 */
public class UserConsentActivity {
    public static AdConfigBean.AdvertListBean advertListBean;
}
