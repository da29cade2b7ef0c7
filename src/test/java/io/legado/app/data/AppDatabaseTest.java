/*
 * Robolectric tests of the Room database and one generated view binding. The migration test writes
 * a version 65 legado.db by hand, with a books table and a room_master_table row. It then opens
 * the file through Room and checks that the old row survives, that status and words read 0, and
 * that the file is now at version 66. The binding test inflates the comment page and checks which
 * views its fields point to.
 */
package io.legado.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.RelativeLayout;
import android.view.LayoutInflater;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import io.legado.app.databinding.CommentScrollBinding;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void aVersion65FileOpensAt66WithTheNewBookColumns() {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("legado.db");
        // openOrCreateDatabase needs the databases folder, which may not exist yet in a fresh test
        // application.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `books` (`bookUrl` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`bookUrl`))");
        old.execSQL("INSERT INTO `books` (`bookUrl`, `name`) VALUES (?, ?)", new Object[]{"book/1", "First"});
        // Room keeps its schema identity hash in room_master_table, in the row with id 42.
        old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        old.execSQL("INSERT INTO room_master_table (id, identity_hash) VALUES (42, ?)", new Object[]{"books-65"});
        // Sets SQLite's user_version, which Room reads as the file's schema version and migrates
        // up from.
        old.setVersion(65);
        old.close();

        // allowMainThreadQueries lets the test query on its own thread. Opening and querying here
        // moves the file from 65 to 66.
        AppDatabase db = Room.databaseBuilder(context, AppDatabase.class, "legado.db").allowMainThreadQueries().build();
        Cursor cursor = db.query("SELECT `name`, `status`, `words` FROM `books`", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("First", cursor.getString(0));
        // status and words did not exist at 65, so both read 0 only if the upgrade gave the old
        // row those values.
        assertEquals(0, cursor.getInt(1));
        assertEquals(0, cursor.getLong(2));
        cursor.close();
        // The version stored in the file itself must now be 66, not just the version Room was
        // built with.
        assertEquals(66, db.getOpenHelper().getReadableDatabase().getVersion());
        db.close();
    }

    @Test
    public void theCommentPageBindsItsViews() {
        CommentScrollBinding binding = CommentScrollBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        assertTrue(binding.getRoot() instanceof RelativeLayout);
        assertEquals(binding.getRoot(), binding.commentParentRl);
        // The fistTitle field's direct parent must be the view held in firstPageRl, so the binding
        // mirrors the layout nesting.
        assertEquals(binding.firstPageRl, binding.fistTitle.getParent());
    }
}
