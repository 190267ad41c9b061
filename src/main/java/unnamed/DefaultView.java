/*
 * Final subclass of BaseList that adds no members of its own, only a distinct type.
 */
package unnamed;

public final class DefaultView extends BaseList {
}
