package unnamed;

/**
 * Hears the app state of a CPD download button: "01" not started, "02" done, "03" in progress,
 * "04" paused.
 */
public interface ReportListener {
    void report(String appState);
}
