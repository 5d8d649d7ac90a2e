/*
 * Receives the destination string whose trash icon was tapped in a DestinationAdapter row.
 */
package com.peldenor.haohuo.adapter;

public interface DestinationDeleteCallback {
    void onDestinationRemoved(String destination);
}
