/*
 * A status result is either not active, or active with the card's number.
 */
package tma.udrive.io.toka.getstatus

sealed class GetTokaStatusOutput {

    object NotActive: GetTokaStatusOutput()

    class Active(val cardNumber: String): GetTokaStatusOutput()
}
