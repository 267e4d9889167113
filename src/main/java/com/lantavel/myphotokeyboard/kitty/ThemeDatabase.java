package com.lantavel.myphotokeyboard.kitty;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The theme settings database. Its file lives in the directory given, which StartActivity places
 * in the master app's folder on external storage.
 */
public class ThemeDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "theme_settings.db";

    public ThemeDatabase(Context context, String directory) {
        super(context, directory + DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE settings (isSelectedAll INTEGER, staticTheme INTEGER, selectedTheme TEXT,"
                + " folderName TEXT, isPhotoSet INTEGER, isLandScapePhotoSet INTEGER,"
                + " ispotraitbgcolorchange INTEGER, islandscapebgcolorchange INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getSettings() {
        return getReadableDatabase().rawQuery("SELECT * FROM settings", null);
    }

    /** Adds one row with every flag 0 and every text ''. */
    public void insertDefaults() {
        getWritableDatabase().execSQL("INSERT INTO settings VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{0, 0, "", "", 0, 0, 0, 0});
    }
}
