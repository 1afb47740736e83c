/*
 * Builds an IsPhoneNumberCorrectViewCarrier from three lambdas, with each abstract navigation hook
 * just invoking its matching lambda, such as goToAuthorization after a failed profile load.
 */
package tma.udrive.ui.monobank.flow.isphonenumbercorrect

@Suppress("FunctionName")
fun IsPhoneNumberCorrectViewCarrier(
  goNext: () -> Unit,
  goBack: () -> Unit,
  goToAuthorization: () -> Unit,
) = object : IsPhoneNumberCorrectViewCarrier() {

  override fun goNext() {
    goNext.invoke()
  }

  override fun goBack() {
    goBack.invoke()
  }

  override fun goToAuthorization() {
    goToAuthorization.invoke()
  }
}
