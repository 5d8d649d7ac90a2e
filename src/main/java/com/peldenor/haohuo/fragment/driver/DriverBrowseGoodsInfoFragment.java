/*
 * Shows one category of shippers' goods in a pull-to-refresh list, fed from a per-category
 * ShipperGoodsDao through a cursor loader. Queries go out page by page through GoodsQuery, keyed
 * by the id of the last row received. Pages come back through onEventMainThread(GoodsInfos) and
 * are saved to the dao; the list changes only when the loader delivers a new cursor. A Route event
 * sets the start and end filter and restarts from the first page, and a CalledResultsEvent opens a
 * bottom dialog about the current goods. The EventBus registration lasts from onCreateView to
 * onDestroyView.
 */
package com.peldenor.haohuo.fragment.driver;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.orhanobut.logger.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.GoodsQuery;
import com.peldenor.haohuo.adapter.DriverBrowseGoodsCursorAdapter;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.bean.ShipperGoodsInfo;
import com.peldenor.haohuo.bean.ShipperGoodsInfo.GoodsInfos;
import com.peldenor.haohuo.bean.events.CalledResultsEvent;
import com.peldenor.haohuo.bean.events.Route;
import com.peldenor.haohuo.dao.ShipperGoodsDao;
import com.peldenor.haohuo.fragment.BaseFragment;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.util.DateFormatter;
import com.peldenor.haohuo.util.ToastUtil;
import com.peldenor.haohuo.type.kuaihuo.Category;

import java.util.List;

