package unnamed;

/**
 * Small string helpers of the parsers, and a reusable builder of the given capacity.
 */
public final class StringUtil {
    /**
     * Words after a surname that make a token a name without looking it up, e.g. "王先生".
     */
    public static final String[] suffixes = {"先生", "女士", "小姐", "老师", "师傅", "经理", "总", "同学"};

    public final StringBuilder builder;

    public StringUtil(int capacity) {
        this.builder = new StringBuilder(capacity);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
