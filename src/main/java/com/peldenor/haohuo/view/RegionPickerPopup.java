/*
 * A drop-down grid for picking a region in up to three steps: provinces, then a province's cities,
 * then a city's districts, all read from the application's CityDao. Every level reuses one items
 * list that is handed to the grid adapter, so a reload clears and refills that list and then
 * notifies the adapter. The level field is changed by the item and back listeners; it decides
 * which list is loaded and whether the back bar shows. Each tap is reported through
 * selectionListener.
 */
package com.peldenor.haohuo.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.peldenor.haohuo.R;
import com.peldenor.haohuo.adapter.GridTextAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.dao.CityDao;

import java.util.ArrayList;
import java.util.List;

public class RegionPickerPopup extends PopupWindow {

    private LayoutInflater inflater;
    public View popupView;
    /**
     * Listeners in this package assign this directly, so updateNavVisibility has to be called
     * after each change.
     */
    RegionLevel level = RegionLevel.ZERO;
    private Context context;
    private int layoutId;
    private GridView gridView;
    /**
     * Given to the adapter once in setupViews, and afterwards only cleared and refilled in place
     * before each notifyDataSetChanged.
     */
    ArrayList<String> items;
    private CityDao cityDao;
    private GridView regionGrid;
    private GridTextAdapter adapter;
    /**
     * Set by RegionTextUpdater when the anchor is a Button; until then the arrow methods leave the
     * view untouched.
     */
    Button arrowButton;
    private RelativeLayout levelLayout;
    /**
     * Must be set, by toggle or setSelectionListener, before any grid tap, because the item
     * listener calls it on every tap.
     */
    RegionSelectionListener selectionListener;
    /**
     * Kept from the top-level tap so the back button and the district lookup can still use it
     * after the grid has moved on.
     */
    String selectedProvince;

    /**
     * initView must run before setupViews, which reads the grid and the bar from the inflated
     * layout. loadCityDao must also come first, because setupViews reads the province list from
     * cityDao.
     */
    public RegionPickerPopup(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        this.initView();
        this.loadCityDao();
        this.setupViews();
    }

    void loadItems(String parentName) {
        this.items.clear();
        List<String> children = this.cityDao.getCities(parentName);
        this.items.addAll(children);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The district lookup needs both names. With two or more entries they replace the grid; for
     * example, three districts give three cells.
     */
    final void loadChildren(String provinceName, String cityName) {
        List<String> children = this.cityDao.getDistricts(provinceName, cityName);
        // Nothing further to pick: close and start over at the top level
        if (children.size() <= 1) {
            this.level = RegionLevel.ZERO;
            this.dismiss();
            this.resetLevel();
            return;
        }
        this.items.clear();
        this.items.addAll(children);
        this.adapter.notifyDataSetChanged();
    }

    private void refreshState() {
        this.updateNavVisibility();
    }

    // The back/all bar is only shown below the top level
    final void updateNavVisibility() {
        if (this.level.ordinal() == RegionLevel.ZERO.ordinal()) {
            this.levelLayout.setVisibility(View.GONE);
        } else {
            this.levelLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: items must be loaded before the adapter is built, and levelLayout must be
     * found before refreshState reads it. Because level is still ZERO here, the bar starts hidden.
     */
    private void setupViews() {
        this.items = this.cityDao.getProvinces();
        this.regionGrid = this.getGridView();
        this.adapter = new GridTextAdapter(this.context, this.items);
        this.regionGrid.setAdapter(this.adapter);
        this.regionGrid.setOnItemClickListener(new RegionItemClickListener(this));
        this.levelLayout = (RelativeLayout) this.popupView.findViewById(R.id.layout_id_pop_grid);
        this.refreshState();
        Button backBtn = (Button) this.popupView.findViewById(R.id.id_btn_pop_grid_back);
        backBtn.setOnClickListener(new RegionBackClickListener(this));
        Button closeBtn = (Button) this.popupView.findViewById(R.id.id_btn_pop_grid_all);
        closeBtn.setOnClickListener(new RegionCloseClickListener(this));
    }

    private void loadCityDao() {
        ClientApplication application = ClientApplication.getInstance();
        this.cityDao = application.getCityDao();
    }

    /**
     * Sets level before updateNavVisibility so the bar is hidden, then refills the shared list
     * with provinces.
     */
    final void resetLevel() {
        this.level = RegionLevel.ZERO;
        this.updateNavVisibility();
        this.items.clear();
        this.items.addAll(this.cityDao.getProvinces());
        this.adapter.notifyDataSetChanged();
    }

    final void showArrowUp() {
        Resources res = context.getResources();
        Drawable drawable = res.getDrawable(R.drawable.arrow_up);
        drawable.setBounds(1, 1, 50, 50);
        if (arrowButton != null) {
            arrowButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * Applied on each opening, so the arrow points down while the grid is visible and the dismiss
     * listener turns it back up.
     */
    private void showArrowDown() {
        Resources res = context.getResources();
        Drawable drawable = res.getDrawable(R.drawable.arrow_down);
        drawable.setBounds(1, 1, 50, 50);
        if (arrowButton != null) {
            arrowButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * Runs from the constructor before setupViews, which needs the grid found here. The inflated
     * view is made focusable so that RegionKeyListener receives key events.
     */
    public void initView() {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflater.inflate(this.layoutId, null);
        this.popupView.setFocusable(true);
        this.popupView.setFocusableInTouchMode(true);
        this.gridView = (GridView) popupView.findViewById(R.id.id_grid_view);
        this.popupView.setFocusableInTouchMode(true);
        this.popupView.setOnKeyListener(new RegionKeyListener(this));
        this.setContentView(popupView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.rgb(252, 252, 252)));
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setOnDismissListener(new RegionDismissListener(this));
    }

    /**
     * Opens the picker 1 pixel below the given view, or closes it if it is already open. Each
     * opening resets to the province list and installs a RegionTextUpdater for that view, so a
     * pick at any level writes into the view.
     */
    public void toggle(View view) {
        if (this.isShowing()) {
            this.dismiss();
        } else {
            this.resetLevel();
            this.showArrowDown();
            this.showAsDropDown(view, 0, 1);
            this.setSelectionListener(new RegionTextUpdater(this, view));
        }
    }

    public void setSelectionListener(RegionSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public GridView getGridView() {
        return this.gridView;
    }

    /**
     * Opens or closes like toggle, but keeps whatever selection listener is already set.
     */
    public void show(View anchor) {
        if (this.isShowing()) {
            this.dismiss();
        } else {
            this.resetLevel();
            this.showArrowDown();
            this.showAsDropDown(anchor, 0, 1);
        }
    }
}
