/*
 * Label view that switches between a normal and a checked look and records its own text in a
 * caller-owned list when toggled. The list passed in is changed in place and returned, so the
 * caller keeps the same reference.
 */
package com.peldenor.haohuo.view.labelselecter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peldenor.haohuo.R;

import java.util.ArrayList;

public class SelectView extends TextView {

	public SelectView(Context context) {
		this(context, null);
	}

	public SelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyNormalStyle();
	}

	private void applyNormalStyle() {
		setBackgroundResource(R.drawable.select_bg_normal);
		setTextColor(Color.GRAY);
		selected = false;
	}

	/**
	 * Tracks the checked look; the toggle uses it to decide between adding and removing the text.
	 */
	private boolean selected = false;

	private ArrayList<String> selectLabel(ArrayList<String> selectedLabels) {
		setBackgroundResource(R.drawable.select_bg_checked);
		setTextColor(Color.WHITE);
		selectedLabels.add((getText()).toString());
		selected = true;
		return selectedLabels;
	}

	private ArrayList<String> deselectLabel(ArrayList<String> selectedLabels) {
		setBackgroundResource(R.drawable.select_bg_normal);
		setTextColor(Color.GRAY);
		// Removes only the first entry equal to this text, so if two labels share a text, one
		// click removes one copy.
		selectedLabels.remove(getText().toString());
		selected = false;
		return selectedLabels;
	}

	// At most five labels can be selected; a selected label can always be deselected
	public ArrayList<String> toggleSelection(ArrayList<String> selectedLabels) {
		// With five entries already in the list, a click on an unselected view leaves both the
		// list and the look unchanged.
		if (selectedLabels.size() < 5 || selected) {
			if (selected) {
				selectedLabels = deselectLabel(selectedLabels);
			} else {
				selectedLabels = selectLabel(selectedLabels);
			}
		}

		return selectedLabels;
	}
}
