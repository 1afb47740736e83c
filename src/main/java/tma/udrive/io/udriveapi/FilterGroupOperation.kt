/*
 * Ways to combine a group of search filters; generateSearchRequestBody always uses And.
 */
package tma.udrive.io.udriveapi

internal enum class FilterGroupOperation {
    And, Or
}
