/*
 * Shows the feed named by the feed_favorites string resource as a pull-to-refresh list of videos.
 * onCreate inflates this screen, finds the PullToRefreshListView, sets up its refresh and click
 * listeners, and then calls the base onCreate. prepareFeedLoad and clearLoading start and stop the
 * refresh indicator. A tapped row's position is shifted by itemOffset before it reaches openVideo
 * or shareVideo. The list's scroll position moves through listState: it is written on save, read
 * back on restore, and applied once on the next resume.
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

public class Youtube134020 extends YouTubeActivityBase implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private static final String LIST_STATE = "listState";
	private static final String TAG = "YouTubeActivity";
	/**
	 * The field is static, so every instance of this activity reads preferences through the same
	 * AppPrefs object.
	 */
	private static AppPrefs prefs = new AppPrefs();
	ClickAction contentMode = ClickAction.SHOW_YOUTUBE_CONTENT;
	private PullToRefreshListView refreshListView;
	/**
	 * Null means no scroll state is waiting to be applied.
	 */
	private Parcelable listState = null;
	// Correction is needed to get actual list index because of header view
	private int itemOffset = 0;
	/**
	 * 0 selects the classic look and 1 the card look. getLayoutId treats any other value as
	 * classic, and onCreate leaves the dividers as the layout defines them.
	 */
	private int itemStyle;
	private final static int YOUTUBE_ITEM_CLASSIC = 0;
	private final static int YOUTUBE_ITEM_CARD = 1;

	@Override
	protected final String getFeedUrl() {
		return getString(R.string.feed_favorites);
	}

	@Override
	protected final void setAdapter(final YouTubeCursorAdapter adapter) {
		// If the layout has no pull_refresh_list, the adapter is dropped without an error.
		if (refreshListView != null) {
			final ListView listView = refreshListView.getRefreshableView();
			if (listView != null) {
				listView.setAdapter(adapter);
			}
		}
	}

	@Override
	protected final int getLayoutId() {
		switch (itemStyle) {
			case YOUTUBE_ITEM_CLASSIC:
				return R.layout.fragment_feed;
			case YOUTUBE_ITEM_CARD:
				return R.layout.fragment_feed_card;
			// Unknown styles fall back to the classic row layout.
			default:
				return R.layout.fragment_feed;
		}
	}

	@Override
	protected final ListView getListView() {
		return refreshListView != null ? refreshListView.getRefreshableView() : null;
	}

	@Override
	protected final YouTubeCursorAdapter getAdapter() {
		if (refreshListView != null) {
			final ListView listView = refreshListView.getRefreshableView();
			if (listView != null) {
				// This relies on the list having a header, which makes ListView wrap the adapter
				// in a HeaderViewListAdapter. The inner cursor adapter is returned.
				return (YouTubeCursorAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
			}
		}
		return null;
	}

	@Override
	protected final String getScreenName() {
		return "YouTube";
	}

	@Override
	protected final void clearLoading() {
		if (refreshListView != null) {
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
		// The home-up button is shown only when the stored "classic" flag is true.
		return prefs.getBoolean(this, "classic");
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// This is the screen layout for this activity, not the row layout that getLayoutId
		// returns.
		setContentView(R.layout.youtube134020);

		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// itemOffset goes from 0 to -1, so position 1, the first row below the header, maps to
		// index 0.
		itemOffset -= 1;

		if (refreshListView != null) {
			refreshListView.setOnRefreshListener(new RefreshListener(this));

			final ListView listView = refreshListView.getRefreshableView();
			if (listView != null) {
				listView.setFooterDividersEnabled(false);

				switch (itemStyle) {
					case YOUTUBE_ITEM_CLASSIC:
						listView.setDivider(new ColorDrawable(getResources().getColor(R.color.mivorio_divider_light)));
						// Classic rows are separated by a 2-pixel light divider, while card rows
						// get no divider and zero height.
						listView.setDividerHeight(2);
						break;
					case YOUTUBE_ITEM_CARD:
						listView.setDivider(null);
						listView.setDividerHeight(0);
						break;
				}

				// Both listeners are this activity, and they receive raw positions that still
				// count the header row.
				listView.setOnItemLongClickListener(this);
				listView.setOnItemClickListener(this);
			}
		}

		// Called last, so the list view, refresh listener and click listeners are already in place
		// for any base-class use of getListView or setAdapter.
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_youtube, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
		final long id) {
		// For example, position 3 becomes openVideo(2).
		openVideo(itemOffset + position);
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position,
		final long id) {
		shareVideo(itemOffset + position);
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	@Override
	protected void onRestoreInstanceState(final Bundle state) {
		// The saved scroll state is only stored here; onResume applies it to the list.
		listState = state.getParcelable(LIST_STATE);
		super.onRestoreInstanceState(state);
	}

	@Override
	protected void onResume() {
		if (listState != null) {
			if (refreshListView != null)
				refreshListView.getRefreshableView().onRestoreInstanceState(listState);
			// Clearing it means a later resume does not jump back to an old scroll position.
			listState = null;
		}
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		if (refreshListView != null)
			listState = refreshListView.getRefreshableView().onSaveInstanceState();
		// If there is no list, whatever listState already held, possibly null, is written.
		outState.putParcelable(LIST_STATE, listState);
	}

}
