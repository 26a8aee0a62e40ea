package com.brivivio.learnenglish.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Keeps the height at one and a half times the width through extending the RelativeLayout class
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     *
     * @param widthMeasureSpec width to be measured
     * @param heightMeasureSpec height to be measured
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers. Under an UNSPECIFIED spec, getDefaultSize returns the
        // 0 passed in, giving a width of 0 and so a height of 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // The incoming height is ignored, and the height becomes the width times 1.5, truncated.
        // For example, 200 gives 300 and 201 gives 301. Measuring again with EXACTLY specs makes
        // this the final size for the view and its children.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (childWidthSize * 1.5), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
