/*
 * Tests AppDatabase against real database files under Robolectric. Each test clears the singleton
 * and deletes the l07_db file, so getInstance builds anew and the first DAO call creates or opens
 * the file. The schema tests write the file themselves through prepare, then expect the first DAO
 * call to compare the stored addons table with the expected one. The call fails with a message
 * holding both Expected and Found, or passes when the only difference is a declared type with the
 * same affinity.
 */
package master.mods.rb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.torreza.allippium.database.AppDatabase;
import app.torreza.allippium.database.AppDatabase_Impl;
import app.torreza.allippium.model.Addon;
import dao.AddonDao;

/** The database l07_db: its single instance, the addons table, AddonDao, and the schema check on open. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * A creation statement that the schema check accepts; each failing case changes it with one
     * text replacement.
     */
    private static final String TABLE = "CREATE TABLE addons (title TEXT NOT NULL, description TEXT NOT NULL, "
            + "author TEXT NOT NULL, imageUrl TEXT NOT NULL, webUrl TEXT NOT NULL, likes INTEGER NOT NULL, "
            + "dislikes INTEGER NOT NULL, PRIMARY KEY(webUrl))";
    private final File file = RuntimeEnvironment.getApplication().getDatabasePath("l07_db");

    @Before
    public void reset() {
        // Both steps are needed: a leftover instance would be returned again by getInstance, and a
        // leftover file would be opened instead of created.
        AppDatabase.instance = null;
        SQLiteDatabase.deleteDatabase(file);
    }

    private static AppDatabase database() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void buildsOnceAndCreatesTheAddonsTableOnTheFirstDaoCall() {
        AppDatabase db = database();
        assertTrue(db instanceof AppDatabase_Impl);
        assertSame(db, database());
        assertFalse("opened lazily", file.exists());

        // The first DAO query creates the file along with the addons table.
        assertTrue(db.addonDao().getAll().isEmpty());
        assertTrue(file.exists());
        List<String> columns = new ArrayList<>();
        try (Cursor c = db.openHelper.getWritableDatabase().query("PRAGMA table_info(addons)")) {
            while (c.moveToNext()) {
                columns.add(c.getString(1) + " " + c.getString(2) + " notnull=" + c.getInt(3) + " pk=" + c.getInt(5));
            }
        }
        assertEquals(List.of("title TEXT notnull=1 pk=0", "description TEXT notnull=1 pk=0",
                "author TEXT notnull=1 pk=0", "imageUrl TEXT notnull=1 pk=0", "webUrl TEXT notnull=1 pk=1",
                "likes INTEGER notnull=1 pk=0", "dislikes INTEGER notnull=1 pk=0"), columns);
    }

    @Test
    public void daoInsertsFindsUpdatesAndDeletesByUrl() {
        AddonDao dao = database().addonDao();
        Addon castle = new Addon("Castle", "Build", "Mira", "img1", "url1", 5, 1);
        // Rows are keyed by webUrl, the fifth argument, so url1 and url2 are two separate rows.
        dao.insert(castle);
        dao.insert(new Addon("Sky", "Race", "Tom", "img2", "url2", 2, 0));
        assertTrue(dao.exists("url1"));
        assertFalse(dao.exists("url3"));
        assertEquals(2, dao.getAll().size());

        // update matches the row by url, and every other field of the url1 row is replaced.
        dao.update(new Addon("Castle 2", "Build more", "Mira S", "img9", "url1", 7, 3));
        Addon stored = dao.getAll().stream().filter(a -> a.url.equals("url1")).findFirst().get();
        assertEquals("Castle 2|Build more|Mira S|img9|7|3", stored.title + "|" + stored.description + "|"
                + stored.author + "|" + stored.imageUrl + "|" + stored.likes + "|" + stored.dislikes);

        // delete receives the original castle object, whose fields now differ from the stored row
        // except for the url, and still removes that row, so deletion goes by primary key.
        dao.delete(castle);
        assertFalse(dao.exists("url1"));
        assertEquals("url2", dao.getAll().get(0).url);
        assertEquals(1, dao.getAll().size());
    }

    /** A stored addons table that differs in any way TableInfo compares fails the first DAO call. */
    @Test
    public void aDifferentStoredTableFailsTheSchemaCheck() {
        // Each pair is a text to find in TABLE and its replacement. The last two pairs add a
        // foreign key and, after a semicolon, an index, which prepare runs as a separate
        // statement.
        String[][] changes = {
                {", dislikes INTEGER NOT NULL", ""},                       // a missing column
                {"dislikes INTEGER", "dislikes REAL"},                     // another type affinity
                {"PRIMARY KEY(webUrl)", "PRIMARY KEY(title)"},             // another primary key
                {"author TEXT NOT NULL", "author TEXT"},                   // a nullable column
                {"PRIMARY KEY(webUrl)", "PRIMARY KEY(webUrl), FOREIGN KEY(author) REFERENCES authors(name)"},
                {"PRIMARY KEY(webUrl))", "PRIMARY KEY(webUrl));CREATE INDEX byLikes ON addons(likes)"},
        };
        for (String[] change : changes) {
            // Each case needs a new file and a new singleton, so reset runs once per case.
            reset();
            prepare(TABLE.replace(change[0], change[1]));
            AddonDao dao = database().addonDao();
            IllegalStateException e = assertThrows(IllegalStateException.class, dao::getAll);
            // The replacement text is the assertion message, so a case that wrongly passes the
            // check names itself.
            assertTrue(change[1], e.getMessage().contains("Expected:") && e.getMessage().contains("Found:"));
        }
    }

    @Test
    public void aTypeOfTheSameAffinityPassesTheSchemaCheck() {
        // SQLite gives VARCHAR(200) TEXT affinity because the type name contains CHAR, so the
        // check treats it the same as TEXT.
        prepare(TABLE.replace("webUrl TEXT", "webUrl VARCHAR(200)"));
        assertTrue(database().addonDao().getAll().isEmpty());
    }

    /** Writes the database file with the given statements at version 1, so no onCreate runs on open. */
    private void prepare(String sql) {
        // The databases folder may not exist yet in a fresh test app, so it is created first.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // execSQL runs a single statement, so the text is split on semicolons.
        for (String statement : sql.split(";")) {
            db.execSQL(statement);
        }
        db.setVersion(1);
        db.close();
    }
}
