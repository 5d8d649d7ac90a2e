/*
 * Turns a tap on the role grid into an event carrying the category at that position. The event is
 * posted on the default EventBus, and then the popup is closed.
 */
package com.peldenor.haohuo.view;

import android.view.View;
import android.widget.AdapterView;

import com.peldenor.haohuo.bean.events.AuthRoleCategorySelectEvent;

class RoleCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final RoleCategoryPopup popup;

    RoleCategoryItemClickListener(RoleCategoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AuthRoleCategorySelectEvent event = new AuthRoleCategorySelectEvent();

        // Reads the categories array by grid position, so the grid items must keep that array's
        // order, as initItems copies it.
        event.setCategory(popup.categories[position]);
        de.greenrobot.event.EventBus.getDefault().post(event);

        popup.dismiss();
    }
}
