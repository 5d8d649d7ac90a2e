/*
 * A drop-down grid of role categories; a tap posts the chosen category as an event and closes the
 * popup. Labels come from the constructor argument or, when that is null, a built-in list of
 * seven. Construction fills the items list, then inflates and configures the window, then attaches
 * the adapter and click listener to the grid, in that order.
 */
package com.peldenor.haohuo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.adapter.GridTextAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class RoleCategoryPopup extends PopupWindow {

    private LayoutInflater inflater;
    public View popupView;
    private Context context;
    private int layoutId;
    private GridView gridView;
    private GridView roleGrid;
    private GridTextAdapter adapter;
    private ArrayList<String> items;
    /**
     * Built-in labels. The item listener indexes this array by grid position, so it must stay in
     * the same order as items.
     */
    String[] categories = new String[]{"厂家", "商户", "物流公司", "专线", "货代", "信息部", "个人"};

    public RoleCategoryPopup(Context context, int layoutId, String[] categories) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        // A non-null array replaces the defaults outright, so an empty array gives an empty grid.
        if (categories != null) {
            this.categories = categories;
        }
        this.initItems();
        this.initView();
        this.setupGrid();
    }

    /**
     * Must run before setupGrid, which hands items to the adapter.
     */
    private void initItems() {
        this.items = new ArrayList<String>();
        Collections.addAll(items, categories);
    }

    private void setupGrid() {
        this.roleGrid = this.getGridView();
        this.adapter = new GridTextAdapter(this.context, this.items);
        this.roleGrid.setAdapter(this.adapter);
        this.roleGrid.setOnItemClickListener(new RoleCategoryItemClickListener(this));
    }

    /**
     * Must run before setupGrid, which reads the grid found here. The view is made focusable so
     * RoleCategoryKeyListener can receive keys, and the window is full width with wrapped height
     * and a solid background.
     */
    public void initView() {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflater.inflate(this.layoutId, null);
        this.popupView.setFocusable(true);
        this.popupView.setFocusableInTouchMode(true);
        this.gridView = (GridView) popupView.findViewById(R.id.role_select_id_grid_view);
        this.popupView.setFocusableInTouchMode(true);
        this.popupView.setOnKeyListener(new RoleCategoryKeyListener(this));
        this.setContentView(this.popupView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.rgb(252, 252, 252)));
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setOnDismissListener(new RoleCategoryDismissListener(this));
    }

    public GridView getGridView() {
        return this.gridView;
    }
}
