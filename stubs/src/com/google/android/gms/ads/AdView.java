// Stand-in for the Google Mobile Ads banner view: it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request; the stand-in has none to load. */
    public void a(c_2 request) {
    }
}
