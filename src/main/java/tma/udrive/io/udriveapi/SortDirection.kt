/*
 * Sort order for search requests, sent by constant name; generateSearchRequestBody defaults to
 * Desc.
 */
package tma.udrive.io.udriveapi

internal enum class SortDirection {
    Asc, Desc
}
