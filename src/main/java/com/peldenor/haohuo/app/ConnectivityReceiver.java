/*
 * Receives connectivity broadcasts for ClientApplication and calls onNetworkChanged on every
 * registered listener. It then re-reads the network type into ClientApplication.networkType.
 */
package com.peldenor.haohuo.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldenor.haohuo.util.NetworkUtil;

class ConnectivityReceiver extends BroadcastReceiver {

    final ClientApplication application;

    ConnectivityReceiver(ClientApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals(ClientApplication.connectivityAction)
                && ClientApplication.listeners.size() > 0) {

            for (final ConnectivityListener listener : ClientApplication.listeners) {
                listener.onNetworkChanged();
            }
        }
        // Runs after the listeners, so a listener reading networkType inside onNetworkChanged sees
        // the value from before this change.
        ClientApplication.networkType =
                NetworkUtil.checkNetwork(ClientApplication.instance);
    }
}
