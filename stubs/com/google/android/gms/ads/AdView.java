// Stand-in for the ad SDK's banner view, which no registry here serves. The ad service is not
// rebuilt: loadAd fetches nothing and only fills the banner's slot with a plain colour.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    /**
     * Only the layout-inflation constructor is given; the SDK's AdView can also be built from a
     * Context alone.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the colour at once, while the SDK loads an ad in the background.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(0xB0, 0xBE, 0xC5));
    }
}
