package unnamed

class CharInterval(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {

    /**
     * Checks whether the specified [other] object is equal to the current object.
     */
    public override fun equals(other: Any?): Boolean {
        return if (other is CharInterval) {
            // All empty ranges (first > last) are equal, whatever their bounds.
            if ((first > last) && (other.first > other.last)) return true
            return (first == other.first) && (last == other.last)
        } else false
    }

    /**
     * Returns a hash code value of the object.
     */
    public override fun hashCode(): Int {
        // Every empty range hashes to -1, matching equals.
        return if ((first > last)) -1 else (31 * first.code + last.code)
    }

    /**
     * Returns a string representation of this range.
     */
    public override fun toString(): String {
        return "$first..$last"
    }

    companion object {
        /**
         * An empty range of values of type Char.
         */
        public val EMPTY: CharInterval = CharInterval('\u0001', '\u0000')
    }
}
