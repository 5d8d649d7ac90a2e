/*
 * Lists destination strings, one row each with the name and a trash icon. A tap on the icon goes
 * through DestinationDeleteListener to the DestinationDeleteCallback set with setListener, passing
 * that row's string. This class does not change the list itself; the callback decides what to
 * remove.
 */
package com.peldenor.haohuo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenor.haohuo.R;

import java.util.ArrayList;

/**
 * 常跑线路列表。
 */
public class DestinationAdapter extends BaseAdapter {

    LayoutInflater inflater = null;
    /**
     * Held as given; null counts as an empty list.
     */
    private ArrayList<String> destinations;
    Activity activity;
    DestinationDeleteCallback listener;

    public DestinationAdapter(Activity activity, ArrayList<String> destinations) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.destinations = destinations;
    }

    public String getDestination(int position) {
        // Null when the list is null or empty, so getItem returns null then; otherwise
        // ArrayList.get bounds apply.
        return (destinations == null || destinations.size() == 0) ? null : destinations.get(position);
    }

    public void setListener(DestinationDeleteCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return destinations == null ? 0 : destinations.size();
    }

    @Override
    public Object getItem(int position) {
        return getDestination(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DestinationViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_often_destination, null);
            holder = new DestinationViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.id_destination);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.img_trash);
            convertView.setTag(holder);
        } else {
            holder = (DestinationViewHolder) convertView.getTag();
        }
        String destination = getDestination(position);
        holder.name.setText(destination);
        // A new listener on each bind makes a recycled row delete the destination it now shows.
        // setListener must be called before any tap, since the click reads that field.
        holder.deleteIcon.setOnClickListener(new DestinationDeleteListener(this, destination));
        return convertView;
    }
}
