/*
 * failureOf wraps a Throwable in Outcome.Failure; canMake rethrows a failure's exception and
 * ignores all other values.
 */
package unnamed

object ResultFailures {

    @JvmStatic
    fun failureOf(exception: Throwable): Outcome.Failure = Outcome.Failure(exception)

    @JvmStatic
    fun canMake(obj: Any?) {

        if (obj is Outcome.Failure) throw obj.exception

    }

}
