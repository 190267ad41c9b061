package unnamed;

import android.database.Cursor;

import com.calrorix.sms.model.TedCursor;

/**
 * TedCursor over the Cursor of an SQLiteDatabase query.
 */
public final class SqliteTedCursor implements TedCursor {
    public final Cursor cursor;

    public SqliteTedCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public final boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    @Override
    public final boolean moveToNext() {
        return cursor.moveToNext();
    }

    @Override
    public final String getString(int column) {
        return cursor.getString(column);
    }

    @Override
    public final void close() {
        cursor.close();
    }
}
