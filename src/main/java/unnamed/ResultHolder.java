/*
 * Declares a BaseValue subtype with no members of its own.
 */
package unnamed;

public final class ResultHolder<V> extends BaseValue<V> {
}
