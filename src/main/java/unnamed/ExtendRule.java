package unnamed;

/**
 * Extra words of an extract rule, taken from the entry ruleName of the dictionary file path +
 * fileName (".txt" added) in the rule directory.
 */
public final class ExtendRule {
    public String fileName;
    public String path;
    public String ruleName;
}
