/*
 * Supplies the rows of a day wheel covering a base date and the thirty days after it. Each row's
 * view is built by the superclass, then filled by hand with a weekday label and a month-day label,
 * so the superclass text is left empty.
 */
package com.peldenor.haohuo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.peldenor.haohuo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DayWheelAdapter extends AbstractWheelTextAdapter {

    final DatePickerCustomViewsActivity activity;
    private final int maxDays;
    Calendar baseDate;

    protected DayWheelAdapter(DatePickerCustomViewsActivity activity, Context context, Calendar baseDate) {
        super(context, R.layout.time_picker_custom_day, 0);
        this.activity = activity;
        // Fixed span of thirty days after the base date; getItemsCount adds one so the base date
        // itself is row 0, giving 31 rows.
        this.maxDays = 30;
        this.baseDate = baseDate;
        setItemTextResource(R.id.time2_monthday);
    }

    @Override
    public int getItemsCount() {
        return this.maxDays + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Works on a clone so adding days for this row never moves the shared base date; for
        // example, row 3 is the base date plus three days.
        Calendar newDate = (Calendar) this.baseDate.clone();
        newDate.add(Calendar.DAY_OF_YEAR, index);

        View view = super.getItem(index, convertView, parent);
        TextView weekDay = (TextView) view.findViewById(R.id.time2_weekday);
        // Row 0 gets no weekday and a fixed label in its own colour instead of a formatted date.
        if (index == 0) {
            weekDay.setText("");
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("EEE");
            weekDay.setText(sdf.format(newDate.getTime()));
        }

        TextView monthDay = (TextView) view.findViewById(R.id.time2_monthday);
        if (index == 0) {
            monthDay.setText("今 天");
            monthDay.setTextColor(0xFF0000F0);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d");
            monthDay.setText(sdf.format(newDate.getTime()));
            monthDay.setTextColor(0xFF111111);
        }
        // The tag always holds the formatted month-day text, even on row 0 where the visible label
        // is the fixed one.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d");
        view.setTag(sdf.format(newDate.getTime()));
        return view;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Empty because getItem writes the row text itself after the superclass has built the
        // view.
        return "";
    }
}
