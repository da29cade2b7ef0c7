/*
 * Room entity for the books table, keyed by bookUrl. The 0 defaults of status and words match the
 * SQL defaults in the table definition.
 */
package io.legado.app.data.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "books")
public class Book {
    @PrimaryKey
    @NonNull
    public String bookUrl = "";
    public String name;
    @ColumnInfo(defaultValue = "0")
    public int status;
    @ColumnInfo(defaultValue = "0")
    public long words;
}
