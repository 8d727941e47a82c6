package com.dordalix.app.android.model.provider.db;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Cursor readers by column name. A cursor not yet moved is read at its first row; with no row,
 * or no such column, numbers read -1 and strings null.
 */
public class UtilsDb {

    private static int columnIndex(Cursor cursor, String column) {
        // A fresh cursor is moved to its first row here, so callers need not call moveToFirst. A
        // cursor already moved past the end reads -1 or null.
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }
        // An empty cursor stays after the last row, giving -1. getColumnIndex also gives -1 for an
        // unknown column.
        return cursor.isAfterLast() ? -1 : cursor.getColumnIndex(column);
    }

    public static String getString(Cursor cursor, String column) {
        int index = columnIndex(cursor, column);
        // An SQL NULL in a column that exists is read by the cursor as it is, not mapped to -1.
        return index == -1 ? null : cursor.getString(index);
    }

    public static int getInt(Cursor cursor, String column) {
        int index = columnIndex(cursor, column);
        return index == -1 ? -1 : cursor.getInt(index);
    }

    public static long getLong(Cursor cursor, String column) {
        int index = columnIndex(cursor, column);
        return index == -1 ? -1 : cursor.getLong(index);
    }

    public static boolean getBoolean(Cursor cursor, String column) {
        // Only exactly 1 is true: a missing column (-1) and 2 are both false, unlike
        // ParserCursor.read, where any nonzero value is true.
        return getInt(cursor, column) == 1;
    }

    /**
     * Builds T from cursor rows through the largest of its public constructors that has no more
     * parameters than the cursor has columns: with as many, it takes them in column order; with
     * fewer, it takes, for each, the column named after T's declared field at the same place
     * (questionId reads question_id).
     */
    public static class ParserCursor<T> {

        private final Cursor mCursor;
        private final Class<T> mClass;
        private Constructor<?> mConstructor;
        private int[] mColumns;

        public ParserCursor(Cursor cursor, Class<T> clazz) {
            mCursor = cursor;
            mClass = clazz;
        }

        public List<T> parse() throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
            List<T> list = new ArrayList<T>();
            // Parsing always starts at the first row; an empty cursor gives an empty list.
            if (mCursor.moveToFirst()) {
                do {
                    list.add(build());
                } while (mCursor.moveToNext());
            }
            return list;
        }

        public T parseFirst() {
            // parseNext reads the current row and does not move the cursor, so the caller advances
            // it.
            return mCursor.moveToFirst() ? parseNext() : null;
        }

        public T parseNext() {
            try {
                return build();
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown unchecked, with the class name.
                throw new IllegalStateException("Can't build " + mClass.getName() + " from the cursor", e);
            }
        }

        private T build() throws InstantiationException, IllegalAccessException, InvocationTargetException {
            // The constructor and columns are resolved once and reused, so one parser serves only
            // one column layout.
            if (mConstructor == null) {
                resolve();
            }
            Class<?>[] types = mConstructor.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = read(types[i], mColumns[i]);
            }
            return mClass.cast(mConstructor.newInstance(args));
        }

        /**
         * Picks the constructor and the column of each of its parameters, once per parser.
         */
        private void resolve() {
            int columns = mCursor.getColumnCount();
            for (Constructor<?> candidate : mClass.getConstructors()) {
                int size = candidate.getParameterTypes().length;
                // The strict > keeps the first candidate among equal sizes. The order of
                // getConstructors is not specified by Java, so ties have no fixed winner. Only
                // public constructors count.
                if (size <= columns && (mConstructor == null || size > mConstructor.getParameterTypes().length)) {
                    mConstructor = candidate;
                }
            }
            List<Field> fields = new ArrayList<Field>();
            // Only T's own non-static fields count; superclass fields are not included. Parameter
            // i is matched to the i-th of these.
            for (Field field : mClass.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.add(field);
                }
            }
            mColumns = new int[mConstructor.getParameterTypes().length];
            for (int i = 0; i < mColumns.length; i++) {
                // With equal counts, names are ignored and column i feeds parameter i. Otherwise a
                // field gameId maps to game_id, and userName to user_name. A missing column throws
                // IllegalArgumentException.
                mColumns[i] = mColumns.length == columns ? i
                        : mCursor.getColumnIndexOrThrow(fields.get(i).getName().replaceAll("([A-Z])", "_$1").toLowerCase());
            }
        }

        private Object read(Class<?> type, int index) {
            // Any other parameter type gets the column's string, so the constructor must take a
            // String there.
            if (type == long.class) {
                return mCursor.getLong(index);
            } else if (type == int.class) {
                return mCursor.getInt(index);
            } else if (type == boolean.class) {
                // Any nonzero value is true here.
                return mCursor.getInt(index) != 0;
            }
            return mCursor.getString(index);
        }
    }
}
