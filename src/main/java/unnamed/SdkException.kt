package unnamed

/**
 * Runtime Exception class
 */
open class SdkException3 : RuntimeException {

	/**
	 * Creates a new SdkException with null as its
	 * detail message.
	 */
	constructor()

	/**
	 * Constructs a new SdkException with the specified detail message.
	 *
	 * @param message the detail message. The detail message is saved for
	 * later retrieval by the [.getMessage] method.
	 */
	constructor(message: String?) : super(message)

	/**
	 * Constructs a new SdkException with the specified detail message and
	 * cause.  <p> Note that the detail message associated with `cause`
	 * is <i>not</i> automatically incorporated into this exception's detail
	 * message.
	 *
	 * @param message the detail message. The detail message is saved for
	 * later retrieval by the [.getMessage] method.
	 * @param cause the cause. A null value is permitted, and indicates that
	 * the cause is nonexistent or unknown.
	 */
	constructor(message: String?, cause: Throwable?) : super(message, cause)

	/**
	 * Constructs a new SdkException with the specified cause and a
	 * detail message of `(cause==null ? null : cause.toString())`
	 * (which typically contains the class and detail message of `cause`).
	 * This constructor is useful for runtime exceptions
	 * that are little more than wrappers for other throwables.
	 *
	 * @param cause the cause. A null value is permitted, and indicates that
	 * the cause is nonexistent or unknown.
	 */
	constructor(cause: Throwable?) : super(cause)
}
