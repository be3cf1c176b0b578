/*
 * Keeps an SQLite database named cacheManager with one table of URLs, titles and visit times, and
 * opens it for writing as soon as the single instance is built. getInstance reuses that instance
 * until its database is missing or closed, and only then builds a new one. close() shuts the
 * shared database before the helper itself. The schema has no migration: any version change drops
 * the cache table and recreates it empty.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A database to cache URLs and titles.
 */
public class SearchbarCache extends SQLiteOpenHelper
{
    private static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "cacheManager";

    public static final String TABLE_CACHE = "cache";

    public static final String KEY_ID = "id";
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TIME_VISITED = "time";
    public static SQLiteDatabase mDatabase;

    private static SearchbarCache mInstance;

    private SearchbarCache(Context context) {
        // Passing the application context stops the helper from holding on to a short-lived
        // Activity context given by the caller.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        mDatabase = getWritableDatabase();
    }

    public static SearchbarCache getInstance(Context context) {
        // A closed instance is replaced, so a caller after close() still gets an open database.
        if (mInstance == null || mInstance.isClosed()) {
            mInstance = new SearchbarCache(context);
        }
        return mInstance;
    }


    @Override
    public synchronized void close() {
        if (mDatabase != null) {
            mDatabase.close();
        }
        super.close();
    }

    public boolean isClosed() {
        return mDatabase == null || !mDatabase.isOpen();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String createImageTable = "CREATE TABLE " + TABLE_CACHE + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_URL + " TEXT,"
                + KEY_TITLE + " TEXT,"
                + KEY_TIME_VISITED + " INTEGER"
                + ")";
        db.execSQL(createImageTable);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
        onCreate(db);
    }

}
