/*
 * Keeps a destination row's name text and trash icon in the row's tag.
 */
package com.peldenor.haohuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DestinationViewHolder {
    TextView name;
    ImageView deleteIcon;
}
