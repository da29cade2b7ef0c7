/*
 * Upgrades the books table from schema 65 to 66 by adding the status and words integer columns,
 * both NOT NULL with default 0, so existing rows stay valid.
 */
package io.legado.app.data;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_65_66_Impl extends Migration {
  public AppDatabase_AutoMigration_65_66_Impl() {
    super(65, 66);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `books` ADD COLUMN `status` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `books` ADD COLUMN `words` INTEGER NOT NULL DEFAULT 0");
  }
}
