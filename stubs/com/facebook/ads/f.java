// Stand-in for Facebook Audience Network's obfuscated banner size class f (com.facebook.ads, not
// served here); c is the size the progress screen asks for, the 50 dp banner.
package com.facebook.ads;

public class f {
    public static final f c = new f(50);
    final int height;

    f(int height) {
        this.height = height;
    }
}
