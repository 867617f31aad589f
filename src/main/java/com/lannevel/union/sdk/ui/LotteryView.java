package com.lannevel.union.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The lottery strip of feed template d (listitem_ad_template_d, listitem_gdt_ad_template_d): as
 * wide as the ad's express width, a quarter of that high. Drawn as a plain placeholder.
 */
public class LotteryView extends View {

    private int expressViewWidth;

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFC107);
    }

    /** widthDp is the ad's width in dp; 0 leaves the strip as wide as its parent allows. */
    public void setExpressViewWidth(int widthDp) {
        expressViewWidth = (int) (widthDp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = expressViewWidth > 0 ? expressViewWidth : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width / 4);
    }
}
