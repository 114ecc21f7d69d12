/*
 * Runs hand-written SQL for AddonDao against the addons table, asking the open helper for the
 * writable database on every call. Reads map columns by position into Addon, so the SELECT's
 * column order must match the constructor's parameter order. Each cursor is closed in a finally
 * block, even when mapping a row throws.
 */
package dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.torreza.allippium.model.Addon;
import room.RoomDatabase;
import sqlite.SupportSQLiteDatabase;

public final class AddonDao_Impl implements AddonDao {
    private final RoomDatabase database;

    public AddonDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    private SupportSQLiteDatabase db() {
        return database.openHelper.getWritableDatabase();
    }

    @Override
    public List<Addon> getAll() {
        Cursor cursor = db().query("SELECT title, description, author, imageUrl, webUrl, likes, dislikes FROM addons");
        try {
            // Sizing the list by the row count avoids regrowth while rows are read.
            List<Addon> addons = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                addons.add(new Addon(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getInt(5), cursor.getInt(6)));
            }
            return addons;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean exists(String url) {
        Cursor cursor = db().query("SELECT 1 FROM addons WHERE webUrl = ?", url);
        try {
            // True when at least one row matched; SELECT 1 reads no column data.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    @Override
    public void insert(Addon addon) {
        // INSERT OR REPLACE makes inserting a url that is already stored overwrite that row, since
        // webUrl is the table's key.
        db().execSQL("INSERT OR REPLACE INTO addons (title, description, author, imageUrl, webUrl, likes, dislikes) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?)", addon.title, addon.description, addon.author, addon.imageUrl,
                addon.url, addon.likes, addon.dislikes);
    }

    @Override
    public void update(Addon addon) {
        // Changes nothing when no row has this url, and the url itself cannot be changed this way.
        db().execSQL("UPDATE addons SET title = ?, description = ?, author = ?, imageUrl = ?, likes = ?, dislikes = ? "
                + "WHERE webUrl = ?", addon.title, addon.description, addon.author, addon.imageUrl, addon.likes,
                addon.dislikes, addon.url);
    }

    @Override
    public void delete(Addon addon) {
        db().execSQL("DELETE FROM addons WHERE webUrl = ?", addon.url);
    }
}
