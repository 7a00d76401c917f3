// Stand-in for the Google Mobile Ads SDK, which is not served here: loads at once, shows nothing, no network.
package com.google.android.gms.ads;

import android.content.Context;

/** The banner view that screens build and put into their ad container. */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
