package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** Plain stand-in for an Audience Network banner: an empty view that never loads (no fill). */
public class AdView extends RelativeLayout implements Ad {
    /**
     * The arguments are ignored and loadAd does nothing, so no banner ever loads.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }
}
