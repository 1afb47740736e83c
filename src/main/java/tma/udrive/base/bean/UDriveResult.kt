/*
 * Holds either a value or a UDriveError; because T is covariant, Error (typed Nothing) fits any
 * UDriveResult.
 */
package tma.udrive.base.bean

sealed class UDriveResult<out T> {
    data class Success<T>(val value: T) : UDriveResult<T>()
    data class Error(val errorMessage: UDriveError) : UDriveResult<Nothing>()
}
