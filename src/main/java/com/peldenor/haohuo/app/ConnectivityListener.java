/*
 * Callback for network changes; implementations added to ClientApplication.listeners are called on
 * each connectivity broadcast.
 */
package com.peldenor.haohuo.app;

public interface ConnectivityListener {

    void onNetworkChanged();
}
