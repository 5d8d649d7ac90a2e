/*
 * Dismisses the given BladeView's popup window when run, and does nothing if there is no popup.
 */
package com.peldenor.haohuo.view.plistview;

class DismissRunnable implements Runnable {
	final BladeView bladeView;

	DismissRunnable(BladeView bladeView) {
		this.bladeView = bladeView;
	}

	@Override
	public void run() {
		if (bladeView.popupWindow != null) {
			bladeView.popupWindow.dismiss();
		}
	}
}
