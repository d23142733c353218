/*
 * Stores YouTube channels and their video entries in two SQLite tables and serves them through
 * content URIs. Each operation matches the URI with URI_MATCHER, turns an id path segment into an
 * "_id=" clause, runs the SQL on the database obtained from dbHelper, and notifies observers of
 * the affected URI. Inserts are de-duplicated: a channel is reused when its title and link already
 * exist, and an entry is updated in place when its video id already exists for the same channel,
 * with observers told only of visible changes. Queries register the request URI on the returned
 * cursor so those notifications make it reload.
 */
package com.mivorio.dev439549.app456342;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Content provider for the YouTube channel and entry tables, served under the
 * "com.mivorio.dev439549.app456342.provider.YouTubeFeed" authority.
 */
public class YouTubeFeedProvider extends ContentProvider {
	/**
	 * Schema constants; the table names must match the names written into the raw SQL of
	 * findChannelId and findEntryByVideoId.
	 */
	static final String DATABASE_NAME = "youtubefeed.db";
	static final int DATABASE_VERSION = 1;
	static final String CHANNEL_TABLE_NAME = "youtubefeed_channel";
	static final String ENTRY_TABLE_NAME = "youtubefeed_entry";
	
	
	  private static final String TAG = "YouTubeFeedProvider";


	   static final long PURGE_THRESHOLD = 200;
	   static final long PURGE_TRIM_TO = 100;
	   
	/**
	 * Codes returned by URI_MATCHER.match; every public method switches on them and throws
	 * IllegalArgumentException for a URI that has no case of its own.
	 */
	private static final int CHANNELS = 1;
	private static final int CHANNEL_ID = 2;
	private static final int ENTRIES = 3;
	private static final int ENTRY_ID = 4;
       private static final int CHANNEL_ENTRIES = 5;
	
	private static final int CHANNELICON_ID = 7;

	/**
	 * Column maps given to SQLiteQueryBuilder on the list URIs; each column maps to itself, so
	 * they only limit which names a caller may project, and the builder rejects any requested
	 * column missing from the map.
	 */
	private static HashMap<String, String> CHANNEL_PROJECTION;
	private static HashMap<String, String> ENTRY_PROJECTION;

	private static final String FILE_CACHE_DIR = "/Android/data/com.mivorio.dev439549.app456342/cache";
	private static final UriMatcher URI_MATCHER;

	/**
	 * Created in onCreate and used by every operation to reach the database, so no method works
	 * before onCreate has run.
	 */
	private DatabaseHelper dbHelper;

	static {
		// The "#" wildcard matches only a numeric segment, so for "channels/12"
		// getPathSegments().get(1) is "12"; the methods below splice that segment straight into an
		// "_id=" or "channel_id=" clause.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.mivorio.dev439549.app456342.provider.YouTubeFeed", "channels", CHANNELS);
		URI_MATCHER.addURI("com.mivorio.dev439549.app456342.provider.YouTubeFeed", "channels/#", CHANNEL_ID);
		URI_MATCHER.addURI("com.mivorio.dev439549.app456342.provider.YouTubeFeed", "channels/#/icon", CHANNELICON_ID);
		URI_MATCHER.addURI("com.mivorio.dev439549.app456342.provider.YouTubeFeed", "entries", ENTRIES);
		URI_MATCHER.addURI("com.mivorio.dev439549.app456342.provider.YouTubeFeed", "entries/#", ENTRY_ID);
		URI_MATCHER.addURI("com.mivorio.dev439549.app456342.provider.YouTubeFeed", "entrieslist/#", CHANNEL_ENTRIES);	
		
		CHANNEL_PROJECTION = new HashMap<String, String>();
		CHANNEL_PROJECTION.put("_id", "_id");
		CHANNEL_PROJECTION.put("title", "title");
		CHANNEL_PROJECTION.put("last_update", "last_update");
		CHANNEL_PROJECTION.put("link", "link");

		ENTRY_PROJECTION = new HashMap<String, String>();
		ENTRY_PROJECTION.put("_id", "_id");
		ENTRY_PROJECTION.put("channel_id", "channel_id");
		ENTRY_PROJECTION.put("title", "title");
		ENTRY_PROJECTION.put("video_id", "video_id");
		ENTRY_PROJECTION.put("description", "description");
		ENTRY_PROJECTION.put("pubdate", "pubdate");
		ENTRY_PROJECTION.put("thumb", "thumb");
		ENTRY_PROJECTION.put("has_been_read", "has_been_read");
		ENTRY_PROJECTION.put("last_update", "last_update");

	}

