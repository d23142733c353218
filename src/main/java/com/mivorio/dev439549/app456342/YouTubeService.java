/*
 * Refreshes one YouTube feed per intent on the IntentService worker thread, handling intents one
 * at a time. It broadcasts a start event, saves the channel's refresh time in shared preferences,
 * checks connectivity, then picks a YouTubeConnector fetch from the last segment of the feed URI,
 * passing it the ContentResolver and the channel id. Failures become toasts posted to the main
 * thread through the Handler made in onCreate. A successful refresh can delete the channel's
 * entries whose last_update is older than the refresh start, and a finish event is broadcast once
 * runningCount is back to zero.
 */
package com.mivorio.dev439549.app456342;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

public class YouTubeService extends IntentService {
	private static final String TAG = "YouTubeService";
	
    /**
     * Static, so it counts refreshes across service instances; it is raised before the fetch,
     * lowered after it, and the finish broadcast is sent only when it returns to 0.
     */
    private static int runningCount = 0;    
	 
    /**
     * Set from each intent's extras and read by the later steps of the same onHandleIntent call.
     */
    private long channelId = -1;
    private String feedUrl = "";
    
    /**
     * Null until onCreate, so showToast drops messages posted before then.
     */
    private Handler handler = null;

    /**
     * Extra keys and actions shared with callers and receivers; BUNDLE_STARTING is true on the
     * start broadcast and false on the finish broadcast.
     */
    public static final String BUNDLE_URL = "URL";
    public static final String BUNDLE_CHANNEL_ID = "CHANNEL_ID";
    public static final String BUNDLE_STARTING = "STARTING";
    public static final String BUNDLE_REMOVE_ITEMS_NOT_IN_FEED = "REMOVE_ITEMS_NOT_IN_FEED";
    public static final String ACTION_FEED_STARTING = "com.mivorio.dev439549.app456342.intent.action.FEED_STARTING";
    public static final String ACTION_FEED_PROCESSED = "com.mivorio.dev439549.app456342.intent.action.FEED_PROCESSED";
    
    public YouTubeService() {
        super("YouTubeService");
    }

