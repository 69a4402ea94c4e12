/*
 * Static helpers called from the screens, with no state kept between calls. The four
 * navigation-bar methods each pass one colour resource id to a single private setter that resolves
 * it and paints the activity's window. isOnline asks ConnectivityManager for the active network
 * and ShowSuccessToast shows a short toast. DoConsentProcess shows a dialog whose buttons write
 * flags through FastSave, so FastSave must already be initialised, as the splash screen does,
 * before a choice is made.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.PrivacyPolicyActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.R;

/**
 * Helpers shared by the screens: navigation-bar colours, the network check, toasts and the ad
 * consent step for EEA users.
 */
public class ConstantMethod {

    public static void BottomNavigationColor(Activity activity) {
        SetNavigationBarColor(activity, R.color.colorPrimary);
    }

    public static void BottomNavigationColor_Hotspot(Activity activity) {
        SetNavigationBarColor(activity, R.color.hotspot_colorPrimary);
    }

    public static void BottomNavigationColor_WIFI(Activity activity) {
        SetNavigationBarColor(activity, R.color.wifi_colorPrimary);
    }

    public static void BottomNavigationColor_Bluetooth(Activity activity) {
        SetNavigationBarColor(activity, R.color.bluetooth_colorPrimary);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it against the activity's own
     * resources before applying it.
     */
    private static void SetNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(activity.getResources().getColor(color));
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network_info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network and gives false; a network that exists but is
        // not yet connected also gives false.
        return network_info != null && network_info.isConnected();
    }

    /**
     * Shows any message for the short duration; the detail screen also uses it for the "Enter a
     * name" prompt.
     */
    public static void ShowSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks an EEA user whether ads may be personalised. Either choice stores ADS_CONSENT_SET, so
     * the screens stop asking; the neutral button opens the privacy policy.
     */
    public static void DoConsentProcess(final Context context, final Activity activity) {
        // With setCancelable(false), back or a tap outside cannot close the dialog, so it stays
        // until one of the three buttons is pressed.
        new AlertDialog.Builder(activity)
                .setTitle("Ads consent")
                .setMessage("We use ads to keep this app free. Can we show you ads personalised to your interests?")
                .setCancelable(false)
                .setPositiveButton("Personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FastSave.getInstance().saveBoolean(Constant.ADS_CONSENT_SET_KEY, true);
                        // False here means personalised ads may be shown.
                        FastSave.getInstance().saveBoolean(Constant.SHOW_NON_PERSONALIZE_ADS_KEY, false);
                    }
                })
                .setNegativeButton("Non-personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FastSave.getInstance().saveBoolean(Constant.ADS_CONSENT_SET_KEY, true);
                        // True here asks for non-personalised ads.
                        FastSave.getInstance().saveBoolean(Constant.SHOW_NON_PERSONALIZE_ADS_KEY, true);
                    }
                })
                .setNeutralButton("Privacy policy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only opens the policy screen and writes no flag, so consent stays unset
                        // and can be asked again.
                        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
                    }
                })
                .show();
    }
}
