/*
 * Star-projected alias for a standard Kotlin Map keyed by pairs of any types.
 */
package ic.struct.map.map2.alias

typealias Map2 = Map<Pair<*, *>, *>
