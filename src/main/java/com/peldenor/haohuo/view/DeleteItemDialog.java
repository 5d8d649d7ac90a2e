/*
 * Builds and shows a full-width dialog holding a delete button. A press goes through
 * DeleteItemClickListener to the listener given to setDeleteListener. That listener is read at
 * click time, so it can be set before or after showing, but it must be set before the button is
 * pressed.
 */
package com.peldenor.haohuo.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.peldenor.haohuo.R;

public class DeleteItemDialog {

    private Dialog dialog;
    OnDeleteButtonClickListener deleteListener;

    /**
     * Each call inflates a fresh view and replaces the stored dialog with a new one.
     */
    public void showDeleteDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.delete_item_dialog, null);

        Button btnDelete = (Button) view.findViewById(R.id.id_dialog_btn_delete);
        btnDelete.setOnClickListener(new DeleteItemClickListener(this));

        this.dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        this.dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Position 0,0 with full width and wrapped height is applied to the window after the
        // content is set, and a touch outside the dialog closes it.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.dialog.onWindowAttributesChanged(wl);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.show();
    }

    public void setDeleteListener(OnDeleteButtonClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
