/*
 * Click handler that closes the web view screen by finishing the activity passed to its
 * constructor, whichever view was clicked.
 */
package com.peldenor.haohuo.activity;

import android.view.View;

class WebViewCloseListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewCloseListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
