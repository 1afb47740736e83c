/*
 * Banner kinds, with Unknown as the fallback for unrecognised names.
 */
package tma.udrive.model.pagebanner

enum class PageBannerType {
    Unknown,
    Image,
    Barcode
}
