package unnamed

/**
 * Provides a [Protocol].
 */
interface ProtocolProvider {
  /**
   * Returns the Protocol this provider supplies; the result is never null.
   */
  fun protocol(): Protocol
}
