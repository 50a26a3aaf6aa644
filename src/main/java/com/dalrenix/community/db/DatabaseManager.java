package com.dalrenix.community.db;

import android.content.Context;

/**
 * Opens the app's database once at start and holds its helper for the DAOs.
 */
public class DatabaseManager {
    private static DatabaseHelper sHelper;

    public static void init(Context context, int version) {
        sHelper = new DatabaseHelper(context, version);
        // Opening the database creates dabai.db and its tables on the first start.
        sHelper.getWritableDatabase();
    }

    public static DatabaseHelper getHelper() {
        return sHelper;
    }
}
