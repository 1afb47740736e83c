/*
 * Holds one banner: its kind and its content text.
 */
package tma.udrive.model.pagebanner

data class PageBanner (
    val type: PageBannerType,
    val content: String,
)
