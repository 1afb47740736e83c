/*
 * Shows the card number entry screen. A value of exactly 8 characters locks the field, hides the
 * keyboard and calls goNext. The back text calls goBack. onUpdateState restores the typed value
 * and its lock from the flow state. snapshotState turns the field's current content back into
 * state, so what was typed survives when the flow saves or restores this screen.
 */
package tma.udrive.ui.monobank.flow.entercardnumber

import android.view.View
import android.widget.TextView
import ic.android.ui.activity.ext.hideKeyboard
import ic.android.ui.view.ext.requestFocusAndKeyboard
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.view.maskedcodefield.MaskedCodeField
import tma.udrive.R
import tma.udrive.ui.monobank.flow.MonobankFlowState

abstract class EnterCardNumberViewCarrier :
  GenerativeViewCarrier.UnitTransition<MonobankFlowState.EnterCardNumber>() {

  override fun initSubject(): View {
    val subject = inflateView(R.layout.monobank_flow_enter_card_number)

    subject.findViewById<MaskedCodeField>(R.id.cardNumberField).apply {
      setOnValueChangedAction { _, value ->
        if (value.length == 8) {
          subject.findViewById<MaskedCodeField>(R.id.cardNumberField).isLocked = true
          activity.hideKeyboard()
          goNext()
        }
      }
    }

    subject.findViewById<TextView>(R.id.back_text_view).setOnClickListener {
      goBack()
    }

    return subject
  }

  override fun onUpdateState(
    subject: View,
    state: MonobankFlowState.EnterCardNumber,
    transition: Unit?
  ) {
    // The lock follows the restored value. On returning with 8 characters already entered, the
    // field shows as locked, as it did after input was completed.
    subject.findViewById<MaskedCodeField>(R.id.cardNumberField).isLocked =
      state.cardNumberValue.length == 8
    subject.findViewById<MaskedCodeField>(R.id.cardNumberField).value = state.cardNumberValue
  }

  override fun onResume() {
    subject.findViewById<MaskedCodeField>(R.id.cardNumberField).requestFocusAndKeyboard()
  }

  /**
   * The selectedCategory comes from the previous snapshot, and only the card number is replaced
   * with what the field holds now. For example, 4 half-typed characters are kept.
   */
  override fun snapshotState(): MonobankFlowState.EnterCardNumber {
    return MonobankFlowState.EnterCardNumber(
      super.snapshotState().selectedCategory,
      subject.findViewById<MaskedCodeField>(R.id.cardNumberField).value
    )
  }

  /**
   * These navigation hooks are supplied by the factory function of the same name.
   */
  protected abstract fun goBack()
  protected abstract fun goNext()
}
