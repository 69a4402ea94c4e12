/*
 * Shows a Wi-Fi screen whose switch reflects and sets the device's Wi-Fi state, with a row that
 * opens the system Wi-Fi settings and a back icon. onCreate wires the views. Each onResume runs
 * AdMobConsent, which reads FastSave flags and then loads a native ad and an adaptive banner,
 * starts the consent flow, or hides both ad containers. onPause destroys the current native ad and
 * empties its frame, so each resume loads a fresh one, while LoadAd replaces the banner itself.
 * onDestroy releases whatever ad objects are still held.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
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
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class WifiActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null until the first onResume, which sets it to this activity before AdMobConsent can pass
     * it to ConstantMethod.DoConsentProcess.
     */
    public Activity wifi_activity = null;
    RelativeLayout rel_ad_layout, rel_native_ad, rl_advanced_setting;
    /**
     * Both are rebuilt on each load and get the npa extra only when SHOW_NON_PERSONALIZE_ADS is
     * true.
     */
    AdRequest banner_adRequest, native_ad_request;
    /**
     * The banner from the latest LoadAd call. It is null until the first call, and it is destroyed
     * before each replacement and in onDestroy.
     */
    AdView adView;
    /**
     * Set only when a native ad has loaded and been bound. onPause sets it back to null after
     * destroying the ad, so onDestroy does not destroy it a second time.
     */
    UnifiedNativeAd unified_native_ad;
    ImageView iv_back;
    SwitchCompat switch_wifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);

        ConstantMethod.BottomNavigationColor_WIFI(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        rl_advanced_setting = findViewById(R.id.rl_advanced_setting);
        rl_advanced_setting.setOnClickListener(this);

        switch_wifi = findViewById(R.id.switch_wifi);

        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The switch is set from the current Wi-Fi state before its listener is attached, so this
        // first setChecked does not call setWifiEnabled.
        if (wifi.isWifiEnabled()) {
            switch_wifi.setChecked(true);
        } else {
            switch_wifi.setChecked(false);
        }
        switch_wifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change to the checked state, including any later programmatic setChecked,
                // is passed straight to setWifiEnabled.
                if (isChecked) {
                    WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifi.setWifiEnabled(true);
                } else {
                    WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifi.setWifiEnabled(false);
                }
            }
        });


    }

    private void openSetting() {

        // If no activity handles ACTION_WIFI_SETTINGS, the exception is printed and the screen
        // stays as it is.
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        // Only the back icon and the advanced-settings row register this listener here, and any
        // other id falls through with no effect.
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
        // This is assigned before AdMobConsent because the consent branch passes the field on.
        // onResume also runs after onPause has destroyed the native ad, so ads are requested again
        // on every return to the screen.
        wifi_activity = this;
        AdMobConsent();
    }

    /**
     * Ads load only when REMOVE_ADS is false, the device is online and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true. EEA users also need ADS_CONSENT_SET; without it the
     * consent process runs instead, and nothing is loaded or hidden here. Every other combination
     * hides both ad containers. For example, REMOVE_ADS false, online, EEA_USER false and
     * GOOGLE_PLAY_STORE_USERS_ONLY false ends in Hide_Ad_Layout.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConstantMethod.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadUnifiedNativeAd();
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }

                    } else {
                        ConstantMethod.DoConsentProcess(this, wifi_activity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadUnifiedNativeAd();
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }

    /**
     * Looks up both containers each time, because this can run before anything else has assigned
     * the layout fields.
     */
    private void Hide_Ad_Layout() {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
        rel_ad_layout = findViewById(R.id.ad_layout_banner);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Requests one native ad. On success the ad is inflated into a new native_ad_unified view that
     * replaces any child of native_ad_layout. On failure only a log line is written, and the frame
     * keeps whatever it already held.
     */
    private void LoadUnifiedNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, Constant.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override

            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video in the native ad starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();
        Bundle extras = new Bundle();
        // npa=1 is the AdMob network extra for non-personalized ads, and the bundle is attached
        // only when SHOW_NON_PERSONALIZE_ADS is true.
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }

        adLoader.loadAd(native_ad_request);
    }

    /**
     * Binds the loaded ad into the inflated view. It stores the ad for a later destroy, registers
     * each asset view, fills in the headline, body, call to action and optional assets, and calls
     * setNativeAd last, once every asset view is registered.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        unified_native_ad = unifiedNativeAd;
        VideoController vc = unifiedNativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        View rl_ad = adView.findViewById(R.id.rl_ad);
        View adHeadline = adView.findViewById(R.id.ad_headline);
        View adBody = adView.findViewById(R.id.ad_body);
        View adStars = adView.findViewById(R.id.ad_stars);
        View adPrice = adView.findViewById(R.id.ad_price);
        View adStore = adView.findViewById(R.id.ad_store);
        View adAdvertiser = adView.findViewById(R.id.ad_advertiser);
        View adAppicon = adView.findViewById(R.id.ad_app_icon);
        View adCallToAction = adView.findViewById(R.id.ad_call_to_action);

        // Styles the button and background with the Wi-Fi theme resources.
        adCallToAction.setBackground(getResources().getDrawable(R.drawable.native_install_btn_selector_wifi));
        rl_ad.setBackgroundColor(getResources().getColor(R.color.wifi_colorPrimary));

        adView.setIconView(adAppicon);
        adView.setHeadlineView(adHeadline);
        adView.setBodyView(adBody);
        adView.setStarRatingView(adStars);
        adView.setPriceView(adPrice);
        adView.setStoreView(adStore);
        adView.setAdvertiserView(adAdvertiser);
        adView.setCallToActionView(adCallToAction);

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // The media view is used in place of the separate image view, which is hidden.
        adView.findViewById(R.id.ad_image).setVisibility(View.GONE);

        ((TextView) adHeadline).setText(unifiedNativeAd.getHeadline());
        ((TextView) adBody).setText(unifiedNativeAd.getBody());

        ((Button) adCallToAction).setText(unifiedNativeAd.getCallToAction());

        // Each optional asset is hidden when the ad leaves it null. The icon collapses with GONE,
        // while the others keep their space with INVISIBLE.
        if (unifiedNativeAd.getIcon() == null) {
            adAppicon.setVisibility(View.GONE);
        } else {
            ((ImageView) adAppicon).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adAppicon.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            adPrice.setVisibility(View.INVISIBLE);
        } else {
            adPrice.setVisibility(View.VISIBLE);
            ((TextView) adPrice).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adStore.setVisibility(View.INVISIBLE);
        } else {
            adStore.setVisibility(View.VISIBLE);
            ((TextView) adStore).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            adStars.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adStars).setRating(unifiedNativeAd.getStarRating().floatValue());
            adStars.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adAdvertiser.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adAdvertiser).setText(unifiedNativeAd.getAdvertiser());
            adAdvertiser.setVisibility(View.VISIBLE);
        }
        // These calls override the checks above. Body, store and price always end GONE, and stars
        // and advertiser always end VISIBLE, even when the ad gave no rating or advertiser and
        // nothing was set on those views here.
        adBody.setVisibility(View.GONE);
        adStars.setVisibility(View.VISIBLE);
        adAdvertiser.setVisibility(View.VISIBLE);

        adStore.setVisibility(View.GONE);
        adPrice.setVisibility(View.GONE);

        adView.setNativeAd(unifiedNativeAd);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a native ad that actually loaded is destroyed, and the banner if one was built.
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
        if (adView != null) adView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Destroys the native ad on every pause and clears its frame. Setting the field to null
        // lets onResume load a new ad and keeps onDestroy from destroying this one again. The
        // banner is left in place.
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad destroyed...");
            unified_native_ad.destroy();
            unified_native_ad = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }

    /**
     * Builds the adaptive banner in code and puts it in ad_layout_banner at full width, in place of
     * the banner of the previous resume. Any exception is printed, and the screen stays without a
     * banner.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }
            if (adView != null) adView.destroy();
            adView = new AdView(this);
            // Size and ad unit are both set before loadAd, as the AdView requires.
            adView.setAdSize(getAdSize());
            adView.setAdUnitId(Constant.admob_banner_ad_unit);
            adView.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(adView, adParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes the banner width in dp from the display's pixel width. For example, 1080 px at
     * density 2.75 gives 392.7, which is truncated to 392, and the SDK then picks an adaptive
     * banner height for that width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }
}
