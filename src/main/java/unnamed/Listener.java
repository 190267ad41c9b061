/*
 * Declares attach, receiving a RequestRecord, and a no-argument release callback.
 */
package unnamed;

public interface Listener {
    void release();

    void attach(RequestRecord record);
}
