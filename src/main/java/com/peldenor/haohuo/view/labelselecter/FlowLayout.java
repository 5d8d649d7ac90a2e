/*
 * Wrapping row layout. onMeasure measures every child with its margins and calls arrange without
 * placing to find the height, and onLayout calls the same arrange with placing, so both passes
 * wrap by one rule. The overrides of the layout-params methods make every child carry
 * MarginLayoutParams, which arrange casts to without checking.
 */
package com.peldenor.haohuo.view.labelselecter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit.
 * Children keep their margins.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Measures the children and, when layout is true, places them too, so both passes wrap
	 * alike. Returns the height used.
	 */
	private int arrange(int width, boolean layout) {
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Wraps only when the child overflows and is not first on its line, so a child wider
			// than the row still gets a line alone. For example, at width 300 with no padding and
			// children 120 wide, the third starts at x=240, 240+120=360>300, so it moves to x=0 on
			// the next line.
			if (x + w > width - getPaddingRight() && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			if (layout) {
				int left = x + lp.leftMargin, top = y + lp.topMargin;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
			x += w;
			lineHeight = Math.max(lineHeight, h);
		}
		// The last line's height is included here; with no visible children only the top and
		// bottom padding remain.
		return y + lineHeight + getPaddingBottom();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildrenWithMargins(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With no width limit nothing wraps, and the measured width falls back to the suggested
		// minimum below.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = Integer.MAX_VALUE;
		int height = resolveSize(arrange(width, false), heightMeasureSpec);
		setMeasuredDimension(width == Integer.MAX_VALUE ? getSuggestedMinimumWidth() : width, height);
	}

	private void measureChildrenWithMargins(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			// GONE children are measured too, but arrange skips them, so they take no space.
			measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child positions are relative to this view, so only the width r - l matters and l, t are
		// not added.
		arrange(r - l, true);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// A false result makes the framework convert the params through
		// generateLayoutParams(LayoutParams) before adding the child.
		return p instanceof MarginLayoutParams;
	}
}
