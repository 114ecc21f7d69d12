package schema;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import sqlite.SupportSQLiteDatabase;

/**
 * A table's schema: columns, foreign keys and indices, as an entity expects them or as the
 * database holds them. Two are equal when name, columns and foreign keys are; indices count only
 * when both sides could read theirs (not null).
 */
public final class TableInfo {
    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    /**
     * columns and foreignKeys must not be null, since wrapping a null collection throws; only
     * indices may be null.
     */
    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        // Maps and sets are wrapped unmodifiable, not copied, so later changes to the caller's
        // collections still show through.
        this.columns = Collections.unmodifiableMap(columns);
        this.foreignKeys = Collections.unmodifiableSet(foreignKeys);
        // Null is kept rather than turned into an empty set: an empty set would mean no indices,
        // while null matches any.
        this.indices = indices == null ? null : Collections.unmodifiableSet(indices);
    }

    /** Every row of PRAGMA foreign_key_list, ordered by key id, then by position in the key. */
    public static List<ForeignKeyWithSequence> readForeignKeyFieldMappings(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("id");
        int seqIndex = cursor.getColumnIndex("seq");
        int fromIndex = cursor.getColumnIndex("from");
        int toIndex = cursor.getColumnIndex("to");
        List<ForeignKeyWithSequence> result = new ArrayList<>();
        // Walks by position from 0 wherever the cursor stood, and leaves it after the last row.
        // The caller keeps ownership and must close it.
        for (int position = 0; position < cursor.getCount(); position++) {
            cursor.moveToPosition(position);
            result.add(new ForeignKeyWithSequence(cursor.getInt(idIndex), cursor.getInt(seqIndex),
                    cursor.getString(fromIndex), cursor.getString(toIndex)));
        }
        // Sorting by id then seq groups each key's rows in column order; rows (1,0), (0,1), (0,0)
        // become (0,0), (0,1), (1,0).
        Collections.sort(result);
        return result;
    }

    /** The index's key columns in order, or null when PRAGMA index_xinfo gives no such columns. */
    public static Index readIndex(SupportSQLiteDatabase db, String name, boolean unique) {
        // An index name is an identifier, which SQL cannot bind; it comes from the database itself.
        Cursor cursor = db.query("PRAGMA index_xinfo(`" + name + "`)");
        try {
            int seqnoIndex = cursor.getColumnIndex("seqno");
            int nameIndex = cursor.getColumnIndex("name");
            int keyIndex = cursor.getColumnIndex("key");
            if (seqnoIndex == -1 || nameIndex == -1 || keyIndex == -1) {
                return null;
            }
            // A TreeMap keyed by seqno returns names in index order whatever order rows arrive in.
            // A repeated seqno would keep only the last name.
            TreeMap<Integer, String> keyColumns = new TreeMap<>();
            while (cursor.moveToNext()) {
                // index_xinfo also lists auxiliary columns such as the rowid with key 0. An index
                // on (b, a) gives b at seqno 0, a at 1, then the rowid, so the columns become [b,
                // a].
                if (cursor.getInt(keyIndex) != 0) {
                    keyColumns.put(cursor.getInt(seqnoIndex), cursor.getString(nameIndex));
                }
            }
            return new Index(name, unique, new ArrayList<>(keyColumns.values()));
        } finally {
            // Closed here, unlike in readForeignKeyFieldMappings, because this method opened the
            // cursor.
            cursor.close();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo other = (TableInfo) o;
        // Because null matches anything, A and C with different indices each equal B with null
        // indices, yet not each other.
        return name.equals(other.name) && columns.equals(other.columns) && foreignKeys.equals(other.foreignKeys)
                && (indices == null || other.indices == null || indices.equals(other.indices));
    }

    @Override
    public int hashCode() {
        // Indices are left out because equal objects may differ there, and hashing them would
        // break the rule that equal objects hash alike.
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + '}';
    }

    /**
     * A column. Types compare by SQLite's type affinity, so VARCHAR and TEXT are alike.
     * createdFrom is 1 for a column that an entity declares, 2 for one read from the database.
     */
    public static final class Column {
        public final String name;
        public final String type;
        /**
         * Derived from type once, in the constructor; equals and hashCode use it instead of the
         * type text.
         */
        public final String affinity;
        public final boolean notNull;
        public final int primaryKeyPosition;
        /**
         * Neither defaultValue nor createdFrom enters equals or hashCode, so columns that differ
         * only in these still compare equal.
         */
        public final String defaultValue;
        public final int createdFrom;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            this.name = name;
            this.type = type;
            this.affinity = affinity(type);
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
        }

        // SQLite's rules for the affinity of a declared type, in their order
        private static String affinity(String type) {
            String upper = type == null ? "" : type.toUpperCase(Locale.US);
            // Tests run in order, so FLOATING POINT contains INT and becomes INTEGER, not REAL.
            if (upper.contains("INT")) {
                return "INTEGER";
            }
            if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) {
                return "TEXT";
            }
            // Reached only when neither earlier test matched; a column declared with no type gets
            // BLOB.
            if (upper.isEmpty() || upper.contains("BLOB")) {
                return "BLOB";
            }
            if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) {
                return "REAL";
            }
            // Anything else, such as DECIMAL, BOOLEAN or DATE, is NUMERIC.
            return "NUMERIC";
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) {
                return false;
            }
            Column other = (Column) o;
            // primaryKeyPosition must match exactly, so moving a column within a composite key is
            // a mismatch even when the set of key columns is the same.
            return name.equals(other.name) && affinity.equals(other.affinity) && notNull == other.notNull
                    && primaryKeyPosition == other.primaryKeyPosition;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, affinity, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
        }
    }

    /** A foreign key: its columns and the referenced table's columns, pair by pair. */
    public static final class ForeignKey {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public ForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                          List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            // Wrapped, not copied. Element i of columnNames refers to element i of
            // referenceColumnNames.
            this.columnNames = Collections.unmodifiableList(columnNames);
            this.referenceColumnNames = Collections.unmodifiableList(referenceColumnNames);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ForeignKey)) {
                return false;
            }
            ForeignKey other = (ForeignKey) o;
            // referenceTable, onDelete and onUpdate are dereferenced on this side, so they must be
            // non-null here. Lists compare in order, so (a, b) to (x, y) differs from (b, a) to
            // (y, x).
            return referenceTable.equals(other.referenceTable) && onDelete.equals(other.onDelete)
                    && onUpdate.equals(other.onUpdate) && columnNames.equals(other.columnNames)
                    && referenceColumnNames.equals(other.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='"
                    + onUpdate + "', columnNames=" + columnNames + ", referenceColumnNames=" + referenceColumnNames + '}';
        }
    }

    /** One row of PRAGMA foreign_key_list: column from of key id refers to column to. */
    public static final class ForeignKeyWithSequence implements Comparable<ForeignKeyWithSequence> {
        public final int id;
        /**
         * The column's place within a multi-column key, counting from 0.
         */
        public final int sequence;
        public final String from;
        public final String to;

        public ForeignKeyWithSequence(int id, int sequence, String from, String to) {
            this.id = id;
            this.sequence = sequence;
            this.from = from;
            this.to = to;
        }

        @Override
        public int compareTo(ForeignKeyWithSequence other) {
            // Integer.compare avoids the overflow that subtracting ids could cause.
            return id != other.id ? Integer.compare(id, other.id) : Integer.compare(sequence, other.sequence);
        }
    }

    /** An index made by CREATE INDEX. */
    public static final class Index {
        public final String name;
        public final boolean unique;
        /**
         * Kept as passed; readIndex gives each Index its own new ArrayList.
         */
        public final List<String> columns;

        public Index(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Index)) {
                return false;
            }
            Index other = (Index) o;
            // Column order counts, so an index on (a, b) differs from one on (b, a).
            return name.equals(other.name) && unique == other.unique && columns.equals(other.columns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, unique, columns);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + '}';
        }
    }
}
