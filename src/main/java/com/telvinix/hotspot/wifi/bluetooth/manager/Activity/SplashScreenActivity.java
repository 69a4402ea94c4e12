package com.telvinix.hotspot.wifi.bluetooth.manager.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * The app's start, also opened by the push notification: prepares FastSave and opens the main
 * menu.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FastSave.init(getApplicationContext());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
