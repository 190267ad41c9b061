package unnamed

public open class StringUtils3 : AppUtils() {
    public companion object {
        /**
         * Removes the leading whitespace and the `|` margin prefix from each line.
         * Blank first and last lines are dropped; lines are joined with `\n`.
         */
        @JvmStatic
        public fun String.trimMargin(): String {
            val marginPrefix = "|"
            // Always passes with the fixed "|" prefix.
            require(marginPrefix.isNotBlank()) { "marginPrefix must be non-blank string." }
            val lines = lineSequence().toList()
            val lastIndex = lines.size - 1
            return lines.mapIndexedNotNull { index, line ->
                if ((index == 0 || index == lastIndex) && line.isBlank()) {
                    null
                } else {
                    val firstNonWhitespaceIndex = line.indexOfFirst { !it.isWhitespace() }
                    // A line without the prefix after its indentation is kept unchanged. For
                    // example, "  |ab" becomes "ab", while "  cd" stays "  cd".
                    val trimmed = if (firstNonWhitespaceIndex != -1 && line.startsWith(marginPrefix, firstNonWhitespaceIndex)) {
                        line.substring(firstNonWhitespaceIndex + marginPrefix.length)
                    } else {
                        null
                    }
                    trimmed ?: line
                }
            }.joinTo(StringBuilder(length), "\n").toString()
        }
    }
}
