/*
 * Bottom-anchored picker screen that shows the label strings passed in the launching Intent as
 * clickable views in a flow layout, then returns the chosen ones. Each label view gets a
 * LabelClickListener that updates selectedLabels. Pressing OK joins that list into one string and
 * sets it as the result, while Cancel just finishes.
 */
package com.peldenor.haohuo.view.labelselecter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;

import java.util.ArrayList;

public class LabelSelectActivity extends Activity implements
		View.OnClickListener {

	private FlowLayout flowLayout;
	private Button okButton;
	private Button cancelButton;
	private String[] labels = { "Hello", "Hello", "Hello", "Hello", "Hello",
			"Hello", "Hello", "Hello", "Hello" };
	boolean isDebug = ClientApplication.debug;
	ArrayList<String> selectedLabels = new ArrayList<>();
	/**
	 * Stores the joined string under the "bright_spot" extra; the result reaches the caller when
	 * onClick calls finish() right after.
	 */
	private void returnResult(String bright_spot) {

		if (isDebug) {
			Toast.makeText(this, "====city ===>>" + bright_spot, Toast.LENGTH_SHORT).show();
		}
		Intent in = new Intent();
		in.putExtra("bright_spot", bright_spot);
		// Cancel never sets a result, so the caller then gets
		// RESULT_CANCELED.
		this.setResult(RESULT_OK, in);

	}

	private void initButtons() {
		okButton = (Button) findViewById(R.id.id_btn_goods_bright_spot_ok);
		cancelButton = (Button) findViewById(R.id.id_btn_goods_bright_spot_cancel);

				cancelButton.setOnClickListener(this);
				okButton.setOnClickListener(this);

	}

	private void setupWindow() {

		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Height is 35% of the display, so 1920 px gives 672. Width is full, there is no
		// background dimming, and the gravity below pins the window to the screen bottom.
		lp.height = (int) (display.getHeight() * 0.35);
		lp.width = (int) (1.0 * display.getWidth() );
		lp.alpha = 1.0f;
		lp.dimAmount = 0.0f;
		getWindow().setAttributes(lp);
		this.getWindow().setGravity(Gravity.BOTTOM);
	}

	public void loadLabels() {
		// Labels come from the "lables" extra as a String array. Each one is inflated into its own
		// SelectView with flowLayout as parent for layout params, but is not attached until
		// addView.
		labels = (String[]) getIntent().getSerializableExtra("lables");
		
		LayoutInflater inflater= LayoutInflater.from(this);
		for(String lable:labels){
			SelectView tv= (SelectView)inflater.inflate(R.layout.label_select_view_item, flowLayout, false);
			tv.setText(lable);
			flowLayout.addView(tv);
			tv.setOnClickListener(new LabelClickListener(this, tv));
		}
	
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_btn_goods_bright_spot_cancel) {
			this.finish();
		}
		if (v.getId() == R.id.id_btn_goods_bright_spot_ok) {
			StringBuffer sb = new StringBuffer();

			// Each selected label is followed by "|", so ["A","B"] becomes "A|B|".
			for (String lable : selectedLabels) {
				sb.append(lable);
				sb.append("|");
			}
			returnResult(sb.toString());
			this.finish();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.label_selecter_activity);

		// flowLayout must be looked up before loadLabels, which inflates the label views and adds
		// them to it.
		flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
		initButtons();
		loadLabels();
		setupWindow();
	}

}
