/*
 * Request data in which serviceType has a default when omitted, while username and password must
 * always be supplied.
 */
package tma.udrive.base.bean

data class UserConnectRequest(
    val serviceType: String? = "bolt",
    val username: String,
    val password: String
)
