/*
 * Gives a scroll view an elastic pull at its ends: at the top or bottom, further dragging moves
 * the single child itself, and on release the child slides back. onTouchEvent passes each event to
 * handleTouch before the normal scrolling, and originalBounds keeps the child's resting position
 * from the first edge drag until release.
 */
package com.peldenor.haohuo.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * ScrollView的自定义视图
 *
 */
public class CustomerScrollView extends ScrollView {

	private float lastTouchY;

	/**
	 * Empty means no drag is in progress; it is filled at the first edge move and cleared by
	 * resetPosition.
	 */
	private Rect originalBounds = new Rect();


	private View contentView;
	private Context context;

	
	public CustomerScrollView(Context context) {
		super(context);
		this.context = context;
	}

	public CustomerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * 0：手指点击事件，记录手指Y位置的初始值
	 *
	 * 1：手指抬起事件。若元素的原始位置信息有更改的话，则回到原始位置，同时清除原始位置信息；若没有更改的话，则不变
	 * 
	 * 2：移动。先修改滚动的高度，再根据滚动的高度，修改其他View的位置
	 */
	private void handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (hasSavedBounds()) {
				resetPosition();
			}
			break;
		case MotionEvent.ACTION_MOVE:

			float newTouchY = ev.getY();
			// A finger moving from 300 to 320 gives -20: scrollBy(0, -20) scrolls back toward the
			// top and, at an edge, the child's top moves down by 20.
			int deltaY = (int) (lastTouchY - newTouchY);

			scrollBy(0, deltaY);

			lastTouchY = newTouchY;
			if (isAtScrollEdge()) {

				if (originalBounds.isEmpty()) {

					originalBounds.set(contentView.getLeft(),
							contentView.getTop(), contentView.getRight(),
							contentView.getBottom());
				}

				// The drag is applied only while the new top stays strictly between -150 and 150
				// pixels.
				if (contentView.getTop() - deltaY < 150
						&& contentView.getTop() - deltaY > -150)//滚动的范围如果在一定的范围之内

					contentView.layout(contentView.getLeft(),
							contentView.getTop() - deltaY,
							contentView.getRight(),
							contentView.getBottom() - deltaY);
			}
			break;
		}
	}

	/**
	 * scrollview的判断，如果是在顶部或者底部，返回true
	 * @return
	 */
	private boolean isAtScrollEdge() {
		int backgroundHeight = contentView.getMeasuredHeight();
		int remainingHeight = backgroundHeight - getHeight();
		int deltaY = getScrollY();

		// Content 2000 tall in a view 800 tall gives 1200, so only scrollY 0 or exactly 1200
		// counts as an edge.
		if (deltaY == 0 || deltaY == remainingHeight) {
			return true;
		}
		return false;
	}

	private boolean hasSavedBounds() {
		return !originalBounds.isEmpty();
	}

	/**
	 * 回到原始的位置信息
	 */
	private void resetPosition() {

		TranslateAnimation ta = new TranslateAnimation(0, 0,
				contentView.getTop(), originalBounds.top);

		ta.setDuration(200);
		contentView.startAnimation(ta);
		// The layout snaps back at once; the 200 ms animation only draws the slide from the
		// dragged spot.
		contentView.layout(originalBounds.left, originalBounds.top,
				originalBounds.right, originalBounds.bottom);
		originalBounds.setEmpty();
	}

	/**
	 * 重写的方法，即对定制的ScrollView的初始化
	 */
	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}
	
	/**
	 * 当触摸事件发生的时候，如果contentView存在，则先处理MotionEvent事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.onTouchEvent(ev);
		} else {
			handleTouch(ev);
			return super.onTouchEvent(ev);
		}
	}
}
