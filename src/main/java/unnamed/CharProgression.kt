package unnamed

/**
 * A progression of values of type `Char` from [start] towards [endInclusive] with step 1.
 */
public open class CharProgression(start: Char, endInclusive: Char) : Iterable<Char> {

    /**
     * The first element in the progression.
     */
    public val first: Char = start

    /**
     * The last element in the progression.
     */
    public val last: Char = (start..endInclusive).last

    /**
     * The step of the progression.
     */
    public val step: Int = 1

    /**
     * An iterator over the characters in the progression.
     */
    override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)
}
