/*
 * Context and Activity extensions that show AlertDialogs: a plain message with a dismiss button, a
 * prompt to send additional credentials, and a success notice. The prompt sets
 * AndroidAuthStorage.isFromPopUp before opening the additional-auth screen. The success dialog
 * reads AndroidAuthStorage.authMessage, so both depend on that shared storage.
 */
package tma.udrive.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import tma.udrive.R
import tma.udrive.io.auth.storage.android.AndroidAuthStorage

fun Context.showAlert(message: String) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(android.R.string.yes) { dialog, _ -> dialog.dismiss() }
        .show()
}

fun Activity.showAdditionalAuthDialog(isActiveSkipButton: Boolean = true) {
    val dialogBuilder = AlertDialog.Builder(this)
    val inflater = layoutInflater
    val dialogView = inflater.inflate(R.layout.dialog_auth_request, null)
    dialogBuilder.setView(dialogView)
    // When skipping is disabled, back press and outside touches also cannot cancel the dialog, and
    // the skip button is hidden below.
    dialogBuilder.setCancelable(isActiveSkipButton)
    if (!isActiveSkipButton) dialogView.findViewById<TextView>(R.id.btnDialogSkip).visibility = View.GONE
    val alertDialog = dialogBuilder.create()

    dialogView.findViewById<TextView>(R.id.btnDialogSkip).setOnClickListener { alertDialog.dismiss() }

    dialogView.findViewById<TextView>(R.id.btnDialogSendUserCredentials).setOnClickListener {
        // The flag is set before openAdditionalAuthActivity clears the task and starts the screen
        // with only the additional-info extra.
        AndroidAuthStorage.isFromPopUp = true
        openAdditionalAuthActivity(true, false)
        alertDialog.dismiss()
    }

    alertDialog.show()
}

fun Activity.showSuccessAuthDialog() {
    val dialogBuilder = AlertDialog.Builder(this)
    val inflater = layoutInflater
    val dialogView = inflater.inflate(R.layout.dialog_additional_auth, null)
    dialogBuilder.setView(dialogView)
    val alertDialog = dialogBuilder.create()

    // Shows whatever authMessage holds when this is called, so it must already be set.
    dialogView.findViewById<TextView>(R.id.tvAuthMessage).text = AndroidAuthStorage.authMessage

    dialogView.findViewById<ImageView>(R.id.ivCloseDialog).setOnClickListener { alertDialog.dismiss() }
    alertDialog.show()
}
