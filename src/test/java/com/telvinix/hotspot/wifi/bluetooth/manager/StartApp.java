/*
 * Builds the splash screen through Robolectric's create, start and resume, then builds
 * MainActivity from the intent the splash started, so the test fails unless the splash hands off
 * to MainActivity. The view walk then prints the content description of each visible clickable
 * view, depth first, under the screen's name.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.MainActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The app's start under Robolectric, its host: launches SplashScreenActivity as the launcher
 * would, follows the intent it starts and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Takes the oldest intent the splash passed to startActivity during setup(); if it started
        // none, this is null.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        // Launching with that intent gives MainActivity any extras the splash put on it, as on a
        // device.
        Activity screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(MainActivity.class, screen.getClass());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree, since its children are
        // not shown either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only clickable views with a description print, so a button described as Settings prints
        // [Settings] and plain text views print nothing.
        if (view.isClickable() && view.getContentDescription() != null) {
            System.out.println("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
