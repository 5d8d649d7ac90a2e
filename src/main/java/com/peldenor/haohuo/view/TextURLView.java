/*
 * Wraps an inflated TextView, shows a string resource in it underlined, and forwards clicks on
 * that text to a given listener.
 */
package com.peldenor.haohuo.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenor.haohuo.R;

/**
 * 带下划线的链接样式文本视图
 */
public class TextURLView extends LinearLayout {
	private TextView urlTextView;
	private Context context;
	
	public TextURLView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public TextURLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		// Inflates into this layout itself, so urlTextView is found among its own children.
		LayoutInflater.from(context).inflate(R.layout.common_url_textview, this);
		urlTextView = (TextView) findViewById(R.id.tv_url_view);
	}
	
	
	public void setText(int text) {
		// setFlags replaces the paint's whole flag set with the underline flag alone.
		urlTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		urlTextView.setText(text);
	}
	
	
	public void setUrlOnclickListener(OnClickListener listener) {
		urlTextView.setOnClickListener(listener);
	}
	
	
}
