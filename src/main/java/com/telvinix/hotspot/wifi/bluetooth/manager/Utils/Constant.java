/*
 * Holds shared static values: fixed strings such as store URL prefixes, a font file name, two
 * notification texts and a purchase SKU. It also holds final preference keys, plus mutable fields
 * that stay null until other code assigns them.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.Utils;

public class Constant {
    /**
     * These fields and the ad and app fields below start as null and only hold values once
     * assigned at runtime.
     */
    public static String  Inapp_PublicKey;
    public static String ad_policy_link="https://policy.example/PrivacyPolicy.html";
    /**
     * Both store URLs end in "id=", so they are only complete once a package or developer id is
     * appended.
     */
    public static String rate_url="https://play.google.com/store/apps/details?id=";
    public static String more_url="https://play.google.com/store/apps/developer?id=";
    public static String roboto_font_path="Roboto-Regular.ttf";
    public static String firebase_key;
    public static String fire_base_morning_message="Click Here to Connect Wifi, Wifi-Hotspot & Bluetooth.";
    public static String fire_base_evening_message="Quickly Connect Bluetooth, Wifi & Wifi-Hotspot. Click Here.";

    public static String zone;
    public static String api_link;
    /**
     * All six region fields hold the same endpoint string, so choosing any one of them gives the
     * same URL.
     */
    public static String africa="https://service.example/getApp";
    public static String asia="https://service.example/getApp";
    public static String europe="https://service.example/getApp";
    public static String india="https://service.example/getApp";
    public static String usa="https://service.example/getApp";
    public static String all="https://service.example/getApp";

    public static String privacy_policy_url="http://privacy.example/PrivacyPolicy.html";

    public static String admob_app_id,admob_banner_ad_unit,admob_interstial_ad_id,ad_mob_native_ad_id;
    public static String admob_pub_id,static_app_name1,static_app_name2,static_app_name3,static_app_name4;
    public static String static_app_icon_url1,static_app_icon_url2,static_app_icon_url3,static_app_icon_url4;
    public static String static_app_package1,static_app_package2,static_app_package3,static_app_package4;
    public static String remove_ads_sku="ad.free";

    /**
     * These keys name stored values. REMOVE_ADS_KEY is read by the messaging service to suppress
     * notifications.
     */
    public static final String GOOGLE_PLAY_STORE_USER_KEY="GOOGLE_PLAY_STORE_USERS_ONLY";
    public static final String ADS_CONSENT_SET_KEY="ADS_CONSENT_SET";
    public static final String EEA_USER_KEY="EEA_USER";
    public static final String REMOVE_ADS_KEY="REMOVE_ADS";
    public static final String SHOW_NON_PERSONALIZE_ADS_KEY="SHOW_NON_PERSONALIZE_ADS";

}
