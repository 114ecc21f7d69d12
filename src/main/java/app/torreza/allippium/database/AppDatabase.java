/*
 * Builds the single process-wide database by hand. On the first call it assembles a configuration
 * for the "l07_db" file and creates the generated subclass by reflection. It then wires in the
 * open helper, executor and write-ahead logging flag, and checks supplied type converters against
 * what the DAOs require. Only after all of that does it publish the instance, which every later
 * call returns. The generated subclass supplies addonDao and the schema.
 */
package app.torreza.allippium.database;

import android.app.ActivityManager;
import android.content.Context;


import kotlin.jvm.internal.Intrinsics;

import dao.AddonDao;

import framework.FrameworkSQLiteOpenHelperFactory;

import java.util.BitSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import room.ConfigAwareOpenHelper;
import room.DatabaseConfiguration;
import room.OpenHelperDelegate;
import room.RoomDatabase;

import sqlite.SupportSQLiteOpenHelper;

import tasks.ArchTaskExecutor;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Written only at the end of getInstance, after every check has passed; volatile makes the
     * published reference visible to threads that read the field directly.
     */
    public static volatile AppDatabase instance;

    /**
     * Synchronized on the class, so concurrent first calls build only one database; the null check
     * inside makes every later call return the cached instance.
     */
    public static final synchronized AppDatabase getInstance(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (instance == null) {
            // The application context is kept rather than the caller's, so the long-lived database
            // does not hold on to an activity.
            Context applicationContext = context.getApplicationContext();
            RoomDatabase.MigrationContainer migrations = new RoomDatabase.MigrationContainer();
            if (applicationContext == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            // The same IO executor is passed twice to the configuration and is also set as the
            // query executor below.
            Executor executor = ArchTaskExecutor.sIoThreadExecutor;
            FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
            ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            // 3 turns on write-ahead logging below; low-RAM devices get 2
            int journalMode = activityManager != null && !activityManager.isLowRamDevice() ? 3 : 2;
            // Null callbacks and false for main-thread queries match the values set directly on
            // the database further down.
            DatabaseConfiguration configuration = new DatabaseConfiguration(applicationContext, "l07_db", factory,
                    migrations, null, false, journalMode, executor, executor, false, true, false, null, null, null,
                    null, null);

            // Load the generated <Name>_Impl class from the same package
            String packageName = AppDatabase.class.getPackage().getName();
            String canonicalName = AppDatabase.class.getCanonicalName();
            // Worked example: canonical name app.torreza.allippium.database.AppDatabase minus the
            // package gives AppDatabase. Dots of nested classes become underscores, so Outer.Inner
            // would give Outer_Inner_Impl. Here the result is AppDatabase_Impl.
            String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                    .replace('.', '_') + "_Impl";
            Object implementation;
            try {
                // newInstance calls the no-argument constructor; each of the three reflection
                // failures is rethrown as an unchecked RuntimeException naming the database class.
                implementation = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                        AppDatabase.class.getClassLoader()).newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(new StringBuilder("cannot find implementation for ")
                        .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName)
                        .append(" does not exist").toString());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(new StringBuilder("Cannot access the constructor")
                        .append(AppDatabase.class.getCanonicalName()).toString());
            } catch (InstantiationException e) {
                throw new RuntimeException(new StringBuilder("Failed to create an instance of ")
                        .append(AppDatabase.class.getCanonicalName()).toString());
            }

            // The generated class extends AppDatabase, so it can be treated as a RoomDatabase here
            // and as an AppDatabase when published.
            RoomDatabase database = (RoomDatabase) implementation;
            // The helper comes from the generated createOpenHelper, which defines table creation
            // and schema validation; it is stored on the database and also kept locally.
            SupportSQLiteOpenHelper openHelper = database.openHelper = database.createOpenHelper(configuration);
            ConfigAwareOpenHelper configAwareHelper = database.unwrapOpenHelper(ConfigAwareOpenHelper.class, openHelper);
            if (configAwareHelper != null) {
                // A config-aware helper is handed the same configuration the database was built
                // from.
                configAwareHelper.configuration = configuration;
            }
            if (database.unwrapOpenHelper(OpenHelperDelegate.class, database.openHelper) != null) {
                Objects.requireNonNull(database.invalidationTracker);
                throw null;
            }
            // Same decision as journalMode: true only off low-RAM devices; it is applied to both
            // the helper and the database's own flag so the two agree.
            boolean writeAheadLogging = journalMode == 3;
            database.openHelper.setWriteAheadLoggingEnabled(writeAheadLogging);
            database.callbacks = null;
            database.queryExecutor = executor;
            database.allowMainThreadQueries = false;
            database.writeAheadLoggingEnabled = writeAheadLogging;

            // Every converter a DAO requires must be supplied, and every supplied one must be used
            Map<Class<?>, List<Class<?>>> requiredConverters = database.getRequiredTypeConverters();
            // Bit i records that element i of configuration.typeConverters satisfied at least one
            // required converter.
            BitSet usedConverters = new BitSet();
            for (Map.Entry<Class<?>, List<Class<?>>> entry : requiredConverters.entrySet()) {
                Class<?> daoClass = entry.getKey();
                for (Class<?> converterClass : entry.getValue()) {
                    int index;
                    // Searches from the end so the last match wins; with supplied converters [A,
                    // B] both assignable, index 1 (B) is chosen and bit 1 is set.
                    for (index = configuration.typeConverters.size() - 1; index >= 0; index--) {
                        if (converterClass.isAssignableFrom(configuration.typeConverters.get(index).getClass())) {
                            usedConverters.set(index);
                            break;
                        }
                    }
                    // index reaches -1 only when no supplied converter is assignable to the
                    // required class.
                    if (index < 0) {
                        throw new IllegalArgumentException("A required type converter (" + converterClass + ") for "
                                + daoClass.getCanonicalName() + " is missing in the database configuration.");
                    }
                    // The chosen instance is registered under the required class, not under its
                    // own class.
                    database.typeConverters.put(converterClass, configuration.typeConverters.get(index));
                }
            }
            // A supplied converter whose bit stayed clear matched no requirement, and that is
            // rejected just like a missing one.
            for (int index = configuration.typeConverters.size() - 1; index >= 0; index--) {
                if (!usedConverters.get(index)) {
                    Object converter = configuration.typeConverters.get(index);
                    throw new IllegalArgumentException("Unexpected type converter " + converter
                            + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
                }
            }
            // Assigned last, so if any step above throws, the field stays null and a later call
            // starts over.
            instance = (AppDatabase) database;
        }
        return instance;
    }

    /**
     * Implemented by the generated AppDatabase_Impl.
     */
    public abstract AddonDao addonDao();
}
