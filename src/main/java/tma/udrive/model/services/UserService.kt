/*
 * Shared base for driver and courier services, holding a numeric id and a name id.
 */
package tma.udrive.model.services

abstract class UserService(
    val intId: Long,
    val nameId: String
)
