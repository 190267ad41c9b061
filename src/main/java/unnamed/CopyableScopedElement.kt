/*
 * A ScopedElement that exposes a nullable scope and a nullable copy.
 */
package unnamed

interface CopyableScopedElement<S : Any?> : ScopedElement<S> {

	val scope: ScopeContext?

	fun copyScope(): CopyableScopedElement<S>?
}
