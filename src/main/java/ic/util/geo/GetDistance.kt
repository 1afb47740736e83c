/*
 * Gives the great-circle distance in metres between two locations with coordinates in degrees,
 * using the haversine formula on a spherical Earth.
 */
package ic.util.geo

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

private const val EARTH_RADIUS_M = 6371000f



fun getDistanceM(a: Location, b: Location): Float {

	val lng1 = a.longitude
	val lat1 = a.latitude
	val lng2 = b.longitude
	val lat2 = b.latitude

	val dLat = Math.toRadians(lat2 - lat1)
	val dLon = Math.toRadians(lng2 - lng1)
	val haversine = (
			sin(dLat / 2) * sin(dLat / 2) +
					cos(Math.toRadians(lat1)) *
					cos(Math.toRadians(lat2)) *
					sin(dLon / 2) *
					sin(dLon / 2)
			)
	val greatCircle = 2 * atan2(sqrt(haversine), sqrt(1 - haversine))

	// One degree of latitude apart gives about 111195 m.
	return (EARTH_RADIUS_M * greatCircle).toFloat()

}
