/*
 * Renders a client card: the state's code is drawn as a QR bitmap sized to the image view's layout
 * height, the balance is shown, and the info button opens a popup. When a code has a positive
 * validity, a one-shot countdown runs and, on expiry, asks wogApi.getQrJob for a fresh QR. That
 * request either redraws the QR and starts a new countdown, dims the image, shows a toast, or
 * sends the user to authorization. The fields timer and activateTask act as guards: while either
 * is non-null, a second countdown or a second request is not started.
 */
package tma.udrive.ui.gasstation.wog.viewitems

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidmads.library.qrgenearator.QRGContents
import androidmads.library.qrgenearator.QRGEncoder

import com.google.zxing.WriterException

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.popup.activity.showPopup
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.units.screenDensity
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.wog.WogApi
import tma.udrive.io.wog.getqr.GetWogQRFailure
import tma.udrive.io.wog.getqr.GetWogQRInput
import tma.udrive.io.wog.getqr.GetWogQROutput
import tma.udrive.ui.common.dialog.InfoDialogCarrier

internal abstract class ClientUdriveViewCarrier : GenerativeViewCarrier.UnitTransition<ClientCardState>() {

    @Suppress("unused")
    protected abstract val wogApi: WogApi

    @Suppress("unused")
    protected abstract val authStorage: AuthStorage

    /**
     * Holds the info popup opened by showInfo, so the next call can cancel it first.
     */
    private var popupTask: Cancelable? = null


    override fun initSubject() = inflateView(R.layout.gas_station_wog_client_udrive)


    /**
     * Stays non-null while a QR request is running; the callback's onFinish clears it.
     */
    private var activateTask: Task? = null


    private fun startTimer(
        subject: View,
        qrValidaty: Int
    ) {
        if (qrValidaty > 0) {
            // A countdown that is already running is kept, so repeated state updates do not
            // restart it.
            if (timer != null) return
            // The value is treated as seconds: 300 gives a 300 000 ms countdown. The tick interval
            // is unused, because onTick is empty.
            timer = object : CountDownTimer(qrValidaty.toLong() * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                // The QR code has expired: request a fresh one
                override fun onFinish() {
                    updateQr(subject)
                    cancel()
                    // The field is cleared only after updateQr has been called, so a new countdown
                    // can begin once this one is released.
                    timer = null
                }
            }
            timer?.start()
        }
    }

    private var timer: CountDownTimer? = null


    private fun updateQr(subject: View) {
        // A request already in flight blocks a second one.
        if (activateTask != null) return
        // Without an access token the user has to log in first
        val accessToken = authStorage.accessToken
        // When there is no token, activateTask stays null, so a later expiry can try again.
        activateTask = if (accessToken == null) {
            goToAuthorization()
            null
        } else wogApi.getQrJob.start(
            input = GetWogQRInput(authStorage = authStorage),
            callback = object : JobCallbackWithFailure<Any, Any>() {
                // The failure is cast to GetWogQRFailure. A ServerError shows the server's own
                // message as a toast.
                override fun onFailure(failure: Any) = (failure as GetWogQRFailure).run {
                    when (this) {
                        is GetWogQRFailure.NotAuthorized -> goToAuthorization()
                        is GetWogQRFailure.ConnectionFailure -> {
                            Toast.makeText(
                                BaseApplication.instance,
                                getResString(R.string.connectionFailure),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        is GetWogQRFailure.ServerError -> {
                            Toast.makeText(
                                BaseApplication.instance,
                                message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

                override fun onSuccess(output: Any) {
                    when (val result = output as GetWogQROutput) {
                        is GetWogQROutput.Active -> {
                            // A successful result redraws the QR and uses validUntil as the new
                            // countdown length in seconds.
                            showQrAndTimer(subject, result.qrCode, result.validUntil)
                        }
                        is GetWogQROutput.NotActive -> {
                            subject.findViewById<ImageView>(R.id.barcodeView).alpha = 0.4f
                            Toast.makeText(
                                BaseApplication.instance,
                                "QR update NotActive",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

                override fun onFinish() {
                    // This runs after success or failure and allows the next request.
                    activateTask = null
                }
            }
        )
    }

    // Formats a duration as "d  hh:mm:ss", dropping leading zero units
    fun calculateTime(seconds: Long): String {
        // For example, 90061 seconds leaves seconds 1 and then 1501 minutes, which gives minutes 1
        // and then 25 hours. That yields hours 1 and days 1, so the result is "1  01:01:01". An
        // input of 59 gives "59" and an input of 0 gives "00".
        var remainingUnits = seconds
        val second: Long = remainingUnits % 60
        remainingUnits /= 60
        val minute: Long = remainingUnits % 60
        remainingUnits /= 60
        val hour = remainingUnits % 24
        val day: Long = remainingUnits / 24
        return if (day > 0)
            "$day  ${if (hour > 9) "$hour" else "0$hour"}:${if (minute > 9) "$minute" else "0$minute"}:${if (second > 9) "$second" else "0$second"}"
        else if (hour > 0)
            "${if (hour > 9) "$hour" else "0$hour"}:${if (minute > 9) "$minute" else "0$minute"}:${if (second > 9) "$second" else "0$second"}"
        else if (minute > 0)
            "${if (minute > 9) "$minute" else "0$minute"}:${if (second > 9) "$second" else "0$second"}"
        else
            "${if (second > 9) "$second" else "0$second"}"
    }


    protected abstract fun goToAuthorization()

    private fun showInfo() {
        // Any popup this carrier opened earlier is cancelled before a new one is shown.
        popupTask?.cancel()
        popupTask = activity.showPopup(
            object : PopupCarrier<Unit>() {
                override val initialViewState = Unit
                // The let call captures the PopupCarrier so that closing the dialog closes this
                // popup.
                override fun initViewCarrier() = let { popupCarrier -> object : InfoDialogCarrier(
                    title = "Баланс WOG",
                    description = getResString(R.string.wog_bonus_info_text)
                ) {
                    override fun closePopup() = popupCarrier.closePopup()
                } }
            },
            isCloseable = true,
        )
    }

    fun showQrAndTimer(
        subject: View,
        qrCode: String?,
        qrValidaty: Int,
    ) {
        // A null code is encoded as an empty string rather than skipped.
        val barcode = qrCode ?: ""
        val imageView: ImageView = subject.findViewById(R.id.barcodeView)
        val height: Int = imageView.layoutParams.height
        val qrgEncoder = QRGEncoder(barcode, null, QRGContents.Type.TEXT, height)
        try {
            val bitmap = qrgEncoder.encodeAsBitmap()
            subject.findViewById<ImageView>(R.id.barcodeView).setImageBitmap(bitmap)
        } catch (e: WriterException) {
            // If encoding fails, the previous bitmap stays, and the countdown still starts below.
            Log.e("Tag", e.toString())
        }
        startTimer(subject, qrValidaty)
    }

    override fun onUpdateState(
        subject: View,
        state: ClientCardState,
        transition: Unit?
    ) {
        showQrAndTimer(subject, state.code, state.codeValidityMinutes)
        // The balance is stored in hundredths: 12345 becomes 123.45, which "#0.00" formats as
        // "123.45" followed by the currency sign.
        val bal = state.balance.toDouble() / 100
        val decimalFormat = DecimalFormat("#0.00")
        subject.findViewById<TextView>(R.id.wogBalanceTextView).text =
            decimalFormat.format(bal) + " \u20B4"
        val infoButton: ImageButton = subject.findViewById(R.id.infoButton)
        // Each state update replaces the previous click listener.
        infoButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showInfo()
            }
        })
    }

}
