/*
 * Fills list rows from a database cursor, building a Driver from each row and showing its
 * username, car type and car length. The adapter starts with no cursor, so the list stays empty
 * until a cursor is supplied through the CursorAdapter methods. Each row view caches its
 * DriverCarViewHolder in its tag. A row is disabled while the ListView reports its position as
 * checked.
 */
package com.peldenor.haohuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.type.kuaihuo.Driver;

public class DriverCarAdapter extends CursorAdapter {
	private LayoutInflater inflater = null;
	private static final boolean debug = ClientApplication.debug;
	private Activity activity;
	private ListView listView;

	public DriverCarAdapter(Activity activity, ListView listView) {
		// Starts with a null cursor, and the false flag turns off automatic requery.
		super(activity.getApplicationContext(), null, false);
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.listView = listView;
	}

	/**
	 * Creates the holder only the first time a row view is bound; after that it is reused from the
	 * view's tag.
	 */
	private DriverCarViewHolder getHolder(View view) {
		DriverCarViewHolder viewHolder = (DriverCarViewHolder) view.getTag();
		if (null == viewHolder) {
			viewHolder = new DriverCarViewHolder(view);
			view.setTag(viewHolder);
		}
		return viewHolder;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflates with a null parent, so the item root's layout params are not applied against
		// the list.
		return inflater.inflate(R.layout.listview_item_company_custom_car_, null);
	}

	public Driver getDriver(int position) {
		// Moves the adapter's shared cursor, so a cursor must be set before calling this. The
		// later moves made by bindView also start from this position.
		mCursor.moveToPosition(position);
		return Driver.fromCursor(mCursor);
	}

	@Override
	public void bindView(View view, Context context, Cursor c) {
		// bindView shifts the cursor position by the header count to match ListView positions. For
		// example, with one header, cursor row 0 reads the checked state at list position 1.
		DriverCarViewHolder viewHolder = getHolder(view);
		// 列表项未被选中时才可用
		view.setEnabled(!listView.isItemChecked(c.getPosition() + listView.getHeaderViewsCount()));
		Driver driver = Driver.fromCursor(c);
		viewHolder.nameView.setText(driver.getUsername());
		viewHolder.info1View.setText(driver.getCar_type());
		viewHolder.info2View.setText(driver.getCar_length());
	}

	@Override
	public Object getItem(int position) {
		return getDriver(position);
	}

	@Override
	public long getItemId(int position) {
		// CursorAdapter returns the row's _id column value here, or 0 when no valid cursor is set.
		return super.getItemId(position);
	}

}
