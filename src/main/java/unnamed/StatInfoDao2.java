/*
 * Data-access contract for StatInfo records: batch insert, delete, and two time-range queries.
 * queryStats takes the end time first, while queryStatsByRange takes the start time first.
 */
package unnamed;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.ArrayList;
import java.util.List;

public interface StatInfoDao2
{
    void delete(List<StatInfo> list) throws Exception;

    void insertAll(ArrayList statInfoList) throws Exception;

    ArrayList queryStats(String endTime, String startTime) throws Exception;

    ArrayList queryStatsByRange(String startTime, String endTime) throws Exception;
}
