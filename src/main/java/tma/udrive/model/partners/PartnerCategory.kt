package tma.udrive.model.partners

import android.net.Uri

/**
 * The [serviceName] must be a lowercase literal starting with a letter
 * and may contain only English letters, digits, and the underscore character used as a word divider.
 */
open class PartnerCategory(
    val serviceName: String,
    val displayLogoUrl: Uri,
    open val displayShortName: String? = null,
    open val displayLongName: String? = null,
    val weight: Int = -1,
) {
    /**
     * Only serviceName takes part in hashing and equality; logo, names and weight are ignored.
     */
    override fun hashCode() = serviceName.hashCode()

    override fun equals(other: Any?) = when {
        this === other -> true
        // Requires the exact same runtime class, so a subclass instance never equals a base
        // PartnerCategory.
        javaClass != other?.javaClass -> false
        else -> (other as PartnerCategory).let {
            // "Fuel" and "fuel" compare equal.
            serviceName.equals(it.serviceName, ignoreCase = true)
        }
    }
}
