/* Stand-in for android-spinnerwheel's OnWheelScrollListener (not served): told around a user's scroll. */
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
