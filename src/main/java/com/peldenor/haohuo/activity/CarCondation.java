/*
 * Shows the car condition screen with a back button and a modify button, and sends both to one
 * onClick. The back button finishes the activity and the modify button opens EditCarCondation. It
 * extends plain Activity, so it does not register with ClientApplication the way the BaseActivity
 * screens do.
 */
package com.peldenor.haohuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.activity.driver.EditCarCondation;
import com.peldenor.haohuo.view.TitleBarView;

public class CarCondation extends Activity implements View.OnClickListener{
	TitleBarView titleBar;
	private Button modifyButton;
	private void initViews(){
		titleBar = (TitleBarView)findViewById(R.id.title_bar);
        titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		titleBar.setBtnLeft(R.drawable.arrow_left, R.string.back);
        titleBar.setTitleText(R.string.car_condation_title);
        titleBar.setBtnLeftOnclickListener(this);
        modifyButton = (Button)findViewById(R.id.btn_modify_car_condation);
        modifyButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Relies on the view the title bar passes back carrying the id title_btn_left. Clicks from
		// any other view fall through both branches and do nothing.
		if(v.getId() ==R.id.title_btn_left){
			finish();
		}else if(v.getId() == R.id.btn_modify_car_condation){
			Intent i = new Intent();
			i.setClass(this, EditCarCondation.class);
			startActivity(i);
		} 
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.car_condation);
        initViews();

	}

}
