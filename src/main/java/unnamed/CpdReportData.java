package unnamed;

/**
 * Data shared by the CPD page's reports: the request id of the list that is shown.
 */
public final class CpdReportData {
    public static volatile String requestId;

    private CpdReportData() {
    }
}
