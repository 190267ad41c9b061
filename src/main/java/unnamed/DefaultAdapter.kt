/*
 * Concrete BaseItemAdapter that adds nothing to the inherited behaviour.
 */
package unnamed

class DefaultAdapter : BaseItemAdapter()
