/*
 * Sealed set of backend failure cases that also extend RuntimeException, so each can be thrown and
 * a `when` over them is exhaustive.
 */
package tma.udrive.base.bean

sealed class BackendError : RuntimeException() {
    data class Connectivity(private val error: String = "", private val details: String = "") : BackendError()
    data class Authorization(private val error: String = "", private val details: String = "") : BackendError()
    data class NotFound(private val details: String = "") : BackendError()
    data class Logical(
        private val title: String = "",
        private val status: Int = 400,
        private val detail: String = "",
        private val instance: String = ""
    ) : BackendError()

    /**
     * System is the only case with public fields; the other cases keep theirs private, visible
     * only through data-class equality and toString.
     */
    data class System(val error: String = "", val details: String = "") : BackendError()
    data class Unknown(private val details: String = "") : BackendError()
}
