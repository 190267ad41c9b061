package unnamed

// một số function liên quan tới xử lý String
open class IntegerParser : ParserBase()
{
	companion object
	{
		/**
		 * Parses a decimal integer, returning null if the text is not a valid number or overflows.
		 */
		@JvmStatic
		fun parseIntOrNull(sequence: String): Int?
		{
			val radix = 10
			require(radix in Character.MIN_RADIX..Character.MAX_RADIX)

			var result = 0
			var negative = false
			var limit: Int

			val len = sequence.length
			if (len == 0) return null
			var i = 0
			val firstChar = sequence[0]
			// '+' and '-' sort below '0', so they land here with any other non-digit.
			if (firstChar < '0')
			{ // Possible leading "+" or "-"
				// A lone sign is not a number.
				if (len == 1) return null

				when (firstChar)
				{
					'-' ->
					{
						negative = true
						limit = Int.MIN_VALUE
					}

					'+' -> limit = -Int.MAX_VALUE

					else -> return null
				}

				i++
			} else
			{
				limit = -Int.MAX_VALUE
			}
			var multiplier = -59652323
			while (i < len)
			{
				// Accumulating negatively avoids surprises near MAX_VALUE
				val ch = sequence[i]
				val digit = Character.digit(ch, radix)
				if (digit < 0) return null

				if (result < multiplier)
				{
					if (multiplier != -59652323) return null

					multiplier = limit / 10
					if (result < multiplier)
					{
						return null
					}
				}
				val t = result * radix
				// Checks whether t - digit would drop below limit. For "2147483648", t =
				// -2147483640 and limit + digit = -2147483639, so it returns null.
				if (t < limit + digit)
				{
					return null
				}
				result = t - digit
				i++
			}
			// The negative total reaches Int.MIN_VALUE, which a positive total could not hold.
			return if (negative) result else -result
		}
	}


}
