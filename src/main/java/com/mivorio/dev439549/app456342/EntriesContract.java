package com.mivorio.dev439549.app456342;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntriesContract implements BaseColumns {

    /**
     * The content:// style URL for this table
     */
    public static final Uri ENTRIES_URI = Uri.parse("content://" + FeedAuthority.AUTHORITY + "/entries");
    /**
     * The content:// style URL for the entries list.
     */
    public static final Uri ENTRIES_LIST_URI = Uri.parse("content://" + FeedAuthority.AUTHORITY + "/entrieslist");

    /**
     * The MIME type of {@link #ENTRIES_URI} providing a directory of entries.
     */
     public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mivorio.youtubefeed.entry";

    /**
     * The MIME type of a {@link #ENTRIES_URI} sub-directory of a single entry.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mivorio.youtubefeed.entry";

    /**
     * The video id
     */
     public static final String VIDEO_ID = "video_id";

    /**
     * The id of the entry's channel.
     */
     public static final String CHANNEL_ID = "channel_id";

    /**
     * The entry title
     */
     public static final String TITLE = "title";

    /**
     * The text description of the entry
     */
     public static final String DESCRIPTION = "description";

    /**
     * The date this entry was published
     */
     public static final String PUBDATE = "pubdate";

    /**
     * The thumbnail for the entry.
     */
     public static final String THUMB = "thumb";



    /**
     * The time of the entry's last update.
     */
     public static final String LAST_UPDATE = "last_update";

    /**
     * Has the entry been read by the user
     */
    public static final String HAS_BEEN_READ = "has_been_read";

    /**
     * Whether the entry has a date.
     */
    public static final String HAS_DATE = "has_date";

    /**
     * The default sort order for this table
     */
    public static final String DEFAULT_SORT_ORDER = "pubdate DESC";
}
