/*
 * Title bar that inflates common_title_bar_2 into itself and keeps its two buttons, so screens can
 * set their text and attach click handling.
 */
package com.peldenor.haohuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peldenor.haohuo.R;

public class TitleBarViewChooser extends RelativeLayout {

	private Button titleLeft;
	private Button titleRight;
	private LinearLayout contactLayout;
	private Context context;
	/**
	 * Both constructors run initView, so the bar works when built in code and when built from XML.
	 */
	public TitleBarViewChooser(Context context) {
		super(context);
		this.context=context;
		initView();
	}
	
	public TitleBarViewChooser(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}
	private void initView(){
		LayoutInflater.from(context).inflate(R.layout.common_title_bar_2, this);
		titleLeft = (Button)findViewById(R.id.constact_group);
		titleRight = (Button)findViewById(R.id.constact_all);
		contactLayout = (LinearLayout) findViewById(R.id.common_constact);
	}
	
	/**
	 * Callers attach click listeners through these getters.
	 */
	public Button getTitleLeft() {
		return titleLeft;
	}

	public Button getTitleRight() {
		return titleRight;
	}
	/**
	 * id is a string resource id, which is passed to Button.setText(int).
	 */
	public void setTitleLeft(int id){
		titleLeft.setText(id);
	}

	public void setTitleRight(int id) {
		titleRight.setText(id);
	}
}
