/*
 * Float64 is another name for Double; the extensions in this package are declared on it.
 */
package ic.base.primitives.float64

typealias Float64 = Double
