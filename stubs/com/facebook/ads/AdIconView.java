// Stand-in for Facebook Audience Network's AdIconView (com.facebook.ads, not served here): a
// plain, empty view inflated from the native ad layout.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
