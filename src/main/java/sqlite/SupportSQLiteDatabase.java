/*
 * Wraps a platform SQLiteDatabase and forwards each call unchanged: query passes its SQL and
 * string arguments to rawQuery, and execSQL passes its SQL and bound objects to execSQL.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * An open database; SQL takes its values as bound parameters.
 */
public final class SupportSQLiteDatabase {
    private final SQLiteDatabase database;

    public SupportSQLiteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public Cursor query(String sql, String... args) {
        return database.rawQuery(sql, args);
    }

    public void execSQL(String sql, Object... args) {
        database.execSQL(sql, args);
    }
}
