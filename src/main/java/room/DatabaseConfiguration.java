/*
 * Carries the context, name, open helper factory and type converters into a database build. The
 * long constructor fixes the order in which callers must pass every setting.
 */
package room;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import framework.FrameworkSQLiteOpenHelperFactory;

/**
 * What a database is built from.
 */
public final class DatabaseConfiguration {
    public final Context context;
    public final String name;
    public final FrameworkSQLiteOpenHelperFactory sqliteOpenHelperFactory;
    public final List<Object> typeConverters;

    /**
     * Many adjacent parameters share a type (two Executors, several booleans, three copy sources),
     * so an argument in the wrong slot still compiles.
     */
    public DatabaseConfiguration(Context context, String name, FrameworkSQLiteOpenHelperFactory sqliteOpenHelperFactory,
                                 RoomDatabase.MigrationContainer migrationContainer, List<Object> callbacks,
                                 boolean allowMainThreadQueries, int journalMode, Executor queryExecutor,
                                 Executor transactionExecutor, boolean multiInstanceInvalidation, boolean requireMigration,
                                 boolean allowDestructiveMigrationOnDowngrade, Set<Integer> migrationNotRequiredFrom,
                                 String copyFromAssetPath, File copyFromFile, Callable<InputStream> copyFromInputStream,
                                 List<Object> typeConverters) {
        this.context = context;
        this.name = name;
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        // A null converter list becomes an empty immutable one, so readers can iterate without a
        // null check. A given list is kept as passed, not copied, so later changes by the caller
        // show through.
        this.typeConverters = typeConverters == null ? Collections.emptyList() : typeConverters;
    }
}
