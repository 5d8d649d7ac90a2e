/*
 * ListView that paints one extra header view over its top edge without adding it as a child.
 * onMeasure measures the header, and onLayout pins it at the top and calls updatePinnedHeader with
 * the first visible position. dispatchDraw draws it after the rows so it stays on top. The adapter
 * passed to setAdapter must also implement PinnedHeaderAdapter, which supplies the header state
 * and fills the header.
 */
package com.peldenor.haohuo.view.plistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
	private PinnedHeaderAdapter adapter;
	private View pinnedHeaderView;

	/**
	 * 是否显示悬浮分类
	 */
	private boolean isPinnedHeaderVisible;

	private int pinnedHeaderWidth;
	private int pinnedHeaderHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 更新显示自己的悬浮组数据
	 * 
	 * @param position
	 *            当前第一条可见项目的位置
	 */
	public void updatePinnedHeader(int position) {

		if (pinnedHeaderView == null) {
			return;
		}
		// 返回要显示的组数据的状态
		int state = adapter.getHeaderState(position);
		switch (state) {
		case 0: // gone
			isPinnedHeaderVisible = false;
			break;

		case 1: // visible
			// 设置组要显示的数据值
			adapter.configurePinnedHeader(pinnedHeaderView, position, 255);
			// Lays the header out again only when it has moved, so a header already at the top is
			// not re-laid on every update.
			if (pinnedHeaderView.getTop() != 0) {
				// 置顶显示
				pinnedHeaderView.layout(0, 0, pinnedHeaderWidth,
						pinnedHeaderHeight);
			}
			isPinnedHeaderVisible = true;
			break;

		case 2: // pushed up

			// 得到第一个条目view
			View firstView = getChildAt(0);
			// 得到它的底部y坐标
			int bottom = firstView.getBottom();
			// 得到悬浮组的高度
			int pinnedHeaderHeight = pinnedHeaderView.getHeight();
			int top;
			int alpha;
			// The header slides up with the first row's bottom and fades with it: for a 60 px
			// header and a bottom of 45, top is -15 and alpha is 255*45/60 = 191.
			if (bottom < pinnedHeaderHeight) {
				top = (bottom - pinnedHeaderHeight);
				alpha = 255 * (top + pinnedHeaderHeight) / pinnedHeaderHeight;
			} else {
				top = 0;
				alpha = 255;
			}
			// 下面都是改变其显示数据
			adapter.configurePinnedHeader(pinnedHeaderView, position, alpha);
			// The layout height uses the measured field, not the local value from getHeight() that
			// shadows it here.
			if (pinnedHeaderView.getTop() != top) {
				pinnedHeaderView.layout(0, top, pinnedHeaderWidth,
						this.pinnedHeaderHeight+top);
			}
			isPinnedHeaderVisible = true;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		if(isPinnedHeaderVisible){
			
			drawChild(canvas, pinnedHeaderView, getDrawingTime());
		}
	}

	/**
	 * 当本控件显示大小发生变化时，此方法会被调用
	 * 
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (pinnedHeaderView != null) {
			// super.onLayout does not place the header because it is not a child, so it is laid
			// out here at its measured size before the state update may move it.
			pinnedHeaderView.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
			// 更新自己的组的显示，并可以获取第一条条目的位置
			updatePinnedHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (pinnedHeaderView != null) {
			measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
			pinnedHeaderWidth = pinnedHeaderView.getMeasuredWidth();
			pinnedHeaderHeight = pinnedHeaderView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = (PinnedHeaderAdapter) adapter;
	}

	/**
	 * 设置悬浮组的View
	 * 
	 * @param pinnedHeaderView
	 */
	public void setPinnedHeaderView(View pinnedHeaderView) {
		this.pinnedHeaderView = pinnedHeaderView;
		if (this.pinnedHeaderView != null) {
			// Turns off the list's edge fade whenever a header is set; requestLayout then runs
			// onMeasure and onLayout so the new header is measured and placed.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}
}
