/*
 * Reports a download outcome: either an error code and message, or the resulting state.
 */
package unnamed;

public interface ResultCallback {
    void onFailure(int code, String message);

    void onSuccess(DownloadStateInfo downloadStateInfo);
}
