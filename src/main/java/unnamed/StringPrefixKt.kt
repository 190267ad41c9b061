package unnamed

/**
 * Returns the first [n] characters of this string, or the whole string if it is shorter.
 *
 * @throws IllegalArgumentException if [n] is less than zero.
 */
fun String.takeFirstChars(n: Int): String {
    require(n >= 0) { "Requested character count $n is less than zero." }
    // coerceAtMost keeps the end in bounds; n = 0 gives an empty string.
    return substring(0, n.coerceAtMost(length))
}
