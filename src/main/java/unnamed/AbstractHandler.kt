/*
 * Abstract okio Sink that adds no members; subclasses supply all Sink behaviour.
 */
package unnamed

import okio.Sink

abstract class AbstractHandler : Sink
