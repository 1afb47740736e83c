/*
 * Shows a fixed title and description in the info dialog layout and passes clicks on its close
 * button to the abstract closePopup, which subclasses or DialogCarrierConstructor supply.
 */
package tma.udrive.ui.common.dialog

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import ic.android.ui.viewcarrier.GenerativeViewCarrier

import tma.udrive.R

abstract class InfoDialogCarrier (
	val title: String,
	val description: String,
): GenerativeViewCarrier.UnitState() {
	protected abstract fun closePopup()

	override fun initSubject(): View {
		val viewObject = inflateView(R.layout.dialog_info)

		val closeButton = viewObject.findViewById<ImageButton>(R.id.close_dialog_image_button)
		closeButton.setOnClickListener(
			object : View.OnClickListener {
				override fun onClick(view: View) {
					closePopup()
				}
			}
		)

		return viewObject
	}

	/**
	 * The state is Unit, so each update just writes both texts again from the constructor values.
	 */
	override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
		subject.findViewById<TextView>(R.id.title_text_view).text = title
		subject.findViewById<TextView>(R.id.description_text_view).text = description
	}
}
