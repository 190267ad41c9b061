package unnamed;

import java.util.HashMap;

/**
 * The dictionary files read while expanding extract rules: rootDir is where they lie, caches
 * maps each file name to its entries (RuleName -> words).
 */
public final class DictLibrary {
    public String rootDir;
    public HashMap caches;
}
