/*
 * Carries the auth storage and request language for a goods fetch, and compares as a value by
 * language alone, so inputs differing only in storage are equal.
 */
package tma.udrive.io.goods.get

import tma.udrive.io.auth.storage.AuthStorage

data class GetGoodsInput(
    val authStorage: AuthStorage,
    val language: String
) {

    // Only the language takes part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as GetGoodsInput
        if (language != other.language) return false
        return true
    }

    /**
     * Hashes language only, matching equals so that equal inputs hash alike.
     */
    override fun hashCode() = language.hashCode()

}
