/*
 * Function type marker for functions taking nine parameters and returning R.
 */
package unnamed

interface Function9<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> : Function<R>
