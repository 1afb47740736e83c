/*
 * Shows a built-in three-button rate prompt when the stored schedule allows it. Yes opens the
 * store and ends all future prompts. No defers by the long negative duration. Later, or cancelling
 * the dialog, defers by the normal duration.
 */
package ic.android.util.ratethisapp

import android.app.Activity
import android.app.AlertDialog
import ic.android.R

/**
 * The defaults are 172,800,000 ms (48 hours) and 7,776,000,000 ms (90 days); the second exceeds
 * Int range, so Long arithmetic is needed.
 */
fun Activity.showDefaultRateThisAppDialogIfNeeded(
    title: String?,
    message: String?,
    initialDeferDurationMillis: Long = 1000L * 60 * 60 * 48,
    deferDuration: Long = 1000L * 60 * 60 * 48,
    negativeDeferDuration: Long = 1000L * 60 * 60 * 24 * 90
) {
    // This must run before the check, or a first launch would find 0 stored and show the dialog at
    // once.
    initRateThisAppIfNeeded(initialDeferDurationMillis)
    if (!getToShowRateThisAppDialog()) return

    AlertDialog.Builder(this).apply {
        setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog)
        title?.let(::setTitle)
        message?.let(::setMessage)
        // Back press or an outside tap is treated the same as Later.
        setOnCancelListener {
            deferRateThisApp(deferDuration)
        }
        setPositiveButton(R.string.rateThisAppYes) { dialog, _ ->
            openGooglePlayRateThisApp()
            // The prompt is finalized even when neither the store app nor a browser could open.
            finalizeRateThisApp()
            dialog.dismiss()
        }
        setNegativeButton(R.string.rateThisAppNo) { dialog, _ ->
            deferRateThisApp(negativeDeferDuration)
            dialog.dismiss()
        }
        setNeutralButton(R.string.rateThisAppLater) { dialog, _ ->
            deferRateThisApp(deferDuration)
            dialog.dismiss()
        }
        show()
    }

}
