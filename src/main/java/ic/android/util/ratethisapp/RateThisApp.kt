/*
 * Keeps one timestamp in preferences, the earliest moment the rate-this-app dialog may appear. A
 * stored 0 means no schedule has been set yet, and Long.MAX_VALUE means the dialog is never shown
 * again. initRateThisAppIfNeeded should run before getToShowRateThisAppDialog, because a stored 0
 * makes that check true at once. deferRateThisApp and finalizeRateThisApp move the timestamp
 * later.
 */
package ic.android.util.ratethisapp

import ic.android.BaseApplication
import ic.android.storage.prefs.getPrefInt64Or
import ic.android.storage.prefs.setPrefInt64
import ic.util.time.Time
import ic.util.time.plus

/**
 * Returns Time(0) when nothing has been stored, which initRateThisAppIfNeeded treats as unset.
 */
private fun getShowRateThisAppDialogTime() =
    "ic.android.util.ratethisapp".run { getPrefInt64Or(
        "ic.android.util.ratethisapp",
        "showRateThisAppDialogTimeMillis",
        0L
    ).run(::Time) }

private fun setShowRateThisAppDialogTime(value: Time) =
    "ic.android.util.ratethisapp".run { setPrefInt64(
        "ic.android.util.ratethisapp",
        "showRateThisAppDialogTimeMillis",
        value.epochMs
    ) }

/**
 * Use this function to determine if you should now show your own rate-this-app dialog to the user
 */
fun getToShowRateThisAppDialog() =
    Time(System.currentTimeMillis()).asJavaDate > getShowRateThisAppDialogTime().asJavaDate


/**
 * Use this function if you want to use your own dialog
 */
fun initRateThisAppIfNeeded(
    initialDeferTimeMillis: Long
) {
    // Writes only when nothing is stored yet, so a later deferral or finalization is never
    // overwritten.
    if (getShowRateThisAppDialogTime().epochMs == 0L) {
        // Example: firstLaunchTime at 1,000,000 ms plus a 172,800,000 ms deferral stores
        // 173,800,000.
        setShowRateThisAppDialogTime(
            BaseApplication.instance.firstLaunchTime + initialDeferTimeMillis
        )
    }
}


/**
 * Use this function if this dialog was canceled
 * Will not show the dialog again for specified duration
 */
fun deferRateThisApp(deferDurationMillis: Long) =
    setShowRateThisAppDialogTime(Time(System.currentTimeMillis()) + deferDurationMillis)


/**
 * Use this function once the user has agreed to rate the app
 * The dialog will not be shown again
 */
fun finalizeRateThisApp() = setShowRateThisAppDialogTime(Time(Long.MAX_VALUE))
