package com.mivorio.dev439549.app456342;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Displays a feed of content
 */
public abstract class YouTubeActivityBase extends SherlockActivity {
    private static final String TAG = "YouTubeActivity";
    /**
     * The creator will fill this in (via getFeedUrl) to contain the URL
     * for the feed to be displayed in the list
     */
    static String feedUrl;
    int navigationMode = -1;

    // Cursor over the videos of the current channel
    Cursor cursor = null;

    long channelId = -1;

    // Menu item placeholder for animation while refreshing
    private MenuItem refreshItem;
    private boolean progressPending;

    /**
     * Dialog id for an About dialog
     */
    static final int DIALOG_ABOUT = 0;

    // This will verify the service has loaded the requested feed
    private YouTubeResponseReceiver responseReceiver;

    private void registerStartReceiver() {
        if (startReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev439549.app456342.intent.action.FEED_STARTING");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            startReceiver = new YouTubeStartReceiver(this);
            registerReceiver(startReceiver,filter);
        }
    }

    // This will let us know the service has started loading a feed
    private YouTubeStartReceiver startReceiver;

    final void loadCursor() {
        ContentResolver resolver = getContentResolver();

        // Fields to return in the Cursor
        String[] searchFields = { "_id", "title",
        			"video_id", "description",
        			"pubdate", "thumb" };
        
        String[] selectionArgs = new String[] {Long.toString(channelId)};    

        // The previous cursor is released before it is replaced, so the managed-cursor list never
        // holds a stale cursor.
        if (cursor != null) {
            stopManagingCursor(cursor);
            cursor.deactivate();
            cursor = null;
        }

        // Get the Cursor for the videos of the channel

        cursor = resolver.query(EntriesContract.ENTRIES_URI, 
                                searchFields, 
                                "channel_id = ?",
                                selectionArgs,
                                null); 
        startManagingCursor(cursor);
        
        String message = "mSiteCursor count after query: " + cursor.getCount();
    }

    /**
     * Called by the super class to find the feed URL for this class
     * @return The feed URL to be displayed
     */
    protected abstract String getFeedUrl();

    /**
     * Start an activity to view an item
     * @param position Position of the item to view
     */
    public final void openVideo(int position) {

        // A negative position is ignored. Any other position is used directly on the shared
        // cursor, so it must be within the current cursor's rows.
        if (position >= 0)
        {
            Cursor c = cursor;
            c.moveToPosition(position);
            String videoId = c.getString(c.getColumnIndexOrThrow("video_id"));
            Intent intent = null;

            String vWWWPage = null;
            if ((videoId != null) && !videoId.equals("")) {
                vWWWPage = "http://www.youtube.com/watch?v=" + videoId;
            }
            else {
                vWWWPage = "";
            }

            // See if YouTube app is installed and should receive the intent.
            // If not, launch a web browser
            if ((videoId != null) && !videoId.equals(""))
            {
                // Prefer an app that handles the vnd.youtube scheme. If none resolves, fall back
                // to the watch page in a browser.
                Uri videoUri = Uri.parse("vnd.youtube:" + videoId);
                intent = new Intent(Intent.ACTION_VIEW, videoUri);
                intent.putExtra("VIDEO_ID", videoId);
                List<ResolveInfo> intentActivities = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (intentActivities.size() == 0)
                {
                    videoUri = Uri.parse(vWWWPage);
                    intent = new Intent(Intent.ACTION_VIEW, videoUri);
                }
            }
            else if ((vWWWPage != null) && !vWWWPage.equals(""))
            {
                Uri videoUri = Uri.parse(vWWWPage);
                intent = new Intent(Intent.ACTION_VIEW, videoUri);
            }

            if (intent != null)
            {
                // queryIntentActivities can still disagree with startActivity, so a missing
                // handler falls back to the web page. With an empty video id the fallback URI is
                // empty, and any failure there is swallowed.
                try {
                    startActivity(intent);
                } catch(ActivityNotFoundException ex) {
                    // Fall back on the web page
                    Uri videoUri = Uri.parse(vWWWPage);
                    intent = new Intent(Intent.ACTION_VIEW, videoUri);
                    try {
                        startActivity(intent);
                    } catch(Exception e) {
                        // We tried, just ignore the error
                    }
                }
            }
        }
    }
    
