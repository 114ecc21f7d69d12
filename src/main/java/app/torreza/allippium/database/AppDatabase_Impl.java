package app.torreza.allippium.database;

import android.content.Context;
import android.database.Cursor;

import dao.AddonDao;
import dao.AddonDao_Impl;

import framework.FrameworkSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import room.DatabaseConfiguration;
import room.InvalidationTracker;
import room.RoomOpenHelper;

import schema.TableInfo;

import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Set lazily by addonDao; volatile so its unsynchronized first check sees a fully published
     * DAO.
     */
    public volatile AddonDao addonDaoInstance;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries schema version 1; the two hash strings are passed to RoomOpenHelper
        // alongside the delegate.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // webUrl is the primary key, so two addons with the same URL cannot both be
                // stored; IF NOT EXISTS makes a repeated call harmless.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `addons` (`title` TEXT NOT NULL, `description` TEXT NOT NULL, "
                        + "`author` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `webUrl` TEXT NOT NULL, "
                        + "`likes` INTEGER NOT NULL, `dislikes` INTEGER NOT NULL, PRIMARY KEY(`webUrl`))");
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected shape mirrors the CREATE statement: all seven columns are NOT NULL,
                // and only webUrl has primary-key position 1.
                HashMap<String, TableInfo.Column> columnsAddons = new HashMap<>(7);
                columnsAddons.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                columnsAddons.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                columnsAddons.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
                columnsAddons.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
                columnsAddons.put("webUrl", new TableInfo.Column("webUrl", "TEXT", true, 1, null, 1));
                columnsAddons.put("likes", new TableInfo.Column("likes", "INTEGER", true, 0, null, 1));
                columnsAddons.put("dislikes", new TableInfo.Column("dislikes", "INTEGER", true, 0, null, 1));
                // Both sets are empty because the table is declared with no foreign keys and no
                // indices.
                HashSet<TableInfo.ForeignKey> foreignKeysAddons = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesAddons = new HashSet<>(0);
                TableInfo tableAddons = new TableInfo("addons", columnsAddons, foreignKeysAddons, indicesAddons);

                // Columns as stored in the database
                Cursor columnsCursor = _db.query("PRAGMA table_info(`addons`)");
                HashMap<String, TableInfo.Column> existingColumns = new HashMap<>();
                try {
                    // A table that does not exist yields no rows, which leaves existingColumns
                    // empty.
                    if (columnsCursor.getColumnCount() > 0) {
                        int nameIndex = columnsCursor.getColumnIndex("name");
                        int typeIndex = columnsCursor.getColumnIndex("type");
                        int notNullIndex = columnsCursor.getColumnIndex("notnull");
                        int pkIndex = columnsCursor.getColumnIndex("pk");
                        int defaultValueIndex = columnsCursor.getColumnIndex("dflt_value");
                        while (columnsCursor.moveToNext()) {
                            String name = columnsCursor.getString(nameIndex);
                            String type = columnsCursor.getString(typeIndex);
                            // SQLite reports notnull as 0 or 1; pk is the column's 1-based
                            // position in the primary key and 0 otherwise, so webUrl reads 1.
                            boolean notNull = columnsCursor.getInt(notNullIndex) != 0;
                            int primaryKeyPosition = columnsCursor.getInt(pkIndex);
                            // dflt_value is null for these columns because the CREATE statement
                            // gives no defaults.
                            String defaultValue = columnsCursor.getString(defaultValueIndex);
                            existingColumns.put(name,
                                    new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                    }
                } finally {
                    // Closing in finally releases the cursor even if reading a row throws.
                    columnsCursor.close();
                }

                // Foreign keys as stored in the database
                HashSet<TableInfo.ForeignKey> existingForeignKeys = new HashSet<>();
                Cursor foreignKeysCursor = _db.query("PRAGMA foreign_key_list(`addons`)");
                try {
                    int idIndex = foreignKeysCursor.getColumnIndex("id");
                    int seqIndex = foreignKeysCursor.getColumnIndex("seq");
                    int tableIndex = foreignKeysCursor.getColumnIndex("table");
                    int onDeleteIndex = foreignKeysCursor.getColumnIndex("on_delete");
                    int onUpdateIndex = foreignKeysCursor.getColumnIndex("on_update");
                    // Each foreign_key_list row is one column pair of a key; a multi-column key
                    // shares one id and numbers its rows by seq. These pairs are read once, before
                    // the loop.
                    List<TableInfo.ForeignKeyWithSequence> mappings = TableInfo.readForeignKeyFieldMappings(foreignKeysCursor);
                    int count = foreignKeysCursor.getCount();
                    for (int position = 0; position < count; position++) {
                        foreignKeysCursor.moveToPosition(position);
                        // Only the seq 0 row of each key builds a ForeignKey, gathering every pair
                        // with the same id; a two-column key with id 0 has rows seq 0 and 1 and
                        // yields one ForeignKey with two columns.
                        if (foreignKeysCursor.getInt(seqIndex) == 0) {
                            int id = foreignKeysCursor.getInt(idIndex);
                            ArrayList<String> fromColumns = new ArrayList<>();
                            ArrayList<String> toColumns = new ArrayList<>();
                            for (TableInfo.ForeignKeyWithSequence mapping : mappings) {
                                if (mapping.id == id) {
                                    fromColumns.add(mapping.from);
                                    toColumns.add(mapping.to);
                                }
                            }
                            existingForeignKeys.add(new TableInfo.ForeignKey(foreignKeysCursor.getString(tableIndex),
                                    foreignKeysCursor.getString(onDeleteIndex), foreignKeysCursor.getString(onUpdateIndex),
                                    fromColumns, toColumns));
                        }
                    }
                } finally {
                    foreignKeysCursor.close();
                }

                // Indices as stored in the database; null when they cannot all be read
                Cursor indicesCursor = _db.query("PRAGMA index_list(`addons`)");
                HashSet<TableInfo.Index> existingIndices = null;
                try {
                    int nameIndex = indicesCursor.getColumnIndex("name");
                    int originIndex = indicesCursor.getColumnIndex("origin");
                    int uniqueIndex = indicesCursor.getColumnIndex("unique");
                    if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                        HashSet<TableInfo.Index> indices = new HashSet<>();
                        boolean complete = true;
                        while (indicesCursor.moveToNext()) {
                            // Origin "c" marks indices made by CREATE INDEX; SQLite's own indices
                            // for PRIMARY KEY ("pk") or UNIQUE ("u") constraints are skipped, so
                            // the primary-key index on webUrl is not counted.
                            if (!"c".equals(indicesCursor.getString(originIndex))) {
                                continue;
                            }
                            TableInfo.Index index = TableInfo.readIndex(_db, indicesCursor.getString(nameIndex),
                                    indicesCursor.getInt(uniqueIndex) == 1);
                            if (index == null) {
                                // One unreadable index discards the ones already collected rather
                                // than leaving a partial set.
                                complete = false;
                                break;
                            }
                            indices.add(index);
                        }
                        if (complete) {
                            existingIndices = indices;
                        }
                    }
                } finally {
                    indicesCursor.close();
                }

                TableInfo existingAddons = new TableInfo("addons", existingColumns, existingForeignKeys, existingIndices);
                if (!tableAddons.equals(existingAddons)) {
                    // The message prints both the expected and the found form so a mismatch can be
                    // read side by side.
                    return new RoomOpenHelper.ValidationResult(false, "addons(app.torreza.allippium.domain.Addon).\n Expected:\n" + tableAddons + "\n Found:\n" + existingAddons);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "641eb4054d3006849c0187056112d27b", "f2505a5b8d6908db0082787000b8092c");
        // When built by AppDatabase.getInstance, the name is "l07_db".
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return new FrameworkSQLiteOpenHelper(context, name, roomOpenHelper, false);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // AddonDao needs no type converters, so the check in AppDatabase.getInstance can fail only
        // on supplied converters that nothing uses.
        HashMap<Class<?>, List<Class<?>>> adapters = new HashMap<>();
        adapters.put(AddonDao.class, Collections.emptyList());
        return adapters;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so addons is the only table whose changes are
        // tracked.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "addons");
    }

    @Override
    public AddonDao addonDao() {
        AddonDao addonDao;
        // Double-checked locking: once the DAO is set, this path skips the lock; the second check
        // under the lock keeps two racing threads from each creating a DAO.
        if (this.addonDaoInstance != null) {
            return this.addonDaoInstance;
        }
        synchronized (this) {
            if (this.addonDaoInstance == null) {
                this.addonDaoInstance = new AddonDao_Impl(this);
            }
            addonDao = this.addonDaoInstance;
        }
        return addonDao;
    }
}
