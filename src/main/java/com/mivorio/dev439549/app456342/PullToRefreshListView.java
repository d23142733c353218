/*
 * Wraps a ListView in a layout that watches touches for a downward pull that starts at the list's
 * top. dispatchTouchEvent records the down position only when the list is at its top. On a release
 * past the pull distance, it switches the header to refreshing and calls the listener. Every event
 * is then passed on, so the list still scrolls, and the refreshing flag blocks another pull until
 * onRefreshComplete clears it.
 */
package com.mivorio.dev439549.app456342;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header row; pulling the list down from its top asks the listener for a
 * refresh, and the header shows the refreshing state from setRefreshing() until onRefreshComplete().
 */
public class PullToRefreshListView extends LinearLayout {

    interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Multiplied by the display density on each release, so the pull length is the same across
     * screens.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private final ListView listView;
    private final TextView header;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing = false;
    /**
     * -1 marks a touch that did not start with the list at its top.
     */
    private float downY = -1;

    public PullToRefreshListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // These paddings are raw pixels, not scaled by density.
        header.setPadding(0, 16, 0, 16);
        header.setText(R.string.pull_to_refresh);
        listView = new ListView(context);
        // The header makes the list wrap its adapter in a HeaderViewListAdapter, one row above
        // the items.
        listView.addHeaderView(header, null, false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final ListView getRefreshableView() {
        return listView;
    }

    public final void setOnRefreshListener(final OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * Ends the refreshing state.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        header.setText(R.string.pull_to_refresh);
    }

    /**
     * Shows the refreshing state.
     */
    public final void setRefreshing() {
        refreshing = true;
        header.setText(R.string.refreshing);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = isAtTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // At a density of 2.0, the pull must exceed 120 pixels.
                final float pullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (downY >= 0 && !refreshing && event.getY() - downY > pullDistance && onRefreshListener != null) {
                    // The refreshing state is set before the listener runs. A listener that
                    // finishes at once and calls onRefreshComplete therefore leaves the header in
                    // its idle text.
                    setRefreshing();
                    onRefreshListener.onRefresh();
                }
                // Cleared after every release, so the next gesture must start at the top again.
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isAtTop() {
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
    }
}