    protected abstract void setAdapter(YouTubeCursorAdapter adapter);

    /**
     * Update the feed with new content from the server
     */
    public final void updateFeed(boolean fromUser) {
    	// At most one feed request is in flight at a time. responseReceiver stays non-null until
    	// the processed broadcast arrives or the activity pauses, so repeated calls from onResume
    	// or the refresh item do nothing meanwhile. An empty or null feed URL disables loading
    	// entirely.
    	if (responseReceiver == null
                && (feedUrl != null) && !feedUrl.equals(""))
        {     
    		ContentResolver resolver = getContentResolver();
    		
            // Add record if doesn't exist yet
            ContentValues values = new ContentValues();
            values.put("title", feedUrl);
            values.put("link", feedUrl);
            // The insert doubles as a lookup. The returned URI identifies the feed row, and its id
            // becomes channelId, which filters the video cursor and keys every last_update write.
            Uri uri = resolver.insert(ChannelsContract.CONTENT_URI, values);
            boolean hasNoUpdateSinceThreshold = true;
             
            // Current time stamp text
            String currentDateString = DateFormatter.getCurrentFormattedDate();
            Cursor cursor = resolver.query(uri, 
                    null, 
                    null, 
                    null, 
                    null);
            
            if (cursor != null && cursor.moveToFirst()) {
            	channelId = ContentUris.parseId(uri);

            	// Verify last update time is before threshold date
                if (!fromUser) {
                	String dateString = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));
	                if (dateString != null && !dateString.equals("")) {
	                    Date newestDate = DateFormatter.parse(dateString);
	                    if (newestDate != null) {
	                    	Calendar c = Calendar.getInstance(); 
	                    	c.setTime(newestDate); 
	                    	c.add(Calendar.MINUTE, 5);
	                    	newestDate = c.getTime();
	                    	Date currentDate = DateFormatter.parse(currentDateString);
	                    	// If either date fails to parse, the -1 default counts as stale and
	                    	// forces a reload rather than blocking updates.
	                    	int compareValue = -1;
	                    	if (newestDate != null && currentDate != null) {
	                    		compareValue = newestDate.compareTo(currentDate);
	                    	}
	
	                        if (compareValue < 0) {
	                        	hasNoUpdateSinceThreshold = true;
	                        }
	                        else {
	                        	hasNoUpdateSinceThreshold = false;
	                        }
	                    }
	                }
                }                   
               cursor.close();
            }
            else {
            	// Without a readable feed row there is no valid channelId, so no request is made.
            	hasNoUpdateSinceThreshold = false;
            }

