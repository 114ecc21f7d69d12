/*
 * Built once per RoomDatabase through createInvalidationTracker, taking the table names whose
 * changes it covers.
 */
package room;

import java.util.Map;
import java.util.Set;

/**
 * The tables of a database whose changes may be observed.
 */
public final class InvalidationTracker {
    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
                               Map<String, Set<String>> viewTables, String... tableNames) {
    }
}
