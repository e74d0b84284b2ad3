// Stand-in for Facebook Audience Network's obfuscated banner view g (com.facebook.ads, not served
// here): an empty view as high as its size f and as wide as it is offered. a() loads and b()
// destroys; with no ad server both have nothing to do.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class g extends View {
    private final f size;

    public g(Context context, String placementId, f size) {
        super(context);
        this.size = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                Math.round(size.height * getResources().getDisplayMetrics().density));
    }

    public void a() {
    }

    public void b() {
    }
}
