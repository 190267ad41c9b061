package com.calrorix.sms.model;

/**
 * Cursor-based database handle; each beginTransaction must be paired with endTransaction, and the
 * database must be opened before it is queried.
 */
public interface TedDatabase {
    /**
     * Begin the transaction.
     */
    void beginTransaction();

    /**
     * Close and release the database
     */
    void close();

    /**
     * Finish the transaction.
     */
    void endTransaction();

    /**
     * To find out if the database is open.
     */
    boolean isOpen();

    /**
     * Open the database.
     */
    boolean open();

    TedCursor rawQuery(String sql, String[] selectionArgs);
}
