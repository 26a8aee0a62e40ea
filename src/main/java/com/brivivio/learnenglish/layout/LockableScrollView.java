package com.brivivio.learnenglish.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Create a new scrollView that can prohibit the movement according to the user's set
 * LockableScrollView extends ScrollView
 */
public class LockableScrollView extends ScrollView {
    private boolean scrollingEnabled;// The flag to decide whether this LockableScrollView can be scrolled

    public LockableScrollView(Context context) {
        super(context);
        initScrolling();
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrolling();
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrolling();
    }

    private void initScrolling() {
        // Every constructor starts with scrolling enabled.
        this.scrollingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked this never intercepts, so touches reach the child views instead of turning
        // into a scroll.
        return this.scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag;
        switch (ev.getAction()) {
            // Returning false for a down while locked means this view does not take the gesture,
            // so its later move and up events are not delivered here.
            case MotionEvent.ACTION_DOWN:
                if (this.scrollingEnabled) {
                    flag = super.onTouchEvent(ev);
                } else {
                    flag = this.scrollingEnabled;
                }
                break;
            default:
                // Other actions only follow a down that was accepted, so they go to the normal
                // scroll handling.
                flag = super.onTouchEvent(ev);
        }
        return flag;
    }

    /**
     * Set the scroll function to lock mode
     *
     * @param scrollingEnabled Set the flag arbitrarily on LockableScrollView
     */
    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }


}
