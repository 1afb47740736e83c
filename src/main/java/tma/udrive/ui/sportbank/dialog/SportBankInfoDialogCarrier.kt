/*
 * Inflates the sport bank info dialog layout, wires its close and action buttons to the abstract
 * closePopup and goToBank hooks, and fills the texts from the constructor values on each state
 * update. The state type is Unit, so what is shown depends only on the three constructor
 * properties.
 */
package tma.udrive.ui.sportbank.dialog

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R

abstract class SportBankInfoDialogCarrier(
    val title: String,
    val description: String,
    val isInstallSportBankApp: Boolean = false,
) : GenerativeViewCarrier.UnitState() {
    override fun initSubject() = inflateView(R.layout.sportbank_dialog_info).apply {
        findViewById<ImageButton>(R.id.close_dialog_image_button).setOnClickListener {
            closePopup()
        }

        findViewById<Button>(R.id.toApp).setOnClickListener {
            // One tap runs the bank action first and then dismisses the dialog.
            goToBank()
            closePopup()
        }
    }

    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        // An empty title is hidden with INVISIBLE rather than GONE, so the view still keeps its
        // space in the layout.
        if(title.isEmpty()){
            subject.findViewById<TextView>(R.id.title_text_view).visibility = View.INVISIBLE
        }else{
            subject.findViewById<TextView>(R.id.title_text_view).text = title
        }
        subject.findViewById<TextView>(R.id.description_text_view).text = description
        if(isInstallSportBankApp){
            subject.findViewById<Button>(R.id.toApp).text = getResString(R.string.sport_go_to_app)
        }else{
            subject.findViewById<Button>(R.id.toApp).text = getResString(R.string.sport_download_app)
        }
    }

    protected abstract fun closePopup()
    protected abstract fun goToBank()

    /**
     * Closing the carrier by any other path goes through the same closePopup hook as the close
     * button.
     */
    override fun onClose() = closePopup()
}
