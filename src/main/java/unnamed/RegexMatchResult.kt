package unnamed

import java.util.regex.Matcher

class RegexMatchResult(val matcher: Matcher, val input: CharSequence) : RegexMatch {
    /**
     * The entire substring matched by this match.
     */
    override val value: String
        get() = matcher.group()

    /**
     * Returns the next match after this one in the input.
     * An empty match advances the search by one character.
     *
     * @return A [RegexMatchResult] for the next match, or null if no match is found.
     */
    override fun next(): RegexMatchResult? {
        // An empty match moves one character ahead, or find would return the same empty match
        // forever. For "a*" on "b", the match 0..0 gives 1.
        val nextIndex = matcher.end() + if (matcher.end() == matcher.start()) 1 else 0

        // After an empty match at the end, nextIndex is length + 1, and find would throw for that
        // index.
        if (nextIndex <= input.length) {
            // A new Matcher keeps this result's groups unchanged.
            val nextMatcher = matcher.pattern().matcher(input)
            if (nextMatcher.find(nextIndex)) {
                return RegexMatchResult(nextMatcher, input)
            }
        }
        return null
    }
}
