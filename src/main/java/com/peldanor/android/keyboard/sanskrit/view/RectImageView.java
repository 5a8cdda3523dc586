/*
 * Image view that changes only measurement: it discards the height the parent proposes and
 * replaces it with one computed from the measured width.
 */
package com.peldanor.android.keyboard.sanskrit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RectImageView extends ImageView{
    public RectImageView(Context context) {
        super(context);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // height follows the measured width at a 43:26 ratio
        int width = getMeasuredWidth();
        // Multiplying before dividing keeps integer precision. For example, width 430 gives
        // 11180/43 = 260, while dividing first would truncate 26/43 to zero.
        int height = width * 26/43;
        setMeasuredDimension(width, height);
    }
}