public class DriverBrowseGoodsInfoFragment extends BaseFragment
  implements LoaderManager.LoaderCallbacks<Cursor>
{
  static final boolean DEBUG = ClientApplication.debug;
  Context context;
  Dialog dialog;
  private DriverBrowseGoodsCursorAdapter goodsAdapter;
  private ShipperGoodsDao goodsDao;
  ShipperGoodsInfo goodsInfo;
  private PullToRefreshListView pullRefreshListView;
  PreferenceStore settings = ClientApplication.getInstance().getUserDao();
  private Category category;
  private ListView listView;
  private String startPlace = "";
  private String endPlace = "";
  
  /**
   * This is the paging key: the _id of the last row of the latest non-empty page. loadNextPage
   * sends it, while loadFirstPage sends an empty string instead.
   */
  private String lastGoodsId = "";
  private int pageCounter;
  private View rootView;

  private void loadFirstPage()
  {
    queryGoods("", this.startPlace, this.endPlace);
  }

  final void loadNextPage()
  {
    queryGoods(this.lastGoodsId, this.startPlace, this.endPlace);
  }

  /**
   * The category is stored as its enum name under "driver_get_biz_category", so onCreateView can
   * rebuild it with Category.valueOf. The argument must not be null.
   */
  public static DriverBrowseGoodsInfoFragment newInstance(Category category)
  {
    DriverBrowseGoodsInfoFragment fragment = new DriverBrowseGoodsInfoFragment();
    Bundle args = new Bundle();
    args.putString("driver_get_biz_category", category.name());
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Builds a dialog from request_for_deal_dialog and fills it from the goodsInfo field: departure
   * time and route, goods and expected car, and the layout's own text with "xx" replaced by the
   * shipper name. OK passes the event on to CalledResultClickListener; cancel goes to
   * DismissClickListener.
   */
  private void showCalledDialog(CalledResultsEvent event)
  {
	LayoutInflater inflater = getActivity().getLayoutInflater();
	View dialogView = inflater.inflate(R.layout.request_for_deal_dialog, null);
	Button cancelBtn = (Button) dialogView.findViewById(R.id.id_btn_dialog_request_deal_negative);
	Button okBtn = (Button) dialogView.findViewById(R.id.id_btn_dialog_request_deal_positive);
	TextView title = (TextView) dialogView.findViewById(R.id.id_tv_deal_bill_dialog_time_and_place);
	TextView bill = (TextView) dialogView.findViewById(R.id.id_tv_deal_bill_dialog_amount_and_cartype);
	TextView bussnissTitile = (TextView) dialogView.findViewById(R.id.id_tv_deal_bill_dialog_content);
	  
	okBtn.setOnClickListener(new CalledResultClickListener(this,event));
	cancelBtn.setOnClickListener(new DismissClickListener(this));
	title.setText(DateFormatter.formatForDisplay(this.goodsInfo.getGo_at())+"  "+this.goodsInfo.getPlace_start()+"--"+this.goodsInfo.getPlace_end());
    bill.setText(this.goodsInfo.getGoods_type()+this.goodsInfo.getGoods_amount()+"  "+this.goodsInfo.getExpect_car_type()+this.goodsInfo.getExpect_car_length());
    bussnissTitile.setText(bussnissTitile.getText().toString().replace("xx",this.goodsInfo.getShipper_name()));
	  
	dialog = new Dialog(getActivity(),R.style.transparentFrameWindowStyle);
	// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full width and as tall as its
	// content.
	dialog.setContentView(dialogView,new ViewGroup.LayoutParams(-1, -2));
		
	Window dWindow = dialog.getWindow(); 
	dWindow.setWindowAnimations(R.style.main_menu_animstyle);
	WindowManager.LayoutParams lp = dWindow.getAttributes(); 
	//设置显示的位置 
	lp.x = 0;  
	lp.y = 0;
	//设置大小
	lp.width = -1;
	lp.height = -2;
	// Applies the changed position and size to the dialog's window.
	dialog.onWindowAttributesChanged(lp);
		
	dialog.setCanceledOnTouchOutside(true);
	dialog.show();
  }
  
  /**
   * An empty lastId asks for the first page. startPlace or endPlace may be null here after a Route
   * event.
   */
  private void queryGoods(String lastId, String startPlace, String endPlace)
  {
	  GoodsQuery.queryGoodsByCategory(category,lastId,startPlace,endPlace);
  }

  /**
   * Refreshing and paging are split. PULL_FROM_START allows only a pull down from the top, which
   * goes to PullRefreshListener; reaching the last item goes to LoadMoreListener. The adapter is
   * set on both the wrapper and its inner ListView, and the row buttons go to the call and apply
   * listeners.
   */
  private void initViews(View rootView)
  {
    this.pullRefreshListView =(PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
    this.listView = ((ListView)this.pullRefreshListView.getRefreshableView());
    this.pullRefreshListView.setOnLastItemVisibleListener(new LoadMoreListener(this));
    this.pullRefreshListView.setOnRefreshListener(new PullRefreshListener(this));
    registerForContextMenu(this.listView);
    this.goodsAdapter = new DriverBrowseGoodsCursorAdapter(getActivity(), this.listView);
    this.pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    this.pullRefreshListView.setAdapter(this.goodsAdapter);
    this.listView.setAdapter(this.goodsAdapter);
    this.goodsAdapter.setPhoneListener(new CallShipperListener(this));
    this.goodsAdapter.setApplyListener(new ShipperMessageListener(this));
  }

  /**
   * Clears this category's stored rows before asking for the first page, so that page replaces the
   * list rather than extending it. It runs on view creation and on every Route event.
   */
  public void reloadData()
  {
    this.goodsDao.deleteByCategory();
    this.goodsAdapter.notifyDataSetChanged();
    loadFirstPage();
  }

  /**
   * Only loader id 0 is created, in onCreateView, and the dao builds the loader itself.
   */
  public Loader<Cursor> onCreateLoader(int id, Bundle args)
  {
    return this.goodsDao.createCursorLoader();
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
	if (savedInstanceState != null)
	{
	  this.pageCounter = savedInstanceState.getInt("mPageCounter");
	  if (DEBUG)
		Log.e("DriverBrowseGoodsInfoFragment", "========mPageCounter=====>>>" + this.pageCounter);
	}
	context = getActivity();
	rootView = inflater.inflate(R.layout.company_car_biz_info_full, null);
	category = Category.valueOf(getArguments().getString("driver_get_biz_category"));
	goodsDao = new ShipperGoodsDao(ClientApplication.getAppContext(), category);
	// goodsDao must exist before this call because onCreateLoader uses it. category must be read
	// before that, since the dao is built per category.
	getLoaderManager().initLoader(0, null, this);
	initViews(rootView);
	// Only the list shown listens: a tab hidden on the back stack has no view.
	EventBus.getDefault().register(this);
	// reloadData uses goodsAdapter, so it has to come after initViews.
	reloadData();
	return rootView;
  }

  public void onLoaderReset(Loader<Cursor> paramf)
  {
    if (DEBUG)
      Logger.d("DriverBrowseGoodsInfoFragment", "===========onLoadReset()======");
    // Detaches the old cursor from the adapter before the loader releases it, then tells the dao
    // to notify its observers.
    this.goodsAdapter.swapCursor((Cursor)null);
    this.goodsDao.notifyChange();
  }

  public void onLoadFinished(Loader<Cursor> paramf, Cursor cursor)
  {
    if (DEBUG)
      Logger.d("DriverBrowseGoodsInfoFragment", "===========onLoadFinished()=========");
    // Each new cursor replaces the old one and ends any pull refresh in progress.
    this.goodsAdapter.swapCursor(cursor);
    this.pullRefreshListView.onRefreshComplete();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null)
    {
      this.pageCounter = savedInstanceState.getInt("mPageCounter");
      if (DEBUG)
        Log.e("DriverBrowseGoodsInfoFragment", "========mPageCounter=====>>>" + this.pageCounter);
    }
  }

  /**
   * onCreate and onCreateView both read pageCounter back under the same key.
   */
  public void onSaveInstanceState(Bundle outState)
  {
    outState.putInt("mPageCounter", this.pageCounter);
    super.onSaveInstanceState(outState);
  }

  public void onEventMainThread(GoodsInfos goodsInfos)
  {
    if (DEBUG)
      Logger.i("========= on event  Main Thread===============");
    List results = goodsInfos.getResults();
    // An empty page shows a "no related data found" toast and keeps the rows shown (a first page
    // was cleared before it was asked for). lastGoodsId is left unchanged.
    if (results.size() == 0)
    {
      ToastUtil.showNewLongToast("未查询到相关数据");
      this.pullRefreshListView.onRefreshComplete();
    }
    else
    {
      // With 20 results this reads index 19, the last row's _id, which becomes the key for the
      // next page.
      this.lastGoodsId = ((ShipperGoodsInfo) results.get(-1 + results.size())).get_id();
      // The adapter is not touched here; it gets new data only through swapCursor.
      this.goodsDao.saveAll(goodsInfos.getResults());
    }
  }

  public void onEventMainThread(CalledResultsEvent event)
  {
	if (DEBUG)
	  Logger.v(" called success");
	showCalledDialog(event);
  }
  
  /**
   * Sets the route filter, then reloads from the first page. A place equal to its filter hint
   * string is sent as null: if the start equals R.string.filter_city_start_place and the end is a
   * chosen city, only the end carries a value.
   */
  public void onEventMainThread(Route route)
  {
	if (DEBUG)
	  Logger.e("get route from main fragment"+route.getStartPlace()+route.getEndPlace());
	this.startPlace = route.getStartPlace();
	this.endPlace = route.getEndPlace();
	if(startPlace.equals(context.getString(R.string.filter_city_start_place)))
	  startPlace = null;
	if(endPlace.equals(context.getString(R.string.filter_city_end_place)))
	  endPlace = null;
	reloadData();
  }

  /**
   * Matches the register in onCreateView, so the fragment gets no events while it has no view.
   */
  public void onDestroyView()
  {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }
}
