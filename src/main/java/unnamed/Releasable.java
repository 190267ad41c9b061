/*
 * Single-method contract for freeing whatever resources an object holds.
 */
package unnamed;

public interface Releasable {
    void release();
}
