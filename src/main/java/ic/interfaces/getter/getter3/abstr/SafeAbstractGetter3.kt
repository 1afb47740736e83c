package ic.interfaces.getter.getter3.abstr

/**
 * Untyped root of the three-argument getters; Thrown names the checked failure a get may throw.
 */
interface SafeAbstractGetter3<in Arg1, in Arg2, in Arg3, Thrown : Throwable>
