/*
 * Builds the provider's schema the first time the database is opened, using the name and version
 * taken from YouTubeFeedProvider.
 */
package com.mivorio.dev439549.app456342;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the channel and entry tables of YouTubeFeedProvider, _id first in each.
 */
final class DatabaseHelper extends SQLiteOpenHelper {

    DatabaseHelper(final Context context) {
        super(context, YouTubeFeedProvider.DATABASE_NAME, null, YouTubeFeedProvider.DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // last_update holds text in DateFormatter's stored form, which compares as time does.
        db.execSQL("CREATE TABLE " + YouTubeFeedProvider.CHANNEL_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " title TEXT, link TEXT, last_update TEXT)");
        // channel_id refers to a channel's _id by value only, with no foreign key, so SQLite does
        // not remove entries along with their channel. has_been_read holds 0 or 1.
        db.execSQL("CREATE TABLE " + YouTubeFeedProvider.ENTRY_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " channel_id INTEGER, title TEXT, video_id TEXT, description TEXT, pubdate TEXT, thumb TEXT,"
                + " has_been_read INTEGER, last_update TEXT)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Only version 1 exists
    }
}
