/*
 * Shows a YouTube feed in a pull-to-refresh list and supplies the hooks that YouTubeActivityBase
 * calls: the layout id, the list view, the adapter, and starting and ending the refresh spinner. A
 * tap opens a video and a long press shares one; both shift the list position by positionOffset
 * first. The list's scroll state is saved in onSaveInstanceState and read back in
 * onRestoreInstanceState. It is applied once in onResume and then dropped.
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

public class Youtube134023 extends YouTubeActivityBase
  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  private static final String LIST_STATE = "listState";
  private static final String TAG = "YouTubeActivity";
  private static final int YOUTUBE_ITEM_CARD = 1;
  private static final int YOUTUBE_ITEM_CLASSIC = 0;
  /**
   * Static, so every instance of this activity shares one preferences helper.
   */
  private static AppPrefs settings = new AppPrefs();
  private PullToRefreshListView refreshListView;

  /**
   * Not read anywhere in this class.
   */
  ClickAction contentState = ClickAction.SHOW_YOUTUBE_CONTENT;
  private Parcelable savedListState = null;

  /**
   * Starts at 0 and is decremented in onCreate, so clicks are resolved with an offset of -1.
   */
  private int positionOffset = 0;
  private int itemStyle = YOUTUBE_ITEM_CLASSIC;

  @Override
  protected final String getFeedUrl()
  {
    return getString(R.string.module_name_youtube);
  }

  @Override
  protected final void setAdapter(YouTubeCursorAdapter adapter)
  {
    if (this.refreshListView != null)
    {
      ListView listView = this.refreshListView.getRefreshableView();
      if (listView != null)
        listView.setAdapter(adapter);
    }
  }

  @Override
  protected final int getLayoutId()
  {
    // itemStyle is never changed from YOUTUBE_ITEM_CLASSIC, so the card layout is never
    // chosen here.
    if (itemStyle == YOUTUBE_ITEM_CARD)
      return R.layout.youtube_layout_card;
    else
      return R.layout.youtube_layout;
  }

  @Override
  protected final ListView getListView()
  {
    if (this.refreshListView != null)
      return this.refreshListView.getRefreshableView();
    else
      return null;
  }

  @Override
  protected final YouTubeCursorAdapter getAdapter()
  {
    // Returns null when either the pull-to-refresh view or its inner list is missing.
    if (this.refreshListView != null)
    {
      ListView listView = this.refreshListView.getRefreshableView();
      if (listView != null)
      {
        // The list's adapter is assumed to be a HeaderViewListAdapter, which ListView uses when
        // headers or footers are attached; the real adapter is unwrapped from it.
        YouTubeCursorAdapter adapter = (YouTubeCursorAdapter)((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter();
        return adapter;
      }
    }
    return null;
  }

  @Override
  protected final String getScreenName()
  {
    return "YouTube";
  }

  @Override
  protected final void clearLoading()
  {
    if (this.refreshListView != null)
      this.refreshListView.onRefreshComplete();
  }

  @Override
  protected final void prepareFeedLoad()
  {
    // setRefreshing shows the pull-to-refresh spinner. clearLoading's onRefreshComplete hides it
    // again.
    if (this.refreshListView != null)
      this.refreshListView.setRefreshing();
  }

  @Override
  protected final boolean isHomeUpEnabled()
  {
    // Whether the home-up button is enabled is read from the "classic" preference.
    return settings.getBoolean(this, "classic");
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The layout is set and the list wired up before super.onCreate, so any getListView or
    // setAdapter call made from the base onCreate finds the view.
    setContentView(R.layout.youtube);
    refreshListView = ((PullToRefreshListView)findViewById(R.id.list));

    // item positions are shifted by one
    positionOffset--;
    if (refreshListView != null)
    {
      refreshListView.setOnRefreshListener(new RefreshListener(this));

      ListView listView = refreshListView.getRefreshableView();
      if (listView != null)
      {
        listView.setFooterDividersEnabled(false);
        // Classic items get a 2-pixel coloured divider; card items get none.
        if (itemStyle == YOUTUBE_ITEM_CLASSIC)
        {
          listView.setDivider(new ColorDrawable(getResources().getColor(R.color.feed_list_item_divider)));
          listView.setDividerHeight(2);
        }
        else  if (itemStyle == YOUTUBE_ITEM_CARD)
        {
          listView.setDivider(null);
          listView.setDividerHeight(0);
        }

        // This activity handles both tap and long press itself through the two listener
        // interfaces.
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
      }
    }

    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // The refresh menu is inflated first, then the base class adds its own items.
    getSupportMenuInflater().inflate(R.menu.refresh, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {

    int p = positionOffset + position;
    openVideo(p);
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    shareVideo(positionOffset + position);
    // Returning true consumes the long press, so no normal click follows it.
    return true;
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    // Android calls this between onStart and onResume, so the state is only held here and applied
    // in onResume, once the list exists.
    savedListState = savedInstanceState.getParcelable(LIST_STATE);
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onResume()
  {
    if (savedListState != null)
    {
      if (refreshListView != null)
      {
        ListView listView = refreshListView.getRefreshableView();
        // No null check on listView here, unlike setAdapter.
        listView.onRestoreInstanceState(savedListState);
      }
      // Cleared after use so a later resume does not jump back to an old scroll position.
      savedListState = null;
    }

    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    // The list state is captured after the base saves, and it is written even when null so the key
    // is always present.
    super.onSaveInstanceState(outState);
    if (refreshListView != null)
    {
      ListView listView = refreshListView.getRefreshableView();
      savedListState = listView.onSaveInstanceState();
    }
    outState.putParcelable(LIST_STATE, savedListState);
  }
}
