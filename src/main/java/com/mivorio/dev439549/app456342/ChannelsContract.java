package com.mivorio.dev439549.app456342;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelsContract implements BaseColumns {

    /**
     * The content:// style URL for this table
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + FeedAuthority.AUTHORITY + "/channels");

    /**
     * The MIME type of {@link #CONTENT_URI} providing a directory of channels.
     */
     public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mivorio.youtubefeed.channel";

    /**
     * The MIME type of a {@link #CONTENT_URI} sub-directory of a single channel.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mivorio.youtubefeed.channel";

    public static final String ID = "_id";

    /**
     * The channel title
     */
     public static final String TITLE = "title";

    /**
     * The channel link
     */
     public static final String LINK = "link";

    /**
     * The time of the channel's last update.
     */
     public static final String LAST_UPDATE = "last_update";

    /**
     * Not read by any code.
     */
    public static final int UPDATE_SPAN = 5;
}
