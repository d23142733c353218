/*
 * Shows the uploads feed as a pull-to-refresh list and fills in the hooks of YouTubeActivityBase:
 * which item layout to use, which feed URL to load, and how to reach the list, its adapter and the
 * refresh indicator. onCreate builds the views and listeners before handing over to the base
 * class, a tap opens a video and a long press shares it, and the list's scroll state is carried
 * across recreation through the saved-instance Bundle.
 */
package com.mivorio.dev439549.app456342;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;

public class Youtube134017 extends YouTubeActivityBase
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = "YouTubeActivity";
    private static final String LIST_STATE = "listState";
    /**
     * itemStyle chooses between these two styles for both the item layout and the divider look.
     */
    private static final int YOUTUBE_ITEM_CLASSIC = 0;
    private static final int YOUTUBE_ITEM_CARD = 1;

    ClickAction clickAction = ClickAction.SHOW_YOUTUBE_CONTENT;
    private PullToRefreshListView refreshListView;
    private Parcelable listState = null;
    private static AppPrefs appPrefs = new AppPrefs();
    /**
     * Added to a ListView position to get the item index; onCreate sets it to -1.
     */
    private int offset = 0;
    private int itemStyle = YOUTUBE_ITEM_CLASSIC;

    @Override
    protected final int getLayoutId() {
        return (itemStyle == YOUTUBE_ITEM_CARD) ? R.layout.youtube_134017_list_itemcard : R.layout.youtube_134017_list_item;

    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.feed_uploads);
    }

    @Override
    protected final void setAdapter(YouTubeCursorAdapter adapter) {

        if (refreshListView != null) {
            ListView lv = refreshListView.getRefreshableView();

            if (lv != null) {
                lv.setAdapter(adapter);
            }
        }
    }

    @Override
    protected final ListView getListView() {
        return refreshListView != null ? refreshListView.getRefreshableView() : null;
    }

    @Override
    protected final YouTubeCursorAdapter getAdapter() {
        YouTubeCursorAdapter adapter = null;

        if (refreshListView != null) {
            ListView lv = refreshListView.getRefreshableView();

            if (lv != null) {
                // The cast relies on the ListView having wrapped the adapter in a
                // HeaderViewListAdapter, as it does once header or footer views exist, and on
                // setAdapter having run first.
                HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter) lv.getAdapter();
                adapter = (YouTubeCursorAdapter) wrapperAdapter.getWrappedAdapter();
            }
        }

        return adapter;
    }

    @Override
    protected final String getScreenName() {
        return "YouTube";
    }

    @Override
    protected final void clearLoading() {
        if (refreshListView != null) {
            // onRefreshComplete hides the pull-to-refresh indicator that prepareFeedLoad shows
            // with setRefreshing.
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    protected final void prepareFeedLoad() {
        if (refreshListView != null) {
            refreshListView.setRefreshing();
        }
    }

    @Override
    protected final boolean isHomeUpEnabled() {
        return appPrefs.getBoolean(this, "classic");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Set ListView header and adapter and listeners
        setContentView(R.layout.youtube_134017_listview);

        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        ListView listView;
        // account for the pull-to-refresh header row in item positions
        offset--;
        // Add an OnRefreshListener to the ListView
        if (refreshListView != null) {
            refreshListView.setOnRefreshListener(new RefreshListener(this));

            listView = refreshListView.getRefreshableView();
            if (listView != null) {
                // Set it to false so the list footer doesn't always show up
                listView.setFooterDividersEnabled(false);

                // Classic is the simple list style. Card is the card based list style
                if (itemStyle == YOUTUBE_ITEM_CLASSIC) {
                    // Classic items are separated by a 2-pixel red line; card items get no divider
                    // at all.
                    listView.setDivider(new ColorDrawable(getResources().getColor(R.color.red)));
                    listView.setDividerHeight(2);
                } else if (itemStyle == YOUTUBE_ITEM_CARD) {
                    listView.setDivider(null);
                    listView.setDividerHeight(0);
                }                

            
                listView.setOnItemLongClickListener(this);
                listView.setOnItemClickListener(this);
            }
        }
      
        // super.onCreate comes last so base-class code it runs finds refreshListView and the
        // listeners already in place.
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.youtube_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With offset -1, a tap at position 1, the first row under the header, opens item 0.
        int itemIndex = offset + position;
        openVideo(itemIndex);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        int itemIndex = offset + position;
        shareVideo(itemIndex);
        // Returning true consumes the long press so no click is delivered after it.
        return true;
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Only stored here; it is applied in onResume, which runs after this callback.
        listState = savedInstanceState.getParcelable(LIST_STATE);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        if (listState != null) {
            if (refreshListView != null) {
                refreshListView.getRefreshableView().onRestoreInstanceState(listState);
            }
            // Cleared after use so later resumes do not scroll the list back to this saved
            // position.
            listState = null;
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (refreshListView != null) {
            // The ListView's own saved state, including its scroll position, goes into the Bundle
            // under LIST_STATE; if refreshListView is null, whatever listState already held,
            // possibly null, is saved instead.
            listState = refreshListView.getRefreshableView().onSaveInstanceState();
        }
        savedInstanceState.putParcelable(LIST_STATE, listState);
    }
}
