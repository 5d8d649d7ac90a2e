/*
 * Forwards a click on the delete button to whichever listener is set on the owning dialog at the
 * moment of the click.
 */
package com.peldenor.haohuo.view;

import android.view.View;

class DeleteItemClickListener implements View.OnClickListener {

    final DeleteItemDialog owner;

    DeleteItemClickListener(DeleteItemDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.deleteListener.onDeleteButtonClick(view);
    }
}
