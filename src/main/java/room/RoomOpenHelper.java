/*
 * Passes schema work to a Delegate. On the first open of a new file the delegate creates every
 * table, and on every open it validates the stored schema, failing the open with an exception when
 * the schemas differ.
 */
package room;

import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteOpenHelper;

/**
 * Creates the tables on first open, and checks the stored schema against the expected one on
 * every open.
 */
public final class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {
    private final Delegate delegate;

    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate, String identityHash, String legacyHash) {
        // The delegate's version becomes the callback's, which FrameworkSQLiteOpenHelper hands to
        // the framework as the database version.
        super(delegate.version);
        this.delegate = delegate;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        delegate.createAllTables(db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        ValidationResult result = delegate.onValidateSchema(db);
        if (!result.isValid) {
            // Throwing from onOpen makes the caller's getWritableDatabase fail, so no query runs
            // against a mismatched schema. The message carries the delegate's
            // expected-versus-found text.
            throw new IllegalStateException("The stored schema does not match: " + result.expectedFoundMsg);
        }
    }

    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SupportSQLiteDatabase db);

        public abstract ValidationResult onValidateSchema(SupportSQLiteDatabase db);
    }

    public static final class ValidationResult {
        public final boolean isValid;
        public final String expectedFoundMsg;

        public ValidationResult(boolean isValid, String expectedFoundMsg) {
            this.isValid = isValid;
            this.expectedFoundMsg = expectedFoundMsg;
        }
    }
}
