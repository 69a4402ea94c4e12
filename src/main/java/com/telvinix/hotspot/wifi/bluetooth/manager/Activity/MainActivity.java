/*
 * Shows a menu of three image buttons that open WifiActivity, BluetoothActivity and
 * HotSpotActivity, plus a back button, and wraps each of these actions in AdMob ads unless the
 * saved REMOVE_ADS flag is true. A click stores its target in action_name and calls
 * ShowInterstitialAd. That method either shows a loaded interstitial, whose onAdClosed callback
 * later calls NextScreen, or calls NextScreen at once; NextScreen then acts on action_name. Every
 * onResume reruns AdMobConsent, which uses saved flags and connectivity to either load a native
 * ad, a banner and an interstitial or hide both ad containers. onPause drops the native ad, and
 * onDestroy releases the native ad and the banner.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_hotspot,iv_wifi,iv_bluetooth,iv_back;
    /**
     * Set to this activity in onResume and passed with it to ConstantMethod.DoConsentProcess.
     */
    public Activity main_activity = null;
    /**
     * The pending action that NextScreen reads once an interstitial closes or is skipped. It
     * starts as back, is overwritten by each click and by onBackPressed, and is compared
     * case-insensitively against the four constants below.
     */
    String action_name = "back";
    String BACK = "back";
    String BLUETOOTH = "bluetooth";
    String WIFI = "wifi";
    String HOTSPOT = "hotspot";

    //variables for AdMob ads..
    RelativeLayout rel_ad_layout, rel_native_ad;
    /**
     * Rebuilt on each LoadUnifiedNativeAd or LoadAd call; each carries the npa extra only when
     * SHOW_NON_PERSONALIZE_ADS is true.
     */
    AdRequest banner_adRequest, interstitial_adRequest, native_ad_request;
    /**
     * Banner created in LoadAd; the previous one is destroyed before each replacement, and the
     * last one is destroyed in onDestroy.
     */
    AdView adView;
    /**
     * Stays null until LoadAd runs, so while no ads have been set up, ShowInterstitialAd goes
     * straight to NextScreen.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * The native ad currently shown, kept so onPause and onDestroy can destroy it; onPause sets it
     * back to null.
     */
    UnifiedNativeAd unified_native_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ConstantMethod.BottomNavigationColor(MainActivity.this);
        iv_hotspot = findViewById(R.id.iv_hotspot);
        iv_hotspot.setOnClickListener(this);

        iv_wifi = findViewById(R.id.iv_wifi);
        iv_wifi.setOnClickListener(this);

        iv_bluetooth = findViewById(R.id.iv_bluetooth);
        iv_bluetooth.setOnClickListener(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        // Read on every click, so a change to REMOVE_ADS takes effect at once; when it is true,
        // navigation skips the interstitial entirely.
        boolean remove_ads = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        switch (view.getId()) {
            case R.id.iv_hotspot:
                // action_name must be set before ShowInterstitialAd, since NextScreen reads it
                // either immediately or when the ad is closed.
                action_name = HOTSPOT;
                if (!remove_ads) {
                    ShowInterstitialAd();
                } else {
                    HotSpot_Screen();
                }
                break;
            case R.id.iv_wifi:
                action_name = WIFI;
                if (!remove_ads) {
                    ShowInterstitialAd();
                } else {
                    WIFI_Screen();
                }
                break;
            case R.id.iv_bluetooth:
                action_name = BLUETOOTH;
                if (!remove_ads) {
                    ShowInterstitialAd();
                } else {
                    Bluetooth_Screen();
                }
                break;

            case R.id.iv_back:
                // Goes through onBackPressed so the on-screen back button behaves like the system
                // back key, ad included.
                onBackPressed();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // With ads on, finishing is deferred: ShowInterstitialAd either shows the ad, whose close
        // callback runs NextScreen with BACK and so calls finish, or calls NextScreen right away.
        action_name = BACK;
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        }else {
            finish();
        }
    }
    public void WIFI_Screen(){
        Intent intent = new Intent(MainActivity.this,WifiActivity.class);
        startActivity(intent);
    }
    public void Bluetooth_Screen(){
        Intent intent = new Intent(MainActivity.this,BluetoothActivity.class);
        startActivity(intent);
    }
    public void HotSpot_Screen(){
        Intent intent = new Intent(MainActivity.this,HotSpotActivity.class);
        startActivity(intent);
    }
    @Override
    protected void onResume() {
        // The whole resume, including super.onResume, is guarded; any exception from the consent
        // or ad setup is printed and swallowed.
        try {
            super.onResume();
            // Refreshed on each resume before AdMobConsent hands it to the consent process.
            main_activity = this;
            AdMobConsent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads ads only when REMOVE_ADS is false, the device is online and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true; an EEA user must also have ADS_CONSENT_SET. If that
     * flag is missing, the consent process runs instead, and nothing is loaded or hidden here.
     * Every other path hides the native container ad_layout and the banner container
     * ad_layout_banner. For example, an online non-EEA user with GOOGLE_PLAY_STORE_USERS_ONLY
     * false gets both containers hidden.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConstantMethod.isOnline(MainActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadUnifiedNativeAd();
                            LoadAd();
                        } else {
                            rel_native_ad = findViewById(R.id.ad_layout);
                            rel_native_ad.setVisibility(View.GONE);

                            rel_ad_layout = findViewById(R.id.ad_layout_banner);
                            rel_ad_layout.setVisibility(View.GONE);
                        }
                    } else {
                        ConstantMethod.DoConsentProcess(MainActivity.this, main_activity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadUnifiedNativeAd();
                        LoadAd();

                    } else {
                        rel_native_ad = findViewById(R.id.ad_layout);
                        rel_native_ad.setVisibility(View.GONE);

                        rel_ad_layout = findViewById(R.id.ad_layout_banner);
                        rel_ad_layout.setVisibility(View.GONE);
                    }
                }
            } else {
                rel_native_ad = findViewById(R.id.ad_layout);
                rel_native_ad.setVisibility(View.GONE);

                rel_ad_layout = findViewById(R.id.ad_layout_banner);
                rel_ad_layout.setVisibility(View.GONE);
            }
        } else {
            rel_native_ad = findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.GONE);

            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            rel_ad_layout.setVisibility(View.GONE);
        }
    }
    /**
     * Requests one native ad. When it arrives, a fresh native_ad_unified view is inflated, filled
     * by PopulateUnifiedNativeAdView and swapped into native_ad_layout, replacing any earlier ad
     * view. A failure is only logged and leaves the frame as it was.
     */
    private void LoadUnifiedNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, Constant.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);

                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video assets start muted.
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
        // npa set to 1 asks AdMob for non-personalized ads; the bundle is attached only when
        // SHOW_NON_PERSONALIZE_ADS is true.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }

        adLoader.loadAd(native_ad_request);
    }
    /**
     * Binds each asset view of the inflated layout to the ad, fills in the text and records the ad
     * in unified_native_ad so the lifecycle methods can destroy it.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        unified_native_ad = unifiedNativeAd;
        VideoController videoController = unifiedNativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Media is shown through the MediaView in ad_media.
        View adIconView = adView.findViewById(R.id.ad_app_icon);
        View headlineView = adView.findViewById(R.id.ad_headline);
        View bodyView = adView.findViewById(R.id.ad_body);
        View ratingView = adView.findViewById(R.id.ad_stars);
        View priceView = adView.findViewById(R.id.ad_price);
        View storeView = adView.findViewById(R.id.ad_store);
        View advertisementView = adView.findViewById(R.id.ad_advertiser);
        View actionView = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(adIconView);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setStarRatingView(ratingView);
        adView.setPriceView(priceView);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertisementView);
        adView.setCallToActionView(actionView);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        ImageView adImageView = adView.findViewById(R.id.ad_image);
        // The image view stays hidden because the MediaView displays the main image or video.
        adImageView.setVisibility(View.GONE);

        ((TextView) headlineView).setText(unifiedNativeAd.getHeadline());
        ((TextView) bodyView).setText(unifiedNativeAd.getBody());
        ((Button) actionView).setText(unifiedNativeAd.getCallToAction());

        // Optional assets are hidden when the ad lacks them: a missing icon collapses with GONE,
        // while the others use INVISIBLE and keep their space.
        if (unifiedNativeAd.getIcon() == null) {
            adIconView.setVisibility(View.GONE);
        } else {
            ((ImageView) adIconView).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adIconView.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            ((TextView) priceView).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {
            storeView.setVisibility(View.VISIBLE);
            ((TextView) storeView).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            ratingView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) ratingView).setRating(unifiedNativeAd.getStarRating().floatValue());
            ratingView.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            advertisementView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) advertisementView).setText(unifiedNativeAd.getAdvertiser());
            advertisementView.setVisibility(View.VISIBLE);
        }

        // These fixed settings override the null checks above. Body, store and price always end up
        // GONE, and rating and advertiser always end up VISIBLE, even when their asset was null
        // and left unset.
        bodyView.setVisibility(View.GONE);
        ratingView.setVisibility(View.VISIBLE);
        advertisementView.setVisibility(View.VISIBLE);
        storeView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);

        // Called last, after every asset view is registered and filled, so the ad is attached to
        // the finished view.
        adView.setNativeAd(unifiedNativeAd);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release the native ad's and the banner's resources when the activity goes away.
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
        if (adView != null) adView.destroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the ad and its frame here means the next onResume, through AdMobConsent, loads
        // and shows a new native ad instead of the destroyed one.
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad destroyed...");
            unified_native_ad.destroy();
            unified_native_ad = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }
    private void LoadAd() {
        try {
            Bundle extras1 = new Bundle();
            extras1.putString("npa", "1");

            // Banner and interstitial share one extras choice, so either both are non-personalized
            // or neither is.
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras1)
                        .build();

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras1)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder()
                        .build();

                banner_adRequest = new AdRequest.Builder()
                        .build();
            }

            // An adaptive banner sized to the full screen width; see getAdSize. It replaces the
            // banner of the previous resume.
            if (adView != null) adView.destroy();
            adView = new AdView(MainActivity.this);
            adView.setAdSize(getAdSize());
            adView.setAdUnitId(Constant.admob_banner_ad_unit);
            adView.loadAd(banner_adRequest);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Emptied first so that repeated resumes keep just one banner in the container.
            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(adView, params);

            // A new interstitial is created and loaded on each call, replacing the one from an
            // earlier resume.
            mInterstitialAd = new InterstitialAd(MainActivity.this);
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                // Closing the ad completes the action that triggered it: NextScreen reads
                // action_name, so the user reaches the chosen screen or the activity finishes.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    NextScreen();
                }
            });
        } catch (Exception e) {
            // Any exception ends setup early; if it happens before the interstitial is created,
            // mInterstitialAd keeps its earlier value, which may be null.
            e.printStackTrace();
        }
    }
    /**
     * Builds an adaptive banner size from the screen width in density-independent pixels. For
     * example, 1080 px at density 2.625 gives 411.43, truncated to 411 dp, and the SDK picks the
     * height for the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }
    /**
     * Never blocks navigation: a missing or not yet loaded interstitial leads straight to
     * NextScreen, and a shown one reaches NextScreen through onAdClosed.
     */
    private void ShowInterstitialAd() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                NextScreen();
            }
        } else {
            NextScreen();
        }
    }
    /**
     * Acts on the last stored action: back finishes the activity, and the others start their
     * screen; a value matching none of the four does nothing.
     */
    public void NextScreen() {
        if (action_name.equalsIgnoreCase(BACK)) {
            finish();
        } else if (action_name.equalsIgnoreCase(BLUETOOTH)) {
            Bluetooth_Screen();
        } else if (action_name.equalsIgnoreCase(WIFI)) {
            WIFI_Screen();
        } else if (action_name.equalsIgnoreCase(HOTSPOT)) {
            HotSpot_Screen();
        }
    }
}
