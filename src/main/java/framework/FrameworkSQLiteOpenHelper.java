/*
 * Adapts Android's SQLiteOpenHelper to SupportSQLiteOpenHelper. Creation and opening are handed to
 * the given Callback with the raw database wrapped, and getWritableDatabase wraps the framework's
 * database on each call. The callback's version becomes the framework's schema version.
 */
package framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteOpenHelper;

/**
 * SupportSQLiteOpenHelper over the framework's SQLiteOpenHelper.
 */
public final class FrameworkSQLiteOpenHelper implements SupportSQLiteOpenHelper {
    private final SQLiteOpenHelper helper;

    public FrameworkSQLiteOpenHelper(Context context, String name, final Callback callback, boolean useNoBackupDirectory) {
        // A null cursor factory gives the framework's default cursors.
        helper = new SQLiteOpenHelper(context, name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(new SupportSQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // There is one schema version, so there is nothing to migrate.
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(new SupportSQLiteDatabase(db));
            }
        };
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        // The result is a new wrapper each time around the framework's database. On its first call
        // the framework helper opens the file, running onCreate for a new database and then
        // onOpen.
        return new SupportSQLiteDatabase(helper.getWritableDatabase());
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }
}
