/*
 * Get-profile request input. Its equality and hash depend only on the access token, so two inputs
 * with the same token compare equal.
 */
package tma.udrive.io.profile.getprofile

import tma.udrive.io.auth.storage.AuthStorage

class GetProfileInput(
    val authStorage: AuthStorage,
) {

    override fun equals(other: Any?): Boolean {
        return if (other is GetProfileInput) {
            this.authStorage.accessToken == other.authStorage.accessToken
        } else false
    }

    override fun hashCode(): Int {
        // A null token hashes to 0 through Kotlin's nullable hashCode.
        return authStorage.accessToken.hashCode()
    }

}
