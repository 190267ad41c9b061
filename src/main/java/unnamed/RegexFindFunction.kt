/*
 * Callable search that looks for regex in input from startIndex, wrapping a hit in
 * RegexMatchResult or returning null.
 */
package unnamed

import java.util.regex.Matcher
import kotlin.text.Regex

class RegexFindFunction(
    private val regex: Regex,
    private val input: CharSequence,
    private val startIndex: Int,
) : () -> MatchResult? {
    override fun invoke(): MatchResult? {
        // Each call builds a fresh matcher, so repeated calls give the same result.
        val matcher: Matcher = regex.toPattern().matcher(input)
        return if (matcher.find(startIndex)) RegexMatchResult(matcher, input) else null
    }
}
