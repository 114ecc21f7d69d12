/*
 * A base open helper whose configuration is a public mutable field, so it is null until set.
 */
package room;

import sqlite.SupportSQLiteOpenHelper;

/**
 * An open helper that reads the database configuration (given to it by AppDatabase.getInstance).
 */
public abstract class ConfigAwareOpenHelper implements SupportSQLiteOpenHelper {
    public DatabaseConfiguration configuration;
}
