package unnamed

// Finds the next match at or after start: kind 0 looks for any of the chars, otherwise for any of the strings.
class IndexOfFunction(
    private val kind: Int,
    private val pattern: Any?,
    private val ignoreCase: Boolean,
) : Function2<CharSequence, Int, Pair<Int, Int>?> {
    /**
     * Returns the match index and the match length, or null when nothing matches at or after
     * start.
     */
    override fun invoke(text: CharSequence, start: Int): Pair<Int, Int>? = when(kind) {
	0 -> {
	    val index = text.indexOfAny(pattern as CharArray, start, ignoreCase)
	    // A single char match always has length 1.
	    if (index < 0) null else Pair(index, 1)
	}
	else -> {
	    @Suppress("UNCHECKED_CAST")
	    val match = text.findAnyOf(pattern as List<String>, start, ignoreCase)
	    if (match == null) null else Pair(match.first, match.second.length)
	}
    }
}
