/*
 * Horizontal scroll view that records whether a finger is down, forwards every change of scroll
 * position to one optional listener, and slows flings by dividing their velocity by 1000.
 */
package com.example.view.videotimeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import timeline.TimelineState;

public class ObservableScrollView extends HorizontalScrollView {

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnScrollListener {
		void onScrolled(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
	}

	public boolean touching = false;
	public OnScrollListener scrollListener = null;

	@Override
	public void fling(int velocityX) {
		// Uses integer division, so a velocity of 4000 becomes 4 and any velocity below 1000
		// becomes 0.
		super.fling(velocityX / 1000);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// touching is true from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; other actions leave
		// it unchanged.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			{ touching = true ; }
		else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
			{ touching = false ; }
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null)
			{ scrollListener.onScrolled(this, l, t, oldl, oldt) ; }
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// the value is read but not used
		int flag = TimelineState.currentFlag;
		return super.onInterceptTouchEvent(ev);
	}
}
