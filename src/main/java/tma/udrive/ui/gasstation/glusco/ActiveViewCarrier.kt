/*
 * Renders an active card from an ActiveCardState, showing the card number both as an EAN-13
 * barcode image and as text, and the balance with the hryvnia sign. The layout is inflated once in
 * initSubject, and each onUpdateState call refills its views from the new state.
 */
package tma.udrive.ui.gasstation.glusco

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.barcodes.BarcodeFormat
import ic.android.util.barcodes.encodeStringToBarcodeBitmap

import tma.udrive.R

class ActiveViewCarrier : GenerativeViewCarrier.UnitTransition<ActiveCardState>() {

    override fun initSubject(): View {
        return inflateView(R.layout.gas_station_glusco_active)
    }

    override fun onUpdateState(
        subject: View,
        state: ActiveCardState,
        transition: Unit?
    ) {
        // Рисуем штрих-код
        subject.findViewById<ImageView>(R.id.barcodeView).apply {
            // A null result clears the image to transparent, so a barcode from an earlier state is
            // not left on screen.
            val barcodeBitmap = encodeStringToBarcodeBitmap(
                state.cardNumber,
                BarcodeFormat.EAN_13
            )
            if (barcodeBitmap == null) {
                setImageResource(ic.android.R.color.transparent)
            } else {
                setImageBitmap(barcodeBitmap)
            }
        }

        // Флаг пользователя Glusco пока не влияет на отображение
        state.gluscoUserExist

        // Показываем номер карты
        subject.findViewById<TextView>(R.id.cardNumberTextView).apply {
            text = state.cardNumber
        }

        // Показываем баланс
        subject.findViewById<TextView>(R.id.gluscoBalanceTextView).apply {
            // The BigDecimal is printed in its string form followed by the hryvnia sign, so a
            // balance of 12.50 shows as 12.50₴ and zero shows as 0₴.
            text = "${state.balanceUah}\u20B4"
        }

    }
}
