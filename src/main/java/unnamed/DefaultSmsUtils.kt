package unnamed

/**
 * Open subclass of SmsUtils that declares no members of its own.
 */
open class DefaultSmsUtils : SmsUtils() {

}
