package com.peldenor.haohuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenor.haohuo.R;

/**
 * Title bar inflated from common_title_bar: left button, title, right image and right text
 * button. The buttons keep the ids title_btn_left / title_btn_right that the screens switch on.
 */
public class TitleBarView extends RelativeLayout {

	private Button btnLeft;
	private TextView title;
	private ImageView imgRight;
	private Button btnRight;

	public TitleBarView(Context context) {
		super(context);
		initView(context);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.common_title_bar, this);
		btnLeft = (Button) findViewById(R.id.title_btn_left);
		title = (TextView) findViewById(R.id.title_txt);
		imgRight = (ImageView) findViewById(R.id.title_img_right);
		btnRight = (Button) findViewById(R.id.title_btn_right);
	}

	/**
	 * Visibility of left button, title, right image and right button, each View.VISIBLE or
	 * View.INVISIBLE.
	 */
	public void setPartsVisibility(int left, int center, int rightImage, int right) {
		btnLeft.setVisibility(left);
		title.setVisibility(center);
		imgRight.setVisibility(rightImage);
		btnRight.setVisibility(right);
	}

	public void setTitleText(int strRes) {
		title.setText(strRes);
	}

	public void setBtnLeft(int drawableRes, int strRes) {
		btnLeft.setText(strRes);
		btnLeft.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
	}

	public void setBtnRightTxt(int strRes) {
		btnRight.setText(strRes);
	}

	public void setBtnLeftOnclickListener(View.OnClickListener listener) {
		btnLeft.setOnClickListener(listener);
	}

	public void setBtnRightOnclickListener(View.OnClickListener listener) {
		btnRight.setOnClickListener(listener);
	}
}
