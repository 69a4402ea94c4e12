/*
 * Robolectric tests of the app's other screens and services. setUp runs the splash so FastSave is
 * initialised before any test reads or writes its flags. open checks that the next started intent
 * names the expected class and builds that activity from it. Consent tests set the EEA flag, build
 * the main menu and press a button on the latest dialog, and push tests call the messaging service
 * directly and read what the shadow notification manager holds.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.messaging.RemoteMessage;
import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.BluetoothActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.HotSpotActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.MainActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.PrivacyPolicyActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.SplashScreenActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.WifiActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.Firebase.MyFireBaseMessagingService;
import com.telvinix.hotspot.wifi.bluetooth.manager.Utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The start, the main menu, the Wi-Fi and hotspot screens, ad consent, push messages and the font. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Context context;

    @Before
    public void startApp() {
        context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
    }

    /**
     * Consumes the next started intent, so calls on one activity read its starts one by one, in
     * order.
     */
    private <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void splashOpensMainMenuAndFinishes() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        open(splash, MainActivity.class);
    }

    @Test
    public void mainMenuOpensEachScreenAndBackFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_hotspot).performClick();
        open(main, HotSpotActivity.class);
        main.findViewById(R.id.iv_wifi).performClick();
        open(main, WifiActivity.class);
        main.findViewById(R.id.iv_bluetooth).performClick();
        open(main, BluetoothActivity.class);
        // Back is pressed last because it finishes the menu; each earlier tap started one screen
        // that open consumed.
        main.findViewById(R.id.iv_back).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void wifiSwitchTurnsWifiOnAndOffAndAdvancedOpensSettings() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is off before the screen opens, so the switch must start unchecked; each click
        // then flips the shadow manager's state.
        wifi.setWifiEnabled(false);
        WifiActivity screen = Robolectric.buildActivity(WifiActivity.class).setup().get();
        CompoundButton toggle = screen.findViewById(R.id.switch_wifi);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(wifi.isWifiEnabled());
        toggle.performClick();
        assertFalse(wifi.isWifiEnabled());
        screen.findViewById(R.id.rl_advanced_setting).performClick();
        // Advanced settings opens the system Wi-Fi settings by action rather than by class.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void hotspotSwitchReadsStateAndAdvancedOpensTetherSettings() {
        HotSpotActivity screen = Robolectric.buildActivity(HotSpotActivity.class).setup().get();
        CompoundButton toggle = screen.findViewById(R.id.switch_hotspot);
        // The switch only has to match isApOn before and after the click, so the test holds
        // whether or not the runtime can change the hotspot.
        assertEquals(HotSpotActivity.isApOn(screen), toggle.isChecked());
        toggle.performClick();
        assertEquals(HotSpotActivity.isApOn(screen), toggle.isChecked());
        screen.findViewById(R.id.rl_advanced_setting).performClick();
        Intent tether = shadowOf(screen).getNextStartedActivity();
        // Tether settings is opened by an explicit component class name.
        assertEquals("com.android.settings.TetherSettings", tether.getComponent().getClassName());
    }

    @Test
    public void hotspotReflectionFailureReadsOffAndReportsFailure() {
        // This runtime's WifiManager has no setWifiApEnabled, so the toggle reports failure.
        HotSpotActivity screen = Robolectric.buildActivity(HotSpotActivity.class).setup().get();
        assertFalse(HotSpotActivity.isApOn(screen));
        assertFalse(screen.configApState(screen));
    }

    /**
     * Kept by chooseOnConsentDialog so a test can go on from the menu that showed the dialog.
     */
    private MainActivity main;

    private void chooseOnConsentDialog(int button) {
        // With the EEA flag set and consent not yet stored, building the main menu shows the
        // consent dialog.
        FastSave.getInstance().saveBoolean(Constant.EEA_USER_KEY, true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Idling lets the button's listener and the dismissal run before the flags are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentChoicesSetTheFlags() {
        chooseOnConsentDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(FastSave.getInstance().getBoolean(Constant.ADS_CONSENT_SET_KEY, false));
        assertFalse(FastSave.getInstance().getBoolean(Constant.SHOW_NON_PERSONALIZE_ADS_KEY, true));

        // Consent is cleared so the second menu build asks again; the negative choice then stores
        // true for the non-personalised flag.
        FastSave.getInstance().saveBoolean(Constant.ADS_CONSENT_SET_KEY, false);
        chooseOnConsentDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(FastSave.getInstance().getBoolean(Constant.ADS_CONSENT_SET_KEY, false));
        assertTrue(FastSave.getInstance().getBoolean(Constant.SHOW_NON_PERSONALIZE_ADS_KEY, false));
    }

    @Test
    public void consentIsNotAskedOnceSet() {
        FastSave.getInstance().saveBoolean(Constant.EEA_USER_KEY, true);
        FastSave.getInstance().saveBoolean(Constant.ADS_CONSENT_SET_KEY, true);
        Robolectric.buildActivity(WifiActivity.class).setup();
        // Null means building the Wi-Fi screen created no dialog once consent was stored.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentLinkOpensPrivacyPolicyWithLoadingDialog() {
        chooseOnConsentDialog(DialogInterface.BUTTON_NEUTRAL);
        // The neutral button starts the privacy screen from the menu, and its WebView loads
        // Constant.privacy_policy_url.
        PrivacyPolicyActivity policy = open(main, PrivacyPolicyActivity.class);
        WebView webView = policy.findViewById(R.id.webView);
        assertEquals(Constant.privacy_policy_url, shadowOf(webView).getLastLoadedUrl());

        // The web engine reports the page's start and end, as a device's WebView would.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, Constant.privacy_policy_url, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Fetching Privacy & Policy",
                ((TextView) loading.findViewById(R.id.dialog_loading_txt_message)).getText().toString());
        // A second page start while the dialog is showing, then one finish, must leave no loading
        // dialog showing, neither the first one nor the latest.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, Constant.privacy_policy_url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, Constant.privacy_policy_url);
        assertFalse(loading.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerIsReplacedNotStackedOnEachResume() {
        // As a Play Store user each screen shows a banner; a pause and resume must leave exactly
        // one child in the banner layout, not two.
        FastSave.getInstance().saveBoolean(Constant.GOOGLE_PLAY_STORE_USER_KEY, true);
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, WifiActivity.class, HotSpotActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            controller.pause().resume();
            ViewGroup banner = controller.get().findViewById(R.id.ad_layout_banner);
            assertEquals(screen.getSimpleName(), 1, banner.getChildCount());
        }
    }

    private List<Notification> pushMessage() {
        MyFireBaseMessagingService service = Robolectric.setupService(MyFireBaseMessagingService.class);
        // The message carries only a data entry named "message", and the test expects its value as
        // the notification's text.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("message", "Hello"), null));
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushMessagePostsNotificationThatOpensSplash() {
        List<Notification> posted = pushMessage();
        assertEquals(1, posted.size());
        assertEquals("Hello", shadowOf(posted.get(0)).getContentText().toString());
        // getSavedIntent reads the intent the PendingIntent wraps without firing it.
        Intent opened = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void eachNotificationOpensWithItsOwnMessagesScreen() {
        MyFireBaseMessagingService service = Robolectric.setupService(MyFireBaseMessagingService.class);
        // Two messages with different AnotherActivity values; the later value must still be
        // readable from a posted notification's intent, not replaced by the earlier one's.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("AnotherActivity", "wifi"), null));
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("AnotherActivity", "bluetooth"), null));
        List<String> screens = new ArrayList<>();
        for (Notification posted : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            screens.add(shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("AnotherActivity"));
        }
        assertTrue(screens.toString(), screens.contains("bluetooth"));
    }

    @Test
    public void pushMessagePostsNothingWhenAdsRemoved() {
        // With the ads-removed flag stored, a message posts no notification at all.
        FastSave.getInstance().saveBoolean(Constant.REMOVE_ADS_KEY, true);
        assertTrue(pushMessage().isEmpty());
    }

    @Test
    public void bluetoothTitleUsesItsAssetFont() {
        BluetoothActivity screen = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        // Idled first so any typeface applied through posted work is in place; the title must then
        // use a loaded font rather than either default typeface.
        shadowOf(Looper.getMainLooper()).idle();
        Typeface typeface = ((TextView) screen.findViewById(R.id.tv_bluetooth_title)).getTypeface();
        assertNotNull(typeface);
        assertNotEquals(Typeface.DEFAULT, typeface);
        assertNotEquals(Typeface.DEFAULT_BOLD, typeface);
    }
}
