/*
 * Comparison operators a single search filter can use, from Equals through Contains.
 */
package tma.udrive.io.udriveapi

internal enum class FilterOperation {
    Equals, NotEquals, LessThan, GreaterThan, LessThanOrEqual, GreaterThanOrEqual, Contains
}
