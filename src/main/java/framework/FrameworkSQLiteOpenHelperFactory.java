package framework;

/**
 * Names the framework's SQLite as the database's open helper kind (FrameworkSQLiteOpenHelper).
 */
public final class FrameworkSQLiteOpenHelperFactory {
}
