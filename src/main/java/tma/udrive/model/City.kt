/*
 * Serializable city record whose id and name may both be null.
 */
package tma.udrive.model

import kotlinx.serialization.Serializable

@Serializable
data class City(
	val id: Int?,
	val name: String?
)
