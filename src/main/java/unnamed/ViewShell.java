/*
 * Empty subclass that adds nothing to BaseList.
 */
package unnamed;

public final class ViewShell extends BaseList {
}
