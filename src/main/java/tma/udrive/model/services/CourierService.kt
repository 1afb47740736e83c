/*
 * Fixed courier services, kept as shared companion instances of UserService, each with a numeric
 * id and a name id. Their ids 4, 5, 7 and 8 do not overlap the driver ids 1, 2, 3 and 6.
 */
package tma.udrive.model.services

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

class CourierService(
    intId: Long,
    nameId: String
): UserService(
    intId, nameId
) {

    companion object {

        val ROCKET = CourierService(
            intId = 0x4,
            nameId = "Raketa"
        )

        val GLOVO = CourierService(
            intId = 0x5,
            nameId = "Glovo"
        )

        val OTHER_DELIVERY = CourierService(
            intId = 0x7,
            nameId = "AnotherDelivery"
        )

        val NONE = CourierService(
            intId = 0x8,
            nameId = "None"
        )

        /**
         * This list is built on first access and leaves out NONE, so code that walks all never
         * sees NONE.
         */
        val all: List<CourierService> by lazy {
            ListFromArray<CourierService>(
                ROCKET,
                GLOVO,
                OTHER_DELIVERY
            )
        }

    }

}
