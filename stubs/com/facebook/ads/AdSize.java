// Stand-in for Facebook Audience Network's banner size AdSize (com.facebook.ads, not served here);
// BANNER_HEIGHT_50 is the size the progress screen asks for, the 50 dp banner.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
