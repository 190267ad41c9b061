/*
 * Plain record of report fields such as template id, status, times, message and SIM ids, held in
 * public fields with no behavior.
 */
package com.calrorix.sms.model;

public class TedMsgReportEntity {
    public long id;
    public String tplId;
    public int status;
    public long smsTime;
    public long eventTime;
    public String msgId;
    public String simId;
    public String plmn;
    public String shortUrl;
    public int result;
    public long tplTime;
    public int event;
    public String ruleId;
}
