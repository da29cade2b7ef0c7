/*
 * Room implementation for a single books table at schema version 66. Room calls createOpenHelper,
 * whose delegate creates the books table and the master table on a fresh database, and checks the
 * live table against the expected columns on open. It also supplies the 65 to 66 auto-migration
 * for older files. The identity hash written on create is compared with the stored one when the
 * database opens.
 */
package io.legado.app.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Stored in room_master_table and passed as both the identity and the legacy hash; changing it
     * makes existing databases fail Room's identity check.
     */
    private static final String IDENTITY_HASH = "books-66-bookUrl-name-status-words";

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(66) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Column types and defaults must match Book and the TableInfo in onValidateSchema,
                // or validation fails on open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `books` (`bookUrl` TEXT NOT NULL, `name` TEXT, `status` INTEGER NOT NULL DEFAULT 0, `words` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`bookUrl`))");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // Records the identity hash so later opens can compare it.
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `books`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Keeps the open database and starts invalidation tracking on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                Map<String, TableInfo.Column> columns = new HashMap<>();
                // Column arguments are name, affinity, not-null, primary-key position (1 for
                // bookUrl, 0 for the rest) and the default value as SQL text.
                columns.put("bookUrl", new TableInfo.Column("bookUrl", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                columns.put("words", new TableInfo.Column("words", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("books", columns, new HashSet<TableInfo.ForeignKey>(), new HashSet<TableInfo.Index>());
                TableInfo existing = TableInfo.read(db, "books");
                // Any difference, such as a missing words column or a changed default, fails
                // validation, and the message shows the expected and found tables.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "books(io.legado.app.data.entities.Book).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // Builds the SQLite helper from the configured factory and names the file from
        // config.name.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are registered; only books is tracked for invalidation.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "books");
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread. The delete runs in a transaction, and endTransaction in
        // finally rolls it back if the delete throws.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `books`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The auto-migration needs no spec class, so the set is empty.
        return new HashSet<>();
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        // Returns the single migration that upgrades version 65 files to 66.
        return Collections.<Migration>singletonList(new AppDatabase_AutoMigration_65_66_Impl());
    }
}
