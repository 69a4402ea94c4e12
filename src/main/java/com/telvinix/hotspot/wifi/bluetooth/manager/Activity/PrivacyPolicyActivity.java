/*
 * Displays the page at Constant.privacy_policy_url in a zoomable WebView and covers each page load
 * with a loading dialog. MyWebViewClient keeps link navigation inside the WebView, opens a dialog
 * through LoadingDialog on every page start and dismisses it when the page finishes. The dialog
 * and its text view live in static fields shared by all instances and are released in onDestroy.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.Activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvinix.hotspot.wifi.bluetooth.manager.R;
import com.telvinix.hotspot.wifi.bluetooth.manager.Utils.Constant;
import com.telvinix.hotspot.wifi.bluetooth.manager.Utils.ConstantMethod;

public class PrivacyPolicyActivity extends AppCompatActivity {
    /**
     * Static so the static DismissLoadingDialog can reach it. Each LoadingDialog call dismisses the
     * dialog stored before and replaces the reference; onDestroy clears it.
     */
    private static Dialog loading_dialog;
    /**
     * The message view of the current dialog, replaced along with the dialog on every
     * LoadingDialog call.
     */
    private static TextView loading_dialog_message;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);
        ConstantMethod.BottomNavigationColor(PrivacyPolicyActivity.this);

        webView = findViewById(R.id.webView);
        // The client is set before loadUrl so that the first page start already shows the loading
        // dialog.
        webView.setWebViewClient(new MyWebViewClient());
        // Wide viewport with overview mode zooms the page out to fit the screen width; the zoom
        // controls let the user enlarge it.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(Constant.privacy_policy_url);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView rather
            // than passing it to another app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Fires for every page start. Each one dismisses the earlier dialog and shows a new one.
            ShowLoadingDialog("Fetching Privacy & Policy");
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DismissLoadingDialog();
        }
    }
    public void LoadingDialog(String message) {
        DismissLoadingDialog();
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading);
        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        // The font at Constant.roboto_font_path is loaded from assets on every call and applied to
        // the message before the dialog is shown.
        Typeface tf = Typeface.createFromAsset(getAssets(), Constant.roboto_font_path);
        loading_dialog_message.setTypeface(tf);
        loading_dialog_message.setText(message);
        loading_dialog.show();
    }
    private void ShowLoadingDialog(String message){
        LoadingDialog(message);
    }
    private static void DismissLoadingDialog(){
        // Null until the first page has started loading, and again after onDestroy.
        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the references are cleared, so a dialog that is still open is closed
        // while the activity's window still exists.
        DismissLoadingDialog();
        loading_dialog = null;
        loading_dialog_message = null;
        super.onDestroy();
    }
}
