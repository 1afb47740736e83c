/*
 * Renders a client's fuel-card view from a ClientCardState: the card code as a PDF-417 barcode,
 * the balance as a two-decimal currency amount, and an info button that opens a closable info
 * popup. Each state update flows through onUpdateState, which redraws all three. The popup handle
 * is the state held between calls, and it is cancelled before a new popup is shown.
 */
package tma.udrive.ui.gasstation.socar.viewitems

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.ViewCarrier
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.popup.activity.showPopup
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.barcodes.BarcodeFormat
import ic.android.util.barcodes.encodeStringToBarcodeBitmap
import ic.android.util.units.screenDensity
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable
import ic.pattern.carrier.GenerativeCarrier
import java.text.DecimalFormat
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.socar.SocarApi
import tma.udrive.ui.common.dialog.InfoDialogCarrier

/**
 * Subclasses supply the API, the auth storage and the authorization callback; the factory function
 * of the same name builds one from plain values.
 */
internal abstract class ClientUdriveViewCarrier : GenerativeViewCarrier.UnitTransition<ClientCardState>() {

    protected abstract val gasStationApi: SocarApi

    protected abstract val authStorage: AuthStorage

    protected abstract fun goToAuthorization()

    private var activateTask: Task? = null
    private var popupTask: Cancelable? = null
    private var timer: CountDownTimer? = null

    override fun initSubject() = inflateView(R.layout.gas_station_socar_client_udrive)

    override fun onUpdateState(subject: View, state: ClientCardState, transition: Unit?) {

        val barcodeView: ImageView = subject.findViewById(R.id.barcodeView)

        // A null code is encoded as an empty string, so the encoder runs on every update and may
        // return null.
        val barcodeBitmap = encodeStringToBarcodeBitmap(state.code ?: "", BarcodeFormat.PDF_417)

        // A failed or empty encode shows a transparent image, so a barcode from an earlier state
        // is not left on screen.
        if (barcodeBitmap == null) {
            barcodeView.setImageResource(ic.android.R.color.transparent)
        } else {
            barcodeView.setImageBitmap(barcodeBitmap)
        }

        // The balance is held in hundredths: 12345 becomes 123.45 and shows as "123.45 ₴", and 5
        // shows as "0.05" because "#0.00" forces one integer digit and two decimals.
        val wogBalance: Double = state.balance.toDouble() / 100
        val decimalFormat = DecimalFormat("#0.00")
        subject.findViewById<TextView>(R.id.wogBalanceTextView)!!.text = "${decimalFormat.format(wogBalance)} ₴"

        val infoButton: ImageButton = subject.findViewById(R.id.infoButton)

        // Each update sets this listener again, replacing the previous one, so a tap still opens
        // only one popup.
        infoButton.setOnClickListener {
            showInfo()
        }
    }

    private fun showInfo() {

        // Closing the previous popup first keeps repeated taps from stacking dialogs.
        popupTask?.cancel()

        popupTask = activity.showPopup(
            object : PopupCarrier<Unit>() {
                override val initialViewState = Unit

                override fun initViewCarrier(): GenerativeCarrier<View, Unit, ViewCarrier.Environment, *> {

                    // Captured here because inside the dialog object below `this` means the
                    // dialog, and its close action must close this popup.
                    val popupCarrier = this

                    return object: InfoDialogCarrier(
                        "Баланс SOCAR",
                        getResString(R.string.wog_bonus_info_text)
                    ) {

                        override fun closePopup() {
                            popupCarrier.closePopup()
                        }
                    }
                }

                override fun onClosePopup() {}
            },
            true,
        )
    }
}
