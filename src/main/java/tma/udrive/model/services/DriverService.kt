/*
 * Fixed taxi driver services, kept as shared companion instances of UserService, each with a
 * numeric id and a name id. Their ids 1, 2, 3 and 6 do not overlap the courier ids 4, 5, 7 and 8.
 */
package tma.udrive.model.services

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

class DriverService(
    intId: Long,
    nameId: String
): UserService(
    intId, nameId
) {

    companion object {

        val BOLT = DriverService(
            intId = 0x1,
            nameId = "Bolt"
        )

        val UBER = DriverService(
            intId = 0x2,
            nameId = "Uber"
        )

        val UKLON = DriverService(
            intId = 0x3,
            nameId = "Uklon"
        )

        val OTHER_TAXI = DriverService(
            intId = 0x6,
            nameId = "AnotherTaxi"
        )

        /**
         * This list is built once, on first access, and holds all four driver instances in the
         * order they are declared.
         */
        val all: List<DriverService> by lazy {
            ListFromArray<DriverService>(
                BOLT,
                UBER,
                UKLON,
                OTHER_TAXI
            )
        }

    }

}
