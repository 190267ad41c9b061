// Stand-in for an entity of the phone maker's report statistics library (not published on any registry).
package com.hihonor.hm.common.report.db.entity;

import java.util.Date;

/**
 * One day's statistic of an event (row of table stat_info): per service tag, event id, dimension
 * and object, a value kept by the stat method.
 */
public class StatInfo {
    public Long id;
    public Date date;
    public String serviceTag;
    public String eventId;
    public String dimension;
    public String statObj;
    public StatMethod statMethod;
    public Long statValue;

    public StatInfo(String serviceTag, String eventId) {
        this.serviceTag = serviceTag;
        this.eventId = eventId;
    }

    /**
     * How statValue grows: COUNT by one per occurrence, SUM by the occurrence's value.
     */
    public enum StatMethod {
        COUNT,
        SUM
    }
}
