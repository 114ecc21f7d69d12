package room;

import sqlite.SupportSQLiteOpenHelper;

/**
 * An open helper that hands its work to another one.
 */
public interface OpenHelperDelegate extends SupportSQLiteOpenHelper {
}
