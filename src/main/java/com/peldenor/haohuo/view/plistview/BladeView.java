/*
 * Draws a column of 27 index labels ("#" then A to Z), each in an equal slice of the view's
 * height, and maps a touch's y position back to the slice under the finger. While the finger is
 * down or moving, entering a new slice stores it in choose, shows its label in a popup, reports it
 * to the listener and redraws so that label turns blue. Any other action clears the selection and
 * posts a DismissRunnable 500 ms later.
 */
package com.peldenor.haohuo.view.plistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A-Z index bar beside the pinned-header list. Touching a letter shows it in a popup and reports
 * it to the LetterChangeListener; lifting the finger hides the popup through DismissRunnable.
 */
public class BladeView extends View {

	/**
	 * The array order sets both the drawing order and the touch mapping: index i covers heights
	 * from i*h/27 up to (i+1)*h/27.
	 */
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/** May be null until the first touch. */
	PopupWindow popupWindow;
	private TextView popupText;
	private LetterChangeListener letterChangeListener;
	/**
	 * -1 means no label is selected; otherwise it holds an index from 0 to 26.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BladeView(Context context) {
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLetterChangeListener(LetterChangeListener listener) {
		this.letterChangeListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getHeight() / (float) LETTERS.length;
		// The text size is 70% of a slice and each baseline sits 20% above its slice's bottom,
		// e.g. height 540 gives slices of 20, text size 14 and a first baseline at 16.
		paint.setTextSize(itemHeight * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			canvas.drawText(LETTERS[i], x, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 540 and y 45 give 45/540*27 = 2.25, truncated to 2 ("B"); y at or past
		// the height gives 27 or more.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Comparing with choose keeps the popup and listener quiet while the finger stays
				// in one slice; drags past either end give indexes that are ignored but still
				// consumed.
				if (index != choose && index >= 0 && index < LETTERS.length) {
					choose = index;
					showPopup(LETTERS[index]);
					if (letterChangeListener != null) {
						letterChangeListener.onLetterChanged(LETTERS[index]);
					}
					invalidate();
				}
				return true;
			// Up, cancel and every other action all clear the selection.
			default:
				choose = -1;
				invalidate();
				postDelayed(new DismissRunnable(this), 500);
				return true;
		}
	}

	private void showPopup(String letter) {
		if (popupWindow == null) {
			popupText = new TextView(getContext());
			popupText.setTextSize(40);
			popupText.setTextColor(Color.WHITE);
			popupText.setBackgroundColor(Color.GRAY);
			popupText.setGravity(Gravity.CENTER);
			// 80 dp in pixels: density 2 gives a 160 x 160 popup.
			int size = (int) (80 * getResources().getDisplayMetrics().density);
			popupWindow = new PopupWindow(popupText, size, size);
		}
		popupText.setText(letter);
		// Later letters only change the text of the popup already showing.
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}
	}
}
