/*
 * Lays its children out side by side, each the full size of the view and placed by adapter
 * position, and scrolls so the current one fills the view. Only the current position plus
 * sideBuffer positions on each side exist as children; fillViews rebuilds them from the adapter
 * whenever the selection or the data changes. onInterceptTouchEvent lets taps reach the children
 * and takes over once the finger moves sideways past the touch slop; onTouchEvent then scrolls
 * with the finger and on release either calls setSelection for a neighbour or scrolls back.
 */
package com.brivivio.learnenglish.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.brivivio.learnenglish.ViewFlowStyleable;

/**
 * Shows one adapter view at a time, full size; a sideways swipe or setSelection switches to
 * another position and tells the ViewSwitchListener. sidebuffer views are kept on each side of
 * the shown one.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Fling threshold in pixels per second, the unit set by computeCurrentVelocity(1000).
	 */
	private static final int SNAP_VELOCITY = 1000;
	private Adapter adapter;
	/**
	 * Neighbours kept on each side; the XML attribute overrides it and defaults to the same 2.
	 */
	private int sideBuffer = 2;
	private int currentPosition;
	private int firstPosition;
	private ViewSwitchListener switchListener;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private float downX;
	private float lastX;
	private boolean dragging;
	/**
	 * A data change rebuilds the children around the clamped currentPosition but does not tell the
	 * switch listener.
	 */
	private DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}
	};

	public ViewFlow(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, ViewFlowStyleable.ViewFlow);
		sideBuffer = a.getInt(ViewFlowStyleable.ViewFlow_sidebuffer, 2);
		a.recycle();
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		this.switchListener = listener;
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0);
	}

	public void setAdapter(Adapter adapter, int position) {
		// Unregistered so the old adapter's changes no longer rebuild this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		// Always rebuilds and re-selects, so switching adapters shows the given position at once.
		setSelection(position);
	}

	@Override
	public View getSelectedView() {
		int index = currentPosition - firstPosition;
		// With no children, index 0 is not below a count of 0, so null is returned.
		return index < getChildCount() ? getChildAt(index) : null;
	}

	/**
	 * 切换到position（超出范围时取最近的一项），并通知监听器
	 */
	@Override
	public void setSelection(int position) {
		currentPosition = position;
		fillViews();
		// The listener is told only when a view exists at the position; an empty or missing
		// adapter leaves it uncalled.
		if (switchListener != null && getSelectedView() != null) {
			switchListener.onSwitched(getSelectedView(), currentPosition);
		}
	}

	/**
	 * Rebuilds the views of currentPosition and its side buffer from the adapter.
	 */
	private void fillViews() {
		// All children are thrown away and the adapter is asked with a null convertView, so
		// nothing is reused.
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		// Clamps into range: with 10 items and position 12, currentPosition becomes 9; with no
		// items, min gives -1 and max raises it to 0.
		currentPosition = Math.max(0, Math.min(currentPosition, count - 1));
		firstPosition = Math.max(0, currentPosition - sideBuffer);
		int last = Math.min(count - 1, currentPosition + sideBuffer);
		for (int i = firstPosition; i <= last; i++) {
			// With count 10, position 9 and sideBuffer 2, this runs for 7, 8 and 9; with count 0,
			// last is -1 and the loop does not run.
			View child = adapter.getView(i, null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is forced to exactly this view's measured size.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	/**
	 * Position p lies at p widths from the left; the scroll keeps the current one in sight.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Positions are absolute: with width 480 and firstPosition 3, child 0 sits at x =
			// 1440.
			int left = (firstPosition + i) * width;
			getChildAt(i).layout(left, 0, left + width, b - t);
		}
		// Scrolls so the current page exactly covers the view, e.g. position 5 at width 480
		// scrolls to 2400.
		scrollTo(currentPosition * width, 0);
	}

	/**
	 * Taps stay with the children; a horizontal move past the touch slop is taken as a swipe.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// lastX is set here as well, so once a move is intercepted the first scroll in
			// onTouchEvent covers the whole distance from the press.
			downX = lastX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A horizontal move of more than touchSlop pixels in either direction returns true,
			// and the rest of the gesture goes to onTouchEvent.
			dragging = Math.abs(ev.getX() - downX) > touchSlop;
			break;
		default:
			break;
		}
		return dragging;
	}

	/**
	 * The views follow the finger; on release a fling or a move over half the width switches to
	 * the neighbour, otherwise the current view springs back.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			// Obtained lazily and recycled on release, so a tracker exists only during a gesture.
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// The content scrolls opposite to the finger: a finger moving left by 20 px scrolls
			// right by 20.
			scrollBy((int) (lastX - x), 0);
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is computed before the tracker is recycled and nulled, and read once.
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			int target = currentPosition;
			// Negative velocity or leftward travel means the next position: at width 480, moving
			// 300 px left passes -240 and increments target.
			if (velocity < -SNAP_VELOCITY || x - downX < -getWidth() / 2) {
				target++;
			} else if (velocity > SNAP_VELOCITY || x - downX > getWidth() / 2) {
				target--;
			}
			// Positions outside 0..count-1, or no adapter, keep the current one, so swiping past
			// either end springs back.
			if (target != currentPosition && target >= 0 && adapter != null && target < adapter.getCount()) {
				setSelection(target);
			} else {
				// Undoes the finger scroll by returning to the current page.
				scrollTo(currentPosition * getWidth(), 0);
			}
			break;
		default:
			break;
		}
		// Returning true keeps this view receiving the whole gesture through ACTION_UP.
		return true;
	}
}
