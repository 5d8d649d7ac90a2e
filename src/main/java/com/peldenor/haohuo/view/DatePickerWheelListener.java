/*
 * Turns a day-wheel position into an absolute date: each change takes the current moment and adds
 * the new wheel index in days, then stores the result on the owning activity.
 */
package com.peldenor.haohuo.view;

import android.util.Log;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import java.util.Calendar;
import java.util.Locale;

class DatePickerWheelListener implements OnWheelChangedListener {

    final DatePickerCustomViewsActivity activity;

    DatePickerWheelListener(DatePickerCustomViewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel abstractWheel, int oldValue, int newValue) {
        // The date is rebuilt from the current time on every change and oldValue is ignored, so
        // index 0 gives today and index 5 gives five days from now.
        Calendar mSelectDate = Calendar.getInstance(Locale.US);
        mSelectDate.add(Calendar.DAY_OF_YEAR, newValue);
        activity.selectedDate = mSelectDate.getTime();
        if (DatePickerCustomViewsActivity.DEBUG) {
            Log.i("DatePickerCustomViewsActivity", "=======mSelectDate=>>>>>" + activity.selectedDate.toString());
        }
    }
}
