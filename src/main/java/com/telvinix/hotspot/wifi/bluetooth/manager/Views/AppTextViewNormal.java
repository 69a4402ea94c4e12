/*
 * Shows text in the bundled asset font "CALIBRIB_0.TTF". Every constructor calls init, so views
 * inflated from layouts and views built in code get the same typeface.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppTextViewNormal extends TextView {
    public AppTextViewNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AppTextViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppTextViewNormal(Context context) {
        super(context);
        init();
    }

    public void init(){
        // A new Typeface is loaded for each view instance. Typeface.createFromAsset throws if the
        // asset is absent.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "CALIBRIB_0.TTF");
        setTypeface(tf ,Typeface.NORMAL);
    }

}
