/*
 * Callback that receives a result code together with its string result.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(int code, String result);
}
