/*
 * Runs SelectionBuilder against an in-memory SQLite table of four rows. It checks that a null
 * selection is ignored, that clauses join with AND and then OR, and that a value containing a
 * quote matches as a bound argument in update and delete.
 */
package com.dordalix.app.android;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordalix.app.android.model.provider.util.SelectionBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** SelectionBuilder: null selections add nothing, the OR switch, values kept as bound arguments. */
@RunWith(RobolectricTestRunner.class)
public class SelectionBuilderTest {

    @Test
    public void buildsBoundSelectionsWithAndThenOr() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (a INTEGER, b TEXT)");
        // The doubled quote stores the text it's in row 2.
        db.execSQL("INSERT INTO t VALUES (1, 'x'), (2, 'it''s'), (3, 'y'), (4, 'z')");

        // The null selection drops its argument 9 too, so no WHERE applies and all 4 rows return.
        Cursor all = new SelectionBuilder().table("t").where(null, 9).query(db, null, null);
        assertEquals(4, all.getCount());
        all.close();

        // This builds "(a>?) AND (b!=?) OR (b=?)" with [1, z, x]: rows 2 and 3 pass the AND and
        // row 1 passes b=x, which gives 3 rows.
        Cursor some = new SelectionBuilder().table("t").where("a>?", 1).where("b!=?", "z")
                .switchOperator(" OR ").where("b=?", "x").query(db, new String[] {"a"}, "a");
        assertEquals(3, some.getCount());
        some.close();

        ContentValues values = new ContentValues();
        values.put("a", 5);
        // The apostrophe travels as an argument, so no escaping is needed; row 2's a becomes 5,
        // and the delete then removes it.
        assertEquals(1, new SelectionBuilder().table("t").where("b=?", "it's").update(db, values));
        assertEquals(1, new SelectionBuilder().table("t").where("a=?", 5).delete(db));
        db.close();
    }
}
