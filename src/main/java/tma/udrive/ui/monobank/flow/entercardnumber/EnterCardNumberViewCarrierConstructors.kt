/*
 * Builds an EnterCardNumberViewCarrier whose navigation hooks simply run the given lambdas.
 */
package tma.udrive.ui.monobank.flow.entercardnumber

@Suppress("FunctionName")
fun EnterCardNumberViewCarrier(
  goNext: () -> Unit,
  goBack: () -> Unit
) = object : EnterCardNumberViewCarrier() {

  override fun goNext() {
    goNext.invoke()
  }

  override fun goBack() {
    goBack.invoke()
  }
}
