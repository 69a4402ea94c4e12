/*
 * Eases an animation with a damped cosine whose output starts at 0 and swings around 1, settling
 * toward 1 as time grows.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.Animation;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }
    @Override
    public float getInterpolation(float time) {
        // With the default amplitude 1, time 0 gives 1 - 1·cos(0) = 0.
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
