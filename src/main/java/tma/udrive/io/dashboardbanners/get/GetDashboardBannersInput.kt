/*
 * Request input for the banner job: the language the banners are asked in, plus the auth storage
 * that authorizes the request.
 */
package tma.udrive.io.dashboardbanners.get

import tma.udrive.io.auth.storage.AuthStorage

data class GetDashboardBannersInput(
    val language: String,
    val authStorage: AuthStorage
) {

    // Only language takes part in equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as GetDashboardBannersInput
        if (language != other.language) return false
        return true
    }

    /**
     * The hash follows equals, so inputs with the same language but different auth storage hash
     * alike.
     */
    override fun hashCode() = language.hashCode()

}
