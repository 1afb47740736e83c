/*
 * Top-level failure cases: a wrapped BackendError, a message-only unknown failure, or the
 * stateless InvalidResponse singleton.
 */
package tma.udrive.base.bean

sealed class UDriveError {
    class Unknown(val message: String = "") : UDriveError()
    class Backend(val backendError: BackendError) : UDriveError()
    object InvalidResponse : UDriveError()
}
