package com.calrorix.sms.model;

import java.io.Closeable;

/**
 * Rows returned by TedDatabase.rawQuery. Columns are read by their 0-based position in the
 * query's select list; close releases the rows.
 */
public interface TedCursor extends Closeable {
    /**
     * Moves to the first row; false when there is none.
     */
    boolean moveToFirst();

    /**
     * Moves to the next row; false after the last one.
     */
    boolean moveToNext();

    /**
     * The value of the column in the current row, or null for SQL NULL.
     */
    String getString(int column);

    @Override
    void close();
}
