/*
 * Holds one shared java.util.logging Logger registered under the name okio.Okio.
 */
package unnamed

import java.util.logging.Logger

object OkioLogger {
    val logger: Logger = Logger.getLogger("okio.Okio")
}