    /**
     * Posting to the Handler runs the toast on the thread that created it in onCreate rather than
     * on the worker thread handling the intent.
     */
    private void showToast(String message) {
        if (handler != null) {
            handler.post(new ToastRunnable(message, getApplicationContext()));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Service onCreate runs on the main thread, so this Handler is bound to the main looper.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    // Guesses the type of the youtube URI that is passed in.  Once a type is determined 
    // then an appropriate call on the YouTube connector will be made to get the data for the items in that feed
    // and insert it appropriately
    
    @Override
	protected void onHandleIntent(Intent intent) {        	
        final Bundle extras = intent.getExtras();
        feedUrl = "";
        
        // An intent without extras does nothing at all: no broadcasts, no refresh.
        if (extras != null) {
            // A missing channel id reads as 0, the Bundle default.
            channelId = extras.getLong(BUNDLE_CHANNEL_ID);
            
            // find the feed and refresh it
            final String uriString = extras.getString(BUNDLE_URL);
            // feedUrl is null when no URL extra was given; it still goes into both broadcasts.
            feedUrl = uriString;
                        
                        Intent broadcastStarted = new Intent();
                        broadcastStarted.setAction(ACTION_FEED_STARTING);
                        broadcastStarted.addCategory(Intent.CATEGORY_DEFAULT);
                        broadcastStarted.putExtra(BUNDLE_URL, feedUrl);
                        broadcastStarted.putExtra(BUNDLE_STARTING, true);
                        sendBroadcast(broadcastStarted);
                        

                            runningCount++;
                            
                            // Captured before any fetching; it is saved as the channel's refresh
                            // date and later used as the cutoff for deleting stale entries.
                            String strDateBeforeRefresh = DateFormatter.getCurrentFormattedDate();
                            
                            // save this date as the channel's last refresh date
                            
							 String strChannelId = String.valueOf(channelId);
							 // Keyed by the channel id as text, so each channel keeps only its
							 // latest refresh start; commit writes synchronously, which runs here
							 // on the worker thread.
							 SharedPreferences refreshDates = getSharedPreferences("com.mivorio.dev439549.app456342.YouTubeRefreshDates", Context.MODE_PRIVATE);
							 if (refreshDates != null) {
								 SharedPreferences.Editor editor = refreshDates.edit();
								 if (editor != null) {
									 editor.putString(strChannelId, strDateBeforeRefresh);
									 editor.commit();
								 }
							 }
                            
                             ContentResolver cr = getContentResolver();

                             boolean networkAvailable;
                             // When NetworkHelper.isAlwaysAvailable returns true for the YouTube
                             // host, the connectivity check is skipped and the network is treated
                             // as available.
                             if (!NetworkHelper.isAlwaysAvailable("http://www.youtube.com/")) {
                                 // The permission result is stored in NetworkHelper's fields, so
                                 // the permission check runs once and later refreshes reuse it.
                                 if (!NetworkHelper.permissionChecked) {
                                     NetworkHelper.hasNetworkStatePermission = getApplicationContext()
                                             .checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
                                     NetworkHelper.permissionChecked = true;
                                 }
                                 if (NetworkHelper.hasNetworkStatePermission) {
                                     NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                                             .getActiveNetworkInfo();
                                     // Without the permission, or with no connected active
                                     // network, no fetch happens and the no-network toast is
                                     // shown.
                                     networkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                                 } else {
                                     networkAvailable = false;
                                 }
                             } else {
                                 networkAvailable = true;
                             }

                             boolean successful = false;
                             if (networkAvailable) {
                                 YouTubeConnector connector = new YouTubeConnector(this);
                                 final long feedChannelId = channelId;
                                 // A null or empty URL, or a connector whose youtube field is
                                 // null, fails the refresh without any fetch.
                                 if (uriString != null && !uriString.equals("") && connector.youtube != null) {
                                     Uri uri = Uri.parse(uriString);
                                     if (uri != null) {
                                         // Figures out if this YouTube feed's URI is a "channels", "playlistItems" or "search" type
                                         int guessedType = YouTubeConnector.YOUTUBE_INVALID_TYPE;
                                         // Only the last path segment decides the type and a query
                                         // string is not part of it, so a path ending in
                                         // "/search?q=cats" still selects searchVideos.
                                         String lastSegment = uri.getLastPathSegment();
                                         if (lastSegment != null && !lastSegment.equals("")) {
                                             if (lastSegment.equals("channels")) {
                                                 guessedType = YouTubeConnector.YOUTUBE_CHANNELS;
                                             } else if (lastSegment.equals("playlistItems")) {
                                                 guessedType = YouTubeConnector.YOUTUBE_PLAYLISTITEMS;
                                             } else if (lastSegment.equals("search")) {
                                                 guessedType = YouTubeConnector.YOUTUBE_SEARCH;
                                             }
                                         }
                                         switch (guessedType) {
                                             case YouTubeConnector.YOUTUBE_CHANNELS:
                                                 successful = connector.fetchChannelUploads(uri, feedChannelId, cr);
                                                 break;
                                             case YouTubeConnector.YOUTUBE_PLAYLISTITEMS:
                                                 successful = connector.fetchPlaylistItems(uri, feedChannelId, cr);
                                                 break;
                                             case YouTubeConnector.YOUTUBE_SEARCH:
                                                 successful = connector.searchVideos(uri, feedChannelId, cr);
                                                 break;
                                             default:
                                                 // Any other last segment records an invalid-type
                                                 // error on the connector, whose errorMessage is then
                                                 // toasted.
                                                 connector.setError(YouTubeConnector.YOUTUBE_ERROR_INVALID_TYPE);
                                                 successful = false;
                                                 break;
                                         }
                                     } else {
                                         successful = false;
                                     }
                                 } else {
                                     successful = false;
                                 }

                                 if (!successful){
                                     showToast(connector.errorMessage);
                                 }
                             } else {
                                 // shown when no network connection is available
                                 showToast(getString(R.string.no_network));
                             }

                            // Lowered on every path that reaches here, offline and failed runs
                            // included, so each increment above is matched.
                            runningCount--;
                            
                            // delete any entries of this channel that were not refreshed since the saved date

                            if (successful && extras.getBoolean(BUNDLE_REMOVE_ITEMS_NOT_IN_FEED, false)) {
                                // Comparing strings with < only orders correctly if DateFormatter
                                // produces text that sorts the same way as time. A failed or
                                // offline refresh updated no entries, so it deletes none.
                                String selection = "channel_id= ? AND last_update < ?";
                                // The cutoff is the date captured before the fetch, so only this
                                // channel's entries whose last_update was not moved past it during
                                // this run match.
                                String[] selectionArgs = new String[] { String.valueOf(channelId), strDateBeforeRefresh };                              
                                cr.delete(EntriesContract.ENTRIES_URI, selection, selectionArgs);
                            }
                            
                            // The finish broadcast carries the same URL as the start broadcast,
                            // letting receivers pair the two events.
                            if (runningCount == 0) {
                                Intent broadcastFinished = new Intent();
                                broadcastFinished.setAction(ACTION_FEED_PROCESSED);
                                broadcastFinished.addCategory(Intent.CATEGORY_DEFAULT);
                                broadcastFinished.putExtra(BUNDLE_URL, feedUrl);
                                broadcastFinished.putExtra(BUNDLE_STARTING, false);
                                sendBroadcast(broadcastFinished);
                            }
                          }

    }
}
