package com.peldenor.haohuo.adapter;

import android.view.View;

import com.peldenor.haohuo.type.kuaihuo.CarInfoDealBill;

/**
 * Called from CarInfoCheckedListener on every check change, unchecks included.
 */
public interface CarInfoCheckCallback{
	/**
	 * 选中车讯后的回调函数
	 * 
	 * @param monthView
	 * 		车讯CheckBox
	 * @param bill
	 * 		车讯摘要信息
	 * @param selectedPosition
	 * 		选中CheckBox时当前selectedPosition
	 * @param position
	 * 		被选中的位置，比如第0个、第1个
	 * */
	public void onCarInfoChecked(View monthView, CarInfoDealBill bill, int selectedPosition, int position);
}
