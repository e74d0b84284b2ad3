// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads, not served here). The app
// sets no targeting, so a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
