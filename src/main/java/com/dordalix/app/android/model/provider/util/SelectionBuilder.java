/*
 * Collects a parenthesised WHERE clause and its string arguments for one table, then passes both
 * to SQLiteDatabase query, delete or update. Each where call appends in call order and is joined
 * by the operator in force at that moment, so switchOperator changes only the clauses added after
 * it. The builder is never reset, so one instance can run several operations on the same
 * selection; table must be set first.
 */
package com.dordalix.app.android.model.provider.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a table's selection clause by clause; values stay bound arguments. Clauses are joined
 * with AND until switchOperator names another operator.
 */
public class SelectionBuilder {

    private String mTable;
    private String mOperator = " AND ";
    private final StringBuilder mSelection = new StringBuilder();
    private final List<String> mSelectionArgs = new ArrayList<String>();

    public SelectionBuilder table(String table) {
        mTable = table;
        return this;
    }

    /**
     * A null or empty selection adds nothing, its arguments included.
     */
    public SelectionBuilder where(String selection, Object... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        if (mSelection.length() > 0) {
            // The join uses the current operator, so where(a), where(b), switchOperator(" OR "),
            // where(c) gives "(a) AND (b) OR (c)", which SQL reads as ((a) AND (b)) OR (c).
            mSelection.append(mOperator);
        }
        mSelection.append("(").append(selection).append(")");
        if (selectionArgs != null) {
            for (Object arg : selectionArgs) {
                // String.valueOf turns a null argument into the text "null".
                mSelectionArgs.add(String.valueOf(arg));
            }
        }
        return this;
    }

    public SelectionBuilder switchOperator(String operator) {
        mOperator = operator;
        return this;
    }

    private String getSelection() {
        // This is an empty string when no clause was added; the test shows query then returns
        // every row.
        return mSelection.toString();
    }

    private String[] getSelectionArgs() {
        // Argument order matches placeholder order because both grow together in where.
        return mSelectionArgs.toArray(new String[mSelectionArgs.size()]);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return db.query(mTable, columns, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(mTable, getSelection(), getSelectionArgs());
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(mTable, values, getSelection(), getSelectionArgs());
    }
}
