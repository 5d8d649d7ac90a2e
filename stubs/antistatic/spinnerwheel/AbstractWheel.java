/*
 * Stand-in for android-spinnerwheel's AbstractWheel (not served): a small working wheel. It shows up
 * to visibleItems of its adapter's items around the current one, keeps and sets the current item, and
 * tells its listeners; a tap on an item or a vertical drag is a user's scroll to another item.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends LinearLayout {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private int firstShown;
    private float downY;

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        showItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Ignores an index outside the adapter, like the library's non-cyclic wheel. */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void showItems() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        firstShown = Math.max(0, Math.min(currentItem - visibleItems / 2, count - visibleItems));
        for (int i = firstShown; i < Math.min(count, firstShown + visibleItems); i++) {
            // Every redraw asks the adapter for a new view with no view to reuse, while the
            // library's wheel recycles item views.
            View item = adapter.getItem(i, null, this);
            item.setSelected(i == currentItem);
            addView(item);
        }
    }

    /** A user's scroll: the scrolling listeners hear it start and finish around the change. */
    void scrollTo(int index) {
        // The item changes at once, between the two listener calls; the library's wheel instead
        // scrolls with an animation and reports onScrollingFinished only when that motion stops.
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
        setCurrentItem(Math.max(0, Math.min(index, adapter.getItemsCount() - 1)));
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && getChildCount() > 0) {
            int itemHeight = Math.max(1, getHeight() / getChildCount());
            float moved = event.getY() - downY;
            if (Math.abs(moved) >= itemHeight / 2f) {
                scrollTo(currentItem - Math.round(moved / itemHeight));
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
                        scrollTo(firstShown + i);
                        break;
                    }
                }
            }
        }
        return true;
    }
}
