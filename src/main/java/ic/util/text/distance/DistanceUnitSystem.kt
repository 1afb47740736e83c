/*
 * Singleton distance unit systems, keyed by byte ids that byId maps back to their objects.
 */
package ic.util.text.distance

sealed class DistanceUnitSystem {

    abstract val id: Byte

    object Metric : DistanceUnitSystem() {
        override val id: Byte = 1
    }

    object Imperial : DistanceUnitSystem() {
        override val id: Byte = 2
    }

    companion object {

        val distanceUnitSystems get() = listOf(Metric, Imperial)

        fun byId(id: Byte) : DistanceUnitSystem {
            // Any id other than 1 or 2 makes find return null, so the !! throws.
            return distanceUnitSystems.find { it.id == id }!!
        }

    }

}
