/*
 * Base for partners, holding a category, a code, optional logos and display texts, and a weight
 * that defaults to -1.
 */
package tma.udrive.model.partners

import android.net.Uri

abstract class AbstractPartner(
    val category: PartnerCategory,
    val code: String,
    val displayLogo: Uri? = null,
    val displayTitleLogo: Uri? = null,
    open val displayName: String? = null,
    open val displayDescription: String? = null,
    val weight: Int = -1
)
