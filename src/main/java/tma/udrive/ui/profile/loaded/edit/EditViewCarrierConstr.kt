/*
 * Creates an EditViewCarrier that forwards location-sheet requests to the given lambda.
 */
package tma.udrive.ui.profile.loaded.edit

@Suppress("FunctionName")
fun EditViewCarrier(openLocationBottomSheet: () -> Unit): EditViewCarrier = object : EditViewCarrier() {

    override fun openLocationBottomSheet() {
        openLocationBottomSheet.invoke()
    }
}
