package ic.interfaces.getter.getter1.abstr

/**
 * Untyped root of the one-argument getters; Thrown names the checked failure a get may throw.
 */
interface SafeAbstractGetter1<in Arg, Thrown : Throwable>
