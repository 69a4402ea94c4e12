/*
 * A hotspot screen that reads and toggles the device's Wi-Fi tethering through hidden WifiManager
 * methods called by reflection, and opens the system tethering settings on request. onCreate sets
 * the switch from isApOn and routes each change through configApState, which reads the state again
 * and asks for its opposite. Each onResume stores the activity in hotspot_activity and then runs
 * AdMobConsent, which loads a native ad and an adaptive banner or hides both ad containers,
 * depending on flags kept in FastSave. onPause drops the native ad and onDestroy releases both
 * ads, so a later resume fetches fresh ones.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.hotspot.wifi.bluetooth.manager.R;
import com.telvinix.hotspot.wifi.bluetooth.manager.Utils.Constant;
import com.telvinix.hotspot.wifi.bluetooth.manager.Utils.ConstantMethod;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.lang.reflect.Method;

public class HotSpotActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back;
    RelativeLayout rl_advanced_setting;
    SwitchCompat switch_hotspot;
    /**
     * Stays null until the first onResume, which sets it before AdMobConsent can pass it to the
     * consent process.
     */
    public Activity hotspot_activity=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_spot);
        ConstantMethod.BottomNavigationColor_Hotspot(this);
        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_advanced_setting=findViewById(R.id.rl_advanced_setting);
        rl_advanced_setting.setOnClickListener(this);
        switch_hotspot=findViewById(R.id.switch_hotspot);
        // The switch starts from the real hotspot state, not a saved one, so it matches what the
        // system reports each time the screen is created.
        switch_hotspot.setChecked(isApOn(this));
        switch_hotspot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // configApState reads the current state and flips it itself, so the checked value
                // is not passed on. When the call fails the switch goes back to the actual state.
                if (isChecked)
                {
                    if (!configApState(HotSpotActivity.this)) buttonView.setChecked(isApOn(HotSpotActivity.this));
                }
                else
                {
                    if (!configApState(HotSpotActivity.this)) buttonView.setChecked(isApOn(HotSpotActivity.this));
                }
            }
        });
    }

    /**
     * Starts the settings app's TetherSettings screen by explicit component in a new task. If no
     * such activity exists, the ActivityNotFoundException is printed and the tap does nothing.
     */
    private void openSetting() {
        try {
            Intent tetherSettings = new Intent(Intent.ACTION_MAIN, null);
            tetherSettings.addCategory(Intent.CATEGORY_LAUNCHER);
            tetherSettings.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
            tetherSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(tetherSettings);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up isWifiApEnabled on the runtime WifiManager class and forces access to it. Any
     * Throwable, including a missing method or a null result failing to unbox, gives false, so
     * callers cannot tell "off" from "unknown".
     */
    public static boolean isApOn(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = wifimanager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifimanager);
        } catch (Throwable ignored) {
        }
        return false;
    }

    // toggle wifi hotspot on or off

    public boolean configApState(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        try {
            if (isApOn(context)) {
                wifimanager.setWifiEnabled(false);
            }
            Method method = wifimanager.getClass().getMethod(
                    "setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.invoke(wifimanager, null, !isApOn(context));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the advanced-settings row are handled; clicks on any other view
        // fall through with no effect.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_advanced_setting:
                openSetting();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hotspot_activity=this;
        AdMobConsent();
    }

    /**
     * Ads load only when REMOVE_ADS is false, the device is online and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true. For EEA users, ADS_CONSENT_SET must also be true. All
     * FastSave reads default to false, so an unset key counts as false.
     */
    private void AdMobConsent()
    {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
        {
            if (ConstantMethod.isOnline(HotSpotActivity.this))
            {
                if (FastSave.getInstance().getBoolean("EEA_USER",false))
                {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false))
                    {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false))
                        {
                            LoadUnifiedNativeAd();
                            LoadAd();
                        }
                        else
                        {
                            Hide_Ad_Layout();
                        }
                    }
                    else
                    {
                        // An EEA user without stored consent goes to the consent process instead.
                        // This branch neither loads ads nor hides the containers.
                        ConstantMethod.DoConsentProcess(HotSpotActivity.this,hotspot_activity);
                    }
                }
                else
                {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false))
                    {
                        LoadUnifiedNativeAd();
                        LoadAd();
                    }
                    else
                    {
                        Hide_Ad_Layout();
                    }
                }
            }
            else
            {
                Hide_Ad_Layout();
            }
        }
        else
        {
            Hide_Ad_Layout();
        }
    }
    RelativeLayout rel_native_ad;
    RelativeLayout rel_ad_layout;

    /**
     * Both containers are looked up again on each call, because this can run before LoadAd has
     * ever assigned rel_ad_layout.
     */
    private void Hide_Ad_Layout()
    {
        rel_native_ad=findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
        rel_ad_layout=findViewById(R.id.ad_layout_banner);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Set by PopulateUnifiedNativeAdView and cleared in onPause. It is what the lifecycle methods
     * destroy.
     */
    UnifiedNativeAd unified_native_ad;
    AdRequest native_ad_request;

    /**
     * Builds a loader for the native unit with video starting muted. A load failure is only
     * logged, so the native frame keeps whatever it held, which is nothing after onPause.
     */
    private void LoadUnifiedNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(HotSpotActivity.this, Constant.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Each successful load inflates a new ad view and replaces everything in the
                // frame, so repeated loads do not stack ads.
                FrameLayout frameLayout =
                        findViewById( R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:","Failed to load native ad!");
            }
        }).build();

        Bundle extras = new Bundle();
        // "npa" = "1" is the AdMob extra that asks for non-personalized ads. The bundle is
        // attached only when SHOW_NON_PERSONALIZE_ADS is true; otherwise the request is a plain
        // one.
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false))
        {
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else
        {
            native_ad_request = new AdRequest.Builder()
                    .build();
        }

        adLoader.loadAd(native_ad_request);
    }

    /**
     * Keeps the ad in unified_native_ad so it can be destroyed later. Registers each asset view
     * with the UnifiedNativeAdView before setNativeAd, which the SDK needs to track clicks and
     * impressions on those views.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd,
                                             UnifiedNativeAdView adView) {

        unified_native_ad = nativeAd;
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        View adView_rl_ad= adView.findViewById(R.id.rl_ad);
        View adView_ad_app_icon=adView.findViewById(R.id.ad_app_icon);
        View adView_ad_headline=adView.findViewById(R.id.ad_headline);
        View adView_ad_body=adView.findViewById(R.id.ad_body);
        View adView_ad_stars=adView.findViewById(R.id.ad_stars);
        View adView_ad_price=adView.findViewById(R.id.ad_price);
        View adView_ad_store=adView.findViewById(R.id.ad_store);
        View adView_ad_advertiser=adView.findViewById(R.id.ad_advertiser);
        View adView_ad_call_to_action=adView.findViewById(R.id.ad_call_to_action);

        // The install button and the ad background use this screen's hotspot drawable and primary
        // colour, so the shared layout matches this screen.
        adView_ad_call_to_action.setBackground(getResources().getDrawable(R.drawable.native_install_btn_selector_hotspot));
        adView_rl_ad.setBackgroundColor(getResources().getColor(R.color.hotspot_colorPrimary));

        adView.setIconView(adView_ad_app_icon);
        adView.setHeadlineView(adView_ad_headline);
        adView.setBodyView(adView_ad_body);
        adView.setStarRatingView(adView_ad_stars);
        adView.setPriceView(adView_ad_price);
        adView.setStoreView(adView_ad_store);
        adView.setAdvertiserView(adView_ad_advertiser);
        adView.setCallToActionView(adView_ad_call_to_action);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // The MediaView shows the main image or video, so the separate image view is kept hidden.
        mainImageView.setVisibility(View.GONE);


        ((TextView) adView_ad_headline).setText(nativeAd.getHeadline());
        ((TextView) adView_ad_body).setText(nativeAd.getBody());
        ((Button) adView_ad_call_to_action).setText(nativeAd.getCallToAction());

        // Each optional asset is shown only when the ad supplies it. The per-asset visibility set
        // here is partly overridden by the fixed settings below.
        if (nativeAd.getIcon() == null) {
            adView_ad_app_icon.setVisibility(View.GONE);
        } else {
            ((ImageView) adView_ad_app_icon).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView_ad_app_icon.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView_ad_price.setVisibility(View.INVISIBLE);
        } else {
            adView_ad_price.setVisibility(View.VISIBLE);
            ((TextView) adView_ad_price).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView_ad_store.setVisibility(View.INVISIBLE);
        } else {
            adView_ad_store.setVisibility(View.VISIBLE);
            ((TextView) adView_ad_store).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView_ad_stars.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView_ad_stars).setRating(nativeAd.getStarRating().floatValue());
            adView_ad_stars.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView_ad_advertiser.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView_ad_advertiser).setText(nativeAd.getAdvertiser());
            adView_ad_advertiser.setVisibility(View.VISIBLE);
        }
        // These lines run last and set final visibility whatever the checks above chose: body,
        // store and price are always gone, and stars and advertiser are always visible, even when
        // the ad gave no rating or advertiser.
        adView_ad_body.setVisibility(View.GONE);
        adView_ad_stars.setVisibility(View.VISIBLE);
        adView_ad_advertiser.setVisibility(View.VISIBLE);
        adView_ad_store.setVisibility(View.GONE);
        adView_ad_price.setVisibility(View.GONE);
        // Must come after all asset views are bound and filled, since it attaches the ad to the
        // view as it is configured at this point.
        adView.setNativeAd(nativeAd);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native ad held from the last load and the banner, if any.
        if (unified_native_ad != null) {
            Log.e("Destroy :","Native Ad destroyed...");
            unified_native_ad.destroy();

        }
        if (mAdView != null) mAdView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the native ad and removes its view when the screen leaves the foreground.
        // onResume runs AdMobConsent again, which can request a new one.
        if (unified_native_ad != null) {
            Log.e("Pause :","Native Ad destroyed...");
            unified_native_ad.destroy();
            unified_native_ad = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }

    AdRequest banner_adRequest;
    AdView mAdView;

    /**
     * Uses the same non-personalized switch as the native request. Any exception is printed and
     * swallowed, so a failure leaves the banner container without a new banner rather than
     * crashing the screen.
     */
    private void LoadAd()
    {
        try
        {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false))
            {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            else
            {
                banner_adRequest = new AdRequest.Builder()
                        .build();
            }
            // Built in code so the adaptive size and unit id can be set before loadAd, which AdMob
            // requires. It replaces the banner of the previous resume.
            if (mAdView != null) mAdView.destroy();
            mAdView = new AdView(this);
            mAdView.setAdSize(getAdSize());
            mAdView.setAdUnitId(Constant.admob_banner_ad_unit);
            mAdView.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_ad_layout=findViewById(R.id.ad_layout_banner);
            // Clears the container before adding, so only the newest AdView is ever in the layout
            // after repeated resumes.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(mAdView, adParams);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Converts the screen width from pixels to density-independent pixels and asks for an adaptive
     * banner of that width in the current orientation. For example, 1080 px at density 2.75 gives
     * 392.7, which the int cast cuts to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }
}
