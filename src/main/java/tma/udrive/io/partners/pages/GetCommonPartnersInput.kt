package tma.udrive.io.partners.pages

import tma.udrive.io.auth.storage.AuthStorage

/**
 * Input for the partner pages request; two inputs with the same language count as equal even if
 * their auth storage differs.
 */
data class GetCommonPartnersInput(
    val language: String,
    val authStorage: AuthStorage
) {

    // Equality and hash code depend on the language only, authStorage is left out
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as GetCommonPartnersInput
        if (language != other.language) return false
        return true
    }

    override fun hashCode(): Int {
        return language.hashCode()
    }

}
