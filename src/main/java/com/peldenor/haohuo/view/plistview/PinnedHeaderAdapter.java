package com.peldenor.haohuo.view.plistview;

import android.view.View;

public interface PinnedHeaderAdapter {

	// Returns 0 when the header is gone, 1 when visible, 2 when pushed up
	int getHeaderState(int position);

	/**
	 * Alpha runs 0 to 255, 255 fully opaque; position is the first visible item.
	 */
	void configurePinnedHeader(View header,int position,int alpha);
}
