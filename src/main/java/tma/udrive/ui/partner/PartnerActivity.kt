/*
 * Shows a screen for one partner, which is handed over through a static companion field instead of
 * the intent, and builds its view carrier from that partner plus the auth, profile, promo code and
 * image services. start stores the partner and launches the activity; initViewCarrier reads it
 * back. The carrier gets two callbacks: one that clears the task and opens sign-in, and one that
 * opens a link outside the app or in the in-app web view. The field is cleared only once the
 * activity is finishing.
 */
package tma.udrive.ui.partner

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import ic.android.storage.res.strings.getResString
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.activity.navigation.StartActivityMode
import ic.android.ui.viewcarrier.CarrierActivity
import ic.throwables.InvalidState

import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.img.udriveapi.android.UDriveAndroidImageApi
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.profile.udriveapi.UDriveAndroidProfileApi
import tma.udrive.io.promocode.android.AndroidPromoCodeApi
import tma.udrive.io.promocode.udriveapi.android.UDriveAndroidPromoCodeApi
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.webview.WebViewActivity

class PartnerActivity : CarrierActivity.UnitState() {

    private val authStorage: AuthStorage = AndroidAuthStorage

    private val androidProfileApi: AndroidProfileApi = UDriveAndroidProfileApi

    private val androidPromoCodeApi: AndroidPromoCodeApi = UDriveAndroidPromoCodeApi

    private val androidImageApi: AndroidImageApi = UDriveAndroidImageApi

    override fun initStatusBarDecorMode(): ActivityDecorMode.Solid = ActivityDecorMode.Solid(
        0xFF1A1A1A.toInt(),
    )

    override fun initNavigationBarDecorMode(): ActivityDecorMode.Solid = ActivityDecorMode.Solid(
        0xFF1A1A1A.toInt(),
    )

    override fun initViewCarrier(): PartnerViewCarrier {

        // PARTNER is null when start has not run in the current process, for example when the
        // system recreates this activity after the process was killed; the user then sees an error
        // asking to restart the app.
        val partner = PARTNER ?: throw InvalidState(
            getResString(R.string.error_activity_start_failed_please_restart_the_app),
        )

        val authStorage = this.authStorage
        val androidProfileApi = this.androidProfileApi
        val androidPromoCodeApi = this.androidPromoCodeApi
        val androidImageApi = this.androidImageApi

        return PartnerViewCarrier(
            partner,
            authStorage,
            androidPromoCodeApi,
            androidProfileApi,
            androidImageApi,
            ::goToAuthorization,
            ::goToWebView,
        )
    }

    private fun goToAuthorization() {
        // finishAffinity closes this activity and those below it with the same affinity before
        // sign-in opens, so going back from sign-in does not return here.
        finishAffinity()
        AuthActivity.start(this)
    }

    private fun goToWebView(url: String) {
        val uri = Uri.parse(url)
        if (uri?.host == "play.google.com") {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } else {
            WebViewActivity.start(this, url)
        }
    }

    /**
     * Clearing only when finishing keeps the partner for a later recreation of this screen (after
     * rotation, or after returning from the web view or another app).
     */
    override fun onStop() {
        if (isFinishing) PARTNER = null
        super.onStop()
    }

    /**
     * This repeats the clear for the case where finishing starts after onStop has already run.
     */
    override fun onDestroy() {
        if (isFinishing) PARTNER = null
        super.onDestroy()
    }

    companion object {

        /**
         * There is only one slot, so a second start replaces the partner, and when any instance
         * finishes, the slot is cleared for all of them.
         */
        private var PARTNER: DynamicPartner? = null

        fun start(context: Context, partner: DynamicPartner) {
            PARTNER = partner
            // The mode is fixed, so the when adds no flags and the extras bundle stays empty.
            val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
            val bundle = Bundle()
            val intent = Intent(context, PartnerActivity::class.java)
            when (mode) {
                StartActivityMode.AddToCurrentTask -> Unit
                StartActivityMode.StartInNewTask -> {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                }
                else -> Unit
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
