/*
 * Declares the opener contract: getWritableDatabase returns the SupportSQLiteDatabase wrapper,
 * write-ahead logging can be switched on or off, and a Callback subclass carries the schema
 * version and receives the create and open hooks.
 */
package sqlite;

/**
 * Opens a database and tells its callback when it was created or opened.
 */
public interface SupportSQLiteOpenHelper {
    SupportSQLiteDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);

    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        /** The database file was just made: create the tables. */
        public abstract void onCreate(SupportSQLiteDatabase db);

        /** The database is open, after any onCreate. */
        public abstract void onOpen(SupportSQLiteDatabase db);
    }
}
