/*
 * Parses a nullable JSON object into a PageBanner, or returns null when there is no object.
 */
package tma.udrive.model.pagebanner

import ic.util.json.JsonObject

fun JsonObject?.parsePageBanner() : PageBanner? {
    if (this == null) return null
    // A missing or unmatched type name becomes Unknown, and the name must match an enum constant
    // exactly, case included.
    return PageBanner(
        type = getAsStringOrNull("type")?.let { name -> PageBannerType.values().firstOrNull { it.name == name } } ?: PageBannerType.Unknown,
        content = getAsStringOrEmptyString("content"),
    )
}
