package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. QuotesAdapter only opens the helper; nothing stores rows yet, so it has no
 * tables.
 */
public class Controllerdb extends SQLiteOpenHelper {

    public Controllerdb(Context context) {
        super(context, "quotes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
