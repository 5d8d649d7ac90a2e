package com.peldenor.haohuo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each string of the caller's list as a text cell. The list is kept by reference: the caller
 * changes it and then calls notifyDataSetChanged.
 */
public class GridTextAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> items;

	public GridTextAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			cell.setPadding(0, padding, 0, padding);
		}
		cell.setText(items.get(position));
		return cell;
	}
}
