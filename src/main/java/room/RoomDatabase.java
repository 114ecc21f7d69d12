/*
 * Base of a built database: subclasses supply the open helper and the invalidation tracker, and
 * the public fields are filled after construction. The tracker is created during field
 * initialization, before any subclass constructor body runs, so createInvalidationTracker must not
 * rely on subclass fields.
 */
package room;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import sqlite.SupportSQLiteOpenHelper;

/**
 * A database built by AppDatabase.getInstance: its open helper, settings and type converters.
 */
public abstract class RoomDatabase {
    /**
     * DAOs open their connection through this field, so it must be assigned before any DAO call.
     */
    public SupportSQLiteOpenHelper openHelper;
    public final InvalidationTracker invalidationTracker = createInvalidationTracker();
    public List<Object> callbacks;
    public Executor queryExecutor;
    public boolean allowMainThreadQueries;
    public boolean writeAheadLoggingEnabled;
    public final Map<Class<?>, Object> typeConverters = new HashMap<>();

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    public abstract InvalidationTracker createInvalidationTracker();

    /** The type converters each DAO needs, by DAO class. */
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return Collections.emptyMap();
    }

    /** helper as the given kind, or null when it is not of that kind. */
    public <T> T unwrapOpenHelper(Class<T> kind, SupportSQLiteOpenHelper helper) {
        // Returns null rather than throwing when the helper is of another kind.
        return kind.isInstance(helper) ? kind.cast(helper) : null;
    }

    /** The migrations between schema versions; there is one version, so it holds none. */
    public static final class MigrationContainer {
    }
}
