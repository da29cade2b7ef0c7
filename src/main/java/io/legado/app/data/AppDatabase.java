package io.legado.app.data;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.RoomDatabase;

import io.legado.app.data.entities.Book;

/**
 * Room finds its implementation, AppDatabase_Impl, by name; it is written by hand (no annotation
 * processing here), so the one auto-migration stays the committed AppDatabase_AutoMigration_65_66_Impl.
 */
@Database(entities = {Book.class}, version = 66,
        autoMigrations = {@AutoMigration(from = 65, to = 66)})
public abstract class AppDatabase extends RoomDatabase {
}
