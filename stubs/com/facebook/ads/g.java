// Stand-in for Facebook Audience Network's obfuscated banner view g (com.facebook.ads, not served
// here): a plain, empty view. a() loads and b() destroys; with no ad server both have nothing to do.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class g extends View {
    public g(Context context, String placementId, f size) {
        super(context);
    }

    public void a() {
    }

    public void b() {
    }
}
