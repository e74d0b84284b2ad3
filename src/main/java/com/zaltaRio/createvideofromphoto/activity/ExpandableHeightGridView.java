/*
 * GridView that, when expanded, measures itself at the full height of all its rows instead of
 * scrolling internally, so it can sit inside a ScrollView. onMeasure passes a very large AT_MOST
 * height and then writes the measured height into the layout params.
 */
package com.zaltaRio.createvideofromphoto.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

    /**
     * False by default, so the view measures like a plain GridView until setExpanded(true).
     */
    boolean expanded = false;

    public ExpandableHeightGridView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            // But do not use the highest 2 bits of this integer; those are
            // reserved for the MeasureSpec mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            // Storing the height in the layout params keeps the full height in later layout
            // passes. This needs layout params to exist, which means the view must already have a
            // parent.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Takes effect at the next measure pass; this method does not request a layout itself.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

}
