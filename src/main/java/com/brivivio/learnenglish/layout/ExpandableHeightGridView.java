package com.brivivio.learnenglish.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * This can make the GridView inner the ScrollView
 * ExpandableHeightGridView extends GridView
 */
public class ExpandableHeightGridView extends GridView {
    /**
     * Off by default, so the grid measures like a plain GridView until setExpanded(true) is
     * called.
     */
    boolean expanded = false;

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Return the switch setting
     *
     * @return true, open; false, close
     */
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring against the largest AT_MOST height lets the grid lay out every row instead of
        // scrolling. Copying that height into the layout params lets a parent ScrollView see the
        // full height.
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Set the flag to true or false according to whether the GridView is expanded or not
     *
     * @param expanded true, open; false, close
     */
    public void setExpanded(boolean expanded) {
        // The flag is only read in onMeasure, so a change applies on the next measure pass.
        this.expanded = expanded;
    }


}