            // When true, a load request is sent to the service. It stays true when the row has no
            // parseable last update time or when the user asked for the refresh. It turns false
            // when the last update is less than five minutes old or when the feed row could not be
            // read.
            if (hasNoUpdateSinceThreshold) {
                if (!fromUser) {
                    prepareFeedLoad();
                }

            	// Listen for the processed feed and start the service request
            	IntentFilter filter = new IntentFilter("com.mivorio.dev439549.app456342.intent.action.FEED_PROCESSED");
	            filter.addCategory(Intent.CATEGORY_DEFAULT);
	            responseReceiver = new YouTubeResponseReceiver(this);
	            // The receiver is registered before the service starts so that a fast completion
	            // broadcast cannot be missed.
	            registerReceiver(responseReceiver,filter);
	        
	            // Set last update date to blank
	            ContentValues lastUpdateValues = new ContentValues();
	            // Clearing last_update before starting the service means an interrupted load
	            // leaves no timestamp. The next automatic check then treats the feed as stale. The
	            // timestamp is written back only after the processed broadcast arrives.
	            lastUpdateValues.put("last_update", "");
	            resolver.update(ChannelsContract.CONTENT_URI
	                    , lastUpdateValues
	                    , "_id=?", 
	                    new String [] { "" + channelId });
	
	        	Intent getFeedService = new Intent(this, YouTubeService.class);
	        
	            // Pass the feed URL and channel id through as parameters.
	            getFeedService.putExtra("URL", feedUrl);
	            getFeedService.putExtra("CHANNEL_ID", channelId);
	            // Items absent from the fetched feed are kept.
	            getFeedService.putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
	            startService(getFeedService);
            }
            else {
                unregisterResponseReceiver();
            }
        }
    }

    /**
     * Called by the super class to find the layout id for a list item
     * for this class.
     * @return The layout id for list items to be displayed.
     */
    protected abstract int getLayoutId();

    /**
     * Share the video
     * @param position Position of the item to share
     */
	public final void shareVideo(int position) {
        if (position >= 0)
        {
            Cursor c = cursor;
            c.moveToPosition(position);
            
        	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        	shareIntent.setType("text/plain");

        	String vWWWPage = "http://www.youtube.com/watch?v=" + c.getString(c.getColumnIndexOrThrow("video_id"));
            // The prefix is always present, so this is never an empty string and ": " is always
            // appended.
            if (!vWWWPage.equals("")) {
            	vWWWPage += ": ";
            }
        	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, vWWWPage);
        	startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
    	}
	}

	/**
	 * Used by the super class to find the list view that will
	 * contain the list items.
	 * @return The computed list view
	 */
	protected abstract ListView getListView();

	/**
	 * Get the adapter for the feed
	 * @return The adapter that provides data to the feed view
	 */
	protected abstract YouTubeCursorAdapter getAdapter();

    protected abstract String getScreenName();
    protected abstract void clearLoading();
    protected abstract void prepareFeedLoad();
    
    protected abstract boolean isHomeUpEnabled();

    /**
     * Disconnect interest in getting request for the current feed.
     */
    protected final void unregisterResponseReceiver() {
        if (responseReceiver != null) {
            unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    /**
     * The refresh menu item may not exist yet when a load starts. In that case the request is
     * remembered and replayed from onCreateOptionsMenu.
     */
    protected final void showProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.refresh_progress);
            progressPending = false;
        }
        else {
            progressPending = true;
        }
    }

    /**
     * This always clears the pending flag and calls clearLoading, even when there is no menu item
     * to reset.
     */
    protected final void hideProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(null);
        }
        clearLoading();
        progressPending = false;
    }

    @Override
    public void onBackPressed() {
        ActivityLifecycle.onBackPressed(this);
        super.onBackPressed();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.init(this);
        feedUrl = getFeedUrl();
        // -1 means not yet chosen. Once set, the mode is kept and re-applied in onStart.
        if (navigationMode == -1) {
            navigationMode = ActionBarHelper.getNavigationMode(this);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.configure(actionBar, false, isHomeUpEnabled());
            ActionBarHelper.applyNavigationMode(this, actionBar, navigationMode);
        }

        // The start receiver must be registered before updateFeed, because the service can
        // announce FEED_STARTING as soon as it is started.
        registerStartReceiver();
        updateFeed(false);
        
        // Grab the videos of the channel that will be
        // displayed in the list.
        if ((feedUrl != null) && !feedUrl.equals(""))
        {
            loadCursor();

            YouTubeCursorAdapter listAdapter = new YouTubeCursorAdapter(this, cursor,getListView(),getLayoutId());
            setAdapter(listAdapter);
        }

        ActivityLifecycle.attachBanner(this, (LinearLayout)findViewById(R.id.AdRoot));

        UiHelper.setup(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DIALOG_ABOUT:
                dialog = AboutDialog.createAboutDialog(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }
     
    /*
     * Inflate the menu and keep a handle on the refresh item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.inflateMenu(getSupportMenuInflater(), menu);
        refreshItem = menu.findItem(R.id.menu_item_refresh);
        // This applies a progress request that arrived before the menu was inflated.
        if (progressPending) {
            showProgress();
        }

        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onDestroy() {
        ActivityLifecycle.onDestroyed(this);
        super.onDestroy(); 
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_item_refresh:
                updateFeed(true);
                return true;
            default:
                return ActionBarHelper.onItemSelected(this, item) || super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        ActivityLifecycle.onPaused(this);
    	super.onPause();

    	// Stop listening for requests to start a feed
    	if (startReceiver != null) {
            unregisterReceiver(startReceiver);
            startReceiver = null;
    	}

    	// Stop listening for requests to complete a feed
    	unregisterResponseReceiver();

        // This stops the service on pause. Any load cut short leaves last_update blank, so the
        // next resume reloads.
        hideProgress();

        // Release service
        stopService(new Intent(this, YouTubeService.class));
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == DIALOG_ABOUT) {
            AboutDialog.refreshAdVisibility(dialog);
        }
    }

    @Override
    protected void onResume() {
    	super.onResume();	
        ActivityLifecycle.onResumed(this);
        
        registerStartReceiver();
        updateFeed(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityLifecycle.onStarted(this);
        ActionBarHelper.restoreNavigationMode(getSupportActionBar(), navigationMode);
        AnalyticsUtils.trackScreenWithActivity(this, getScreenName());

    }

    @Override
    protected void onStop() {
        super.onStop(); 
        ActivityLifecycle.onStopped(this);
        AnalyticsUtils.endSession(this);
    }

    public static class YouTubeResponseReceiver extends BroadcastReceiver {
    	final YouTubeActivityBase activity;
    	
    	public YouTubeResponseReceiver(YouTubeActivityBase a) {
    		activity = a;
    	}

    	@Override public void onReceive(Context context, Intent intent) {		
    		String urlMessage = intent.getStringExtra("URL");
    		boolean loadStarting = intent.getBooleanExtra("STARTING",false);
    		// FEED_STARTING shows progress regardless of URL. Other actions are matched by the URL
    		// extra.
    		if (intent.getAction().equals("com.mivorio.dev439549.app456342.intent.action.FEED_STARTING")) {
    			activity.showProgress();
    		}
    		else if ((urlMessage != null) && urlMessage.equals(YouTubeActivityBase.feedUrl)) {
    			// A STARTING extra on a processed broadcast only shows progress and keeps the
    			// receiver registered for the final result.
    			if (loadStarting) {
    				activity.showProgress();
    			}
    			else {
    				// The order matters here. Reload the cursor, then swap it into the adapter,
    				// then unregister so a later updateFeed can issue a new request, then stamp
    				// the completion time.
    				activity.hideProgress();
    				activity.loadCursor();
    				YouTubeCursorAdapter adapter = activity.getAdapter();
    		        if (adapter != null) {
    		        	adapter.changeCursor(activity.cursor);
    		        	adapter.notifyDataSetChanged();
    		        }
    		        activity.unregisterResponseReceiver();
    		        
    		        // update the "last update" date
    				String dateString = DateFormatter.getCurrentFormattedDate();
    				
    		        ContentResolver resolver = activity.getContentResolver();
    		        
                    // Record the time of this update
                    ContentValues lastUpdateValues = new ContentValues();
                    lastUpdateValues.put("last_update", dateString);

    	            // This uses the activity's channelId as set by the updateFeed call that
    	            // started this load.
    	            resolver.update(ChannelsContract.CONTENT_URI
                            , lastUpdateValues
                            , "_id=?", 
                            new String [] { "" + activity.channelId });
    			}
    		}	
    	}
    }

    public static class YouTubeStartReceiver extends BroadcastReceiver {
    	final YouTubeActivityBase activity;

    	public YouTubeStartReceiver(YouTubeActivityBase a) {
    		activity = a;
    	}

        @Override public void onReceive(Context context, Intent intent) {
        	String urlMessage = intent.getStringExtra("URL");
        	// Starts for other feeds are ignored.
        	if ((urlMessage != null) && urlMessage.equals(YouTubeActivityBase.feedUrl)) {
        		activity.showProgress();
        	}
        }
    }
}