	// Checks to see if a channel with the passed title and link exists.  If so, it returns the id of that channel
	private static Long findChannelId(final SQLiteDatabase db, final String title, final String link){
		Long channelId = null;
		Cursor cursor = null;
		
		try{
			// Title and link must both match exactly; if several rows match, the first one
			// returned wins.
			cursor = db.rawQuery("SELECT * FROM youtubefeed_channel WHERE title=? AND link=?",
								new String[] { title, link });		
			  
			if(cursor.moveToFirst()){
				// Column 0 is read as the id, which relies on _id being the first column of
				// youtubefeed_channel; null stays the result when no row matches.
				channelId = cursor.getLong(0);  			  
		   	}			  
		}finally{
				if(cursor != null){					
					cursor.close();
				}        		  
		}		
		return channelId;		
	}
	
	
	 // * Checks to see if an entry with this VIDEO_ID exists,  
	 //  * 
	 //  * @param db
	 //  * 			The database we should be checking
	 //  * @param channelId
	 //  * 			The id of this channel
	 //  * @param videoId
	 //  * 			The VIDEO_ID of this entry
	 //  * @return
	 //  * 			The content values from all columns of this item, or null if none was found
	  
    private static Map<String, String> findEntryByVideoId(final SQLiteDatabase db, final long channelId, final String videoId) {
        Map<String, String> entryValues = null;
        Cursor cursor = null;
        // A null or empty video id skips the lookup and returns null, so insert always adds such
        // entries as new rows instead of merging them.
        if (videoId != null && videoId.length() > 0) {
            try {
                List<String> selectionArgs = new ArrayList<String>();
                selectionArgs.add(videoId);
                // Arguments bind in placeholder order: video id first, then the channel id as
                // text.
                selectionArgs.add(Long.toString(channelId));
                cursor = db.rawQuery("SELECT * FROM youtubefeed_entry WHERE video_id=? AND channel_id=?",
                        selectionArgs.toArray(new String[selectionArgs.size()]));
                if (cursor.moveToFirst()) {
                    final Long id = cursor.getLong(0);
                    entryValues = new HashMap<String, String>();
                    // The id is kept as text under "_id" so insert can parse it back into a long.
                    entryValues.put("_id", Long.toString(id));
                    // getString returns every column as text, so a stored integer 0 comes back as
                    // "0"; only the first matching row is copied.
                    for (int j = 1; j < cursor.getColumnCount(); j++) {
                        entryValues.put(cursor.getColumnName(j), cursor.getString(j));
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return entryValues;
    }
		
        /**
         * Reports whether any listed key differs between the stored row and the incoming values:
         * two non-null values are compared with equals, otherwise a change is seen when exactly
         * one side is null. For example old title "A" and new "A" is unchanged, old null and new
         * "" is changed, and a key missing from both is unchanged. Values are compared as objects,
         * so a stored "0" and an incoming Long 0 count as different.
         */
        private static boolean hasChangedValues(final Map<String, String> oldValues, final ContentValues newValues, final List<String> keys) {
            boolean changed = false;
            for (final String key : keys) {
                final Object oldValue = oldValues.get(key);
                final Object newValue = newValues.get(key);
                if (oldValue != null && newValue != null) {
                    if (!oldValue.equals(newValue)) {
                        changed = true;
                    }
                } else if (oldValue != newValue) {
                    changed = true;
                }
            }
            return changed;
        }
		
		   
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		switch (URI_MATCHER.match(uri))
		{
		case CHANNELS:
			// With a null selection SQLiteDatabase.delete removes every row of the table.
			count = db.delete(CHANNEL_TABLE_NAME, selection, selectionArgs);
			break;
		case CHANNEL_ID:
			String channelId = uri.getPathSegments().get(1);
			
			// The caller's selection is parenthesised so an OR inside it cannot escape the id
			// limit: id 5 with "a=1 OR b=2" becomes "_id=5 AND (a=1 OR b=2)".
			count = db.delete(CHANNEL_TABLE_NAME, "_id=" + channelId +
																				(!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
			break;
		case ENTRIES:
			count = db.delete(ENTRY_TABLE_NAME, selection, selectionArgs);
			break;
		case ENTRY_ID:
			String entryId = uri.getPathSegments().get(1);
			
			count = db.delete(ENTRY_TABLE_NAME, "_id=" + entryId +
																			(!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// Observers of the request URI are notified after any matched delete, even when count is
		// 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}	
	
	  /**
     * Return a mime-type for either a channel or an entry
     *
     * @param uri
     * @return a mime type of either channel or entry
     */
	
	@Override
	public String getType(Uri uri)
	{
		String mimeType;
		
		// Only the five URI kinds below have a type; any other match, including a channel icon
		// URI, throws.
		switch(URI_MATCHER.match(uri))
		{
		case ENTRIES:
			mimeType = "vnd.android.cursor.dir/vnd.mivorio.youtubefeed.entry";
			break;
      // A channel's entry list has the same directory type as the full entry list.
      case CHANNEL_ENTRIES:
          mimeType = "vnd.android.cursor.dir/vnd.mivorio.youtubefeed.entry";
          break;
		case ENTRY_ID:
			mimeType = "vnd.android.cursor.item/vnd.mivorio.youtubefeed.entry";
			break;
			
		case CHANNELS:
			mimeType = "vnd.android.cursor.dir/vnd.mivorio.youtubefeed.channel";
			break;
			
		case CHANNEL_ID:
			mimeType = "vnd.android.cursor.item/vnd.mivorio.youtubefeed.channel";
			break;
			
		default: throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		return mimeType;
	}	
	
	@Override
	public Uri insert(Uri uri, ContentValues initialValues)
	{
		ContentValues values;
		if (initialValues != null)
		{
			// The caller's values are copied so the defaults and removals below never alter the
			// ContentValues the caller passed in.
			values = new ContentValues(initialValues);
		}
		else
		{
			values = new ContentValues();
		}
		Uri rowUri = null;
		
		// Only the ENTRIES and CHANNELS list URIs insert; id URIs reach the default case and
		// throw.
		int match = URI_MATCHER.match(uri);
                SQLiteDatabase db = dbHelper.getWritableDatabase(); 
	
                
		switch (match)
		{
                    // Each missing column gets a default so the lookup and the change comparisons
                    // below always find a value for channel_id, video_id and every compared key.
                    case ENTRIES: {
                    // Make sure that the fields are all set	  
		 		 		  
                    if (values.containsKey("channel_id") == false)
                    {	              
                        // Stored as a Long because the cast below reads channel_id as Long;
                        // callers must pass it as a long too, since an Integer value would fail
                        // that cast.
                        values.put("channel_id", 0L);				  
                    }

                    if (values.containsKey("title") == false)
                    {
                        Resources r = Resources.getSystem();
                        // Uses the platform's localized "untitled" string from the system
                        // resources.
                        values.put("title", r.getString(android.R.string.untitled));
                    }
		 		 		  
                    if (values.containsKey("video_id") == false)
                    {
                        values.put("video_id", "");
                    }
		
                    if (values.containsKey("description") == false)
                    {
                        values.put("description", "");
                    }

                    if (values.containsKey("pubdate") == false)
                    {
                        values.put("pubdate", DateFormatter.getCurrentFormattedDate());
                    }

                    if (values.containsKey("thumb") == false)
                    {
                        values.put("thumb", "");
                    }			

                    if (values.containsKey("has_been_read") == false)
                    {
                        values.put("has_been_read", false);
                    }
                    // Unlike the other columns, an empty last_update is treated the same as a
                    // missing one.
                    if (values.containsKey("last_update") == false || values.get("last_update").equals("") )
                    {	
                        Log.w(TAG, "LAST_UPDATE for this entry was blank, setting it with getCurrentFormattedDate()");
                        values.put("last_update", DateFormatter.getCurrentFormattedDate());				
                    }	
                   
		 		  
		 		  // Figure out if this item has already been inserted	
                    final Long channelId = (Long)values.get("channel_id");
		 	       final String videoId = (String)values.get("video_id");		 	       		
		 	       // Matches on video id within the same channel only; the same video under
		 	       // another channel id becomes a separate row.
		 	       final Map<String, String> rawEntry = findEntryByVideoId(db, channelId, videoId);		 	       		
                    Long rowId = null;

                    if (rawEntry == null)
                    {		
                        // The item doesn't exist yet, so insert a row
                        try {
                            // The second argument names a column SQLite may set to NULL when
                            // values is empty, though the defaults above mean values always has
                            // columns here.
                            long newRowId = db.insert(ENTRY_TABLE_NAME, "title", values);

                            // SQLiteDatabase.insert returns -1 on failure, which is turned into an
                            // IllegalStateException carrying the values.
                            if (newRowId >= 0)
                            {
                                rowUri = ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, newRowId);			
                                db.update(ENTRY_TABLE_NAME, values, "_id=?", new String[] { "" + newRowId });
                                // Tell anyone watching the URI that the URI's contents have changed
                                assert rowUri != null;
                                // Every newly inserted entry notifies observers of its own row
                                // URI.
                                getContext().getContentResolver().notifyChange(rowUri, null);
                            }
                            else
                            {
                                 throw new IllegalStateException("could not insert content values: " + values);
                            }	
                        } catch (Exception ex) {
                            // No row was written, so the caller gets the insert's own error.
                            throw ex;
                        }
                    }
                    else {
                        // This item already exists. Try an update.
                        final String entryId = rawEntry.get("_id");
                        // findEntryByVideoId always puts "_id", so rowId is set on this path.
                        rowId = entryId != null ? Long.parseLong(entryId) : null;
                        // Title, video id, pubdate and thumb count as visible; description and
                        // last_update count only as data. Example: a refresh where only
                        // last_update differs rewrites the row but sends no notification.
                        final boolean needsVisibleUpdate = hasChangedValues(rawEntry, values, Arrays.asList(new String[]{ "title", "video_id", "pubdate", "thumb"} ));
                        final boolean needsDataUpdate = hasChangedValues(rawEntry, values, Arrays.asList(new String[]{ "description", "last_update"} ));				
                        final boolean rowNeedsUpdate = needsVisibleUpdate || needsDataUpdate;
                        
                        if (rowNeedsUpdate)
                        {
                            // A refresh that does not give the read flag keeps the stored one.
                            if (initialValues == null || !initialValues.containsKey("has_been_read")) {
                                values.remove("has_been_read");
                            }
                            rowUri = ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, rowId);
                            // The update writes every column in values, including the defaults
                            // filled in above, not just the ones that changed.
                            db.update(ENTRY_TABLE_NAME, values, "_id=?", new String[] { "" + rowId });
                            // Tell anyone watching the URI that the URI's contents have changed
                            assert rowUri != null;

                            // Observers are only notified when a visible field changed
                            if (needsVisibleUpdate) {
                                getContext().getContentResolver().notifyChange(rowUri, null);
                            }
                        }
                        else
                        {
                            // Nothing differed, so the row is left untouched and only its URI is
                            // returned.
                            rowUri = ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, rowId);
                        }
                    }
                    break;				
                }
                case CHANNELS: {
		 		 		  
                    // Make sure that the fields are all set	  
                    if (values.containsKey("title") == false)
                    {
                        Resources r = Resources.getSystem();
                        values.put("title", r.getString(android.R.string.untitled));				  
                    }

                    if (values.containsKey("link") == false)
                    {
                        values.put("link", "");
                    }
		
                    // A channel keeps an empty last_update, whereas an entry replaces a blank one
                    // with the current date.
                    if (values.containsKey("last_update") == false)
                    {
                        values.put("last_update", "");					
                    }		

		 	       final String title = (String)values.get("title");
		 	       final String link = (String)values.get("link");			 		  
                    // A channel is identified by title and link together, so two inserts with the
                    // same pair return the same row URI and the second notifies nobody.
                    final Long channelId = findChannelId(db, title, link);
		 		  
                    if (channelId == null)
                    {	   	
                        long rowId = db.insert(CHANNEL_TABLE_NAME, "title", values);
                        if (rowId >= 0)
                        {
                            rowUri = ContentUris.withAppendedId(ChannelsContract.CONTENT_URI, rowId);
                            // Tell anyone watching the URI that the URI's contents have changed
                            assert rowUri != null;
                            getContext().getContentResolver().notifyChange(rowUri, null);
                        }
                        else
                        {
                             throw new IllegalStateException("could not insert content values: " + values);
                        }	   	
                    }
                    else {
                        // It exists so return the row for this item (channel)
                        rowUri = ContentUris.withAppendedId(ChannelsContract.CONTENT_URI, channelId);
                    }
                    break;				
                }
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		return rowUri;
	}	
	
		  
	@Override
	  public boolean onCreate() {
		  	// Only builds the helper; each operation then asks it for a writable or readable
		  	// database. Returning true reports that the provider loaded.
		  	dbHelper = new DatabaseHelper(getContext());
		    return true;
	  }
	  
	
	 
  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode)
          throws FileNotFoundException {
      // Only a single-entry URI is accepted; openFileHelper then queries that row through this
      // provider for its "_data" column and opens the named file in the given mode.
      if (URI_MATCHER.match(uri) != ENTRY_ID) {
          throw new IllegalArgumentException("openFile only supported for entry id");
      }
      try {
          return openFileHelper(uri, mode);
      } catch (FileNotFoundException fnfe) {
          // The rethrown exception carries no message, so the caller does not see the original
          // detail.
          throw new FileNotFoundException();
      }
  }
	  
	  @Override
	  public Cursor query(final Uri uri, java.lang.String[] projection,
	      String selection, String[] selectionArgs, String sortOrder) {
	    final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    
	    String defaultSort = null;
	    
	    switch (URI_MATCHER.match(uri)) {
        case CHANNEL_ENTRIES: {
            qb.setTables(ENTRY_TABLE_NAME);
            // Restricts results to one channel's entries; the channel id is the numeric second
            // segment of "entrieslist/#".
            qb.appendWhere("channel_id=" + uri.getPathSegments().get(1));
            qb.setProjectionMap(ENTRY_PROJECTION);
            // Entry lists default to newest first by pubdate, ordered as SQLite orders the stored
            // pubdate values.
            defaultSort = "pubdate DESC";
            break;
        }
	      
	       case ENTRIES: {
	    	   	   defaultSort = "pubdate DESC";
	    	   	   qb.setTables(ENTRY_TABLE_NAME);
	    	   	   qb.setProjectionMap(ENTRY_PROJECTION);
	           break;
	       }
	       
	       case ENTRY_ID: {
	    	   	   qb.setTables(ENTRY_TABLE_NAME);
	    	   	   // The single-item cases set no projection map, so whatever column names the
	    	   	   // caller projects are passed through unchecked.
	    	   	   qb.appendWhere("_id=" + uri.getPathSegments().get(1));	    	   	   
	           break;
	       }
	       
	       case CHANNELS: {
	    	   	   // Channels get no default sort, so without a sortOrder the rows come back in
	    	   	   // SQLite's own order.
	    	   	   qb.setTables(CHANNEL_TABLE_NAME);
	    	   	   qb.setProjectionMap(CHANNEL_PROJECTION);	    	   	   
	           break;
	       }
	       
	       case CHANNEL_ID: {
	    	   	   qb.setTables(CHANNEL_TABLE_NAME);
	    	   	   qb.appendWhere("_id=" + uri.getPathSegments().get(1));	    	   	   
	           break;
	       }
	       
	       default:
	           throw new IllegalArgumentException("Unknown URI " + uri);
	    }
	    
	    // Provide a default sort order if one isn't specified
	    final String orderBy = TextUtils.isEmpty(sortOrder) ? defaultSort : sortOrder;
	    
	    // Get the database and run the query
      final SQLiteDatabase db = dbHelper.getReadableDatabase();
      // The caller's selection is ANDed with any where text appended above; no GROUP BY or HAVING
      // is used.
      final Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
 
	      // Tell the cursor what uri to watch, so it knows when its source data changes
	    c.setNotificationUri(getContext().getContentResolver(), uri);
	    return c;
	  }	  	  

	  @Override
	  public int update(Uri uri, ContentValues values, String selection,
	      String[] selectionArgs) {
	    int count = 0;
	    SQLiteDatabase db = dbHelper.getWritableDatabase();
	    
	    switch (URI_MATCHER.match(uri))
	    {
	    case CHANNELS:
	    	// As with delete, a null selection updates every row of the table.
	    	count = db.update(CHANNEL_TABLE_NAME, values, selection, selectionArgs);
	    	break;
	    case CHANNEL_ID:
	    	String channelID = uri.getPathSegments().get(1);
	    	// Same id-plus-parenthesised-selection form as delete, so the caller's arguments bind
	    	// only to placeholders inside their own selection.
	    	count = db.update(
					CHANNEL_TABLE_NAME,
					values,
	    			"_id=" + channelID + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "") ,
	    			selectionArgs);
	    	break;
	    	
	    case ENTRIES:
	    	count = db.update(ENTRY_TABLE_NAME, values, selection, selectionArgs);
	    	break;
	    case ENTRY_ID:
	    	String entryID = uri.getPathSegments().get(1);
	    	count = db.update(
					ENTRY_TABLE_NAME,
					values,
	    			"_id=" + entryID + (!TextUtils.isEmpty(selection)? " AND (" + selection + ')' : ""),
	    			selectionArgs
	    			);
	    break;
	    	
	    default:
	    	throw new IllegalArgumentException("Unknown URI " + uri);
                
	    }
	    
	    // Notifies on the request URI even when no row changed, so cursors registered on that URI
	    // by query reload.
	    getContext().getContentResolver().notifyChange(uri, null);
	    
	    return count;
	  }
}
