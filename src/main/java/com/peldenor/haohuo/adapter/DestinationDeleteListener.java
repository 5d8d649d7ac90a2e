/*
 * Click handler for one row's trash icon. It passes its fixed string to the adapter's listener
 * field, read at click time, so a later setListener takes effect.
 */
package com.peldenor.haohuo.adapter;

import android.view.View;

class DestinationDeleteListener implements View.OnClickListener {
    final DestinationAdapter adapter;
    final String destination;

    DestinationDeleteListener(DestinationAdapter adapter, String destination) {
        this.adapter = adapter;
        this.destination = destination;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onDestinationRemoved(destination);
    }
}
