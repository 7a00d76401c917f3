// Stand-in for the Google Mobile Ads SDK, which is not served here: loads at once, shows nothing, no network.
package com.google.android.gms.ads;

/** An ad request; carries nothing, it is only passed to the load calls. */
public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
