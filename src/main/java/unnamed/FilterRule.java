package unnamed;

/**
 * A rule that MessageFilterFunction kind 1 applies to a text value.
 */
public interface FilterRule {
    Object apply(String value);
}
