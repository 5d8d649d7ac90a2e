/*
 * Stand-in for android-spinnerwheel's AbstractWheelTextAdapter (not served): inflates the item layout
 * (or makes a TextView when there is none) and puts getItemText into its text view.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    protected static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private int textSize = 24;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // A plain text view here gets only the text size; the library's adapter also sets its
            // text color and centers it.
            convertView = itemResourceId == TEXT_VIEW_ITEM_RESOURCE ? new TextView(context)
                    : inflater.inflate(itemResourceId, parent, false);
        }
        // A view that is not a TextView fails here with ClassCastException, where the library's
        // adapter throws IllegalStateException.
        TextView textView = (TextView) (itemTextResourceId == NO_RESOURCE ? convertView
                : convertView.findViewById(itemTextResourceId));
        CharSequence text = getItemText(index);
        textView.setText(text == null ? "" : text);
        if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
            textView.setTextSize(textSize);
        }
        return convertView;
    }
}
