package unnamed

/**
 * A function with 11 parameters.
 *
 * @param P1 type of the first parameter.
 * @param P2 type of the second parameter.
 * @param P3 type of the third parameter.
 * @param P4 type of the fourth parameter.
 * @param P5 type of the fifth parameter.
 * @param P6 type of the sixth parameter.
 * @param P7 type of the seventh parameter.
 * @param P8 type of the eighth parameter.
 * @param P9 type of the ninth parameter.
 * @param P10 type of the tenth parameter.
 * @param P11 type of the eleventh parameter.
 * @param R type of the return value.
 */
public interface Function11<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, in P11, out R> : Function<R>
