/*
 * Binds one StatInfo row into Room's prepared insert for the stat_info table. createQuery gives
 * the SQL with eight placeholders, and bind fills them in the same column order. It turns the date
 * into a day string and the method enum into its constant name, and null fields become SQL NULL.
 */
package unnamed;

import com.hihonor.hm.common.report.db.StatDatabase_Impl;
import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class StatInfoInsertionAdapter extends EntityInsertionAdapter {
    public final StatInfoDao3 dao;

    public StatInfoInsertionAdapter(final StatInfoDao3 dao, StatDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object obj) {
        StatInfo info = (StatInfo) obj;
        Long id = info.id;
        if (id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, id);
        }

        StatInfoDao statInfoDao = this.dao.converters;
        Date date = info.date;
        // Only the day survives, so the time of day is dropped, and the English locale keeps the
        // digits in the same form whatever the device language.
        String formatted = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
        if (formatted == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, formatted);
        }

        String serviceTag = info.serviceTag;
        if (serviceTag == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, serviceTag);
        }

        String eventId = info.eventId;
        if (eventId == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, eventId);
        }

        String dimension = info.dimension;
        if (dimension == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, dimension);
        }

        String statObj = info.statObj;
        if (statObj == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, statObj);
        }

        // Stores the enum constant's name, so renaming a constant changes the stored text.
        String methodName = info.statMethod.name();
        if (methodName == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, methodName);
        }

        Long statValue = info.statValue;
        if (statValue == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindLong(8, statValue);
        }
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement instead of replacing the
        // existing row.
        return "INSERT OR ABORT INTO `stat_info` (`id`,`date`,`serviceTag`,`eventId`,`dimension`,`statObj`,`statMethod`,`statValue`) VALUES (?,?,?,?,?,?,?,?)";
    }
}
