/*
 * BaseList subclass that adds no members of its own.
 */
package unnamed;

public final class ListItemView extends BaseList {
}
