/*
 * Keeps saved translations in a single SQLite table in history.db. addItem writes one row from a
 * HistoryItem and returns its id, and getAllItems reads every row back into HistoryItems. Both
 * methods index the COLUMNS array, so its order must match the order of HistoryItem's constructor
 * arguments.
 */
package com.app.voice.translator.convert.all.language.translate.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The saved translations, one table of history items.
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "history";
    /**
     * Index 0 is the autoincrement id, which addItem leaves for SQLite to assign. Indices 1 to 6
     * are the values that are written and then read back.
     */
    private static final String[] COLUMNS = {"id", "source_language", "target_language", "source_text",
            "translated_text", "source_code", "target_code"};

    public HistoryDatabase(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, source_language TEXT,"
                + " target_language TEXT, source_text TEXT, translated_text TEXT, source_code TEXT, target_code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row's id.
     */
    public int addItem(HistoryItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMNS[1], item.getSourceLanguage());
        values.put(COLUMNS[2], item.getTargetLanguage());
        values.put(COLUMNS[3], item.getSourceText());
        values.put(COLUMNS[4], item.getTranslatedText());
        values.put(COLUMNS[5], item.getSourceCode());
        values.put(COLUMNS[6], item.getTargetCode());
        // SQLiteDatabase.insert returns the new rowid, or -1 if the insert fails. That long is
        // narrowed to int here.
        return (int) getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Every saved item, newest first.
     */
    public ArrayList<HistoryItem> getAllItems() {
        ArrayList<HistoryItem> items = new ArrayList<>();
        // Sorting on the autoincrement id puts the latest insert first. The try-with-resources
        // closes the cursor even if a read throws.
        try (Cursor c = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                // Values are read by position, which follows the COLUMNS order passed to query.
                // Position 0 is the id, and positions 1 to 6 line up with HistoryItem's
                // constructor.
                items.add(new HistoryItem(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6)));
            }
        }
        return items;
    }
}
