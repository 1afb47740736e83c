/*
 * A data class, so two locations with equal coordinates are equal.
 */
package ic.util.geo

/**
 * A point on the Earth in degrees.
 */
data class Location (val latitude: Double, val longitude: Double) {

	fun getDistanceM (other: Location) = getDistanceM(this, other)

	companion object

}
