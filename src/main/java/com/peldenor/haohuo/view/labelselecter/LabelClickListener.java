/*
 * Click handler for one label view: it toggles that view's selection against the activity's shared
 * list, stores the returned list back on the activity, and logs it in debug builds.
 */
package com.peldenor.haohuo.view.labelselecter;

import android.util.Log;
import android.view.View;

/**
 * 标签点击监听器
 */
class LabelClickListener implements View.OnClickListener  {
	final LabelSelectActivity activity;
	final SelectView selectView;
	LabelClickListener(LabelSelectActivity activity,SelectView selectView){
		this.activity=activity;
		this.selectView=selectView;
	}
	@Override
	public void onClick(View v) {
		this.activity.selectedLabels=this.selectView.toggleSelection(this.activity.selectedLabels);
		
			if(this.activity.isDebug){
			Log.e("TAG", "=====lables====>"+this.activity.selectedLabels);
			}
		
	}

	
}
