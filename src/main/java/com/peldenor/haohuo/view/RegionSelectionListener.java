/*
 * Receives each region name tapped in the picker, at every level.
 */
package com.peldenor.haohuo.view;

public interface RegionSelectionListener {

    public void onRegionSelected(String region);
}
