package unnamed;

/**
 * One received push while RecMsgMonitorManager tracks it: its start time, the step times and the
 * outcome that goes into the receive monitor report.
 */
public final class MsgReportInfo {
    public long startTime;
    public long consumeTime;
    public long requestServiceInfoConsumeTime;
    public long requestTemplateConsumeTime;
    public int status;
    public int errorCode;
    public String errorMsg;
    public String msgType;
}
