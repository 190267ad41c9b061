/*
 * Final subclass of BaseList that adds no members of its own.
 */
package unnamed;

public final class PlaceholderView extends BaseList {
}
