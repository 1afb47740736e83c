package ic.base.primitives.bool

/**
 * Alias for Boolean.
 */
typealias Bool = Boolean
