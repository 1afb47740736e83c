/*
 * Hosts the Monobank screen with solid dark system bars. Its view carrier's goToAuthorization
 * callback finishes this activity and those below it in the task, then opens AuthActivity.
 */
package tma.udrive.ui.monobank

import android.content.Context
import android.content.Intent

import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.viewcarrier.CarrierActivity

import tma.udrive.ui.auth.AuthActivity

class MonobankActivity : CarrierActivity.UnitState() {


    // Init Decor

    override fun initStatusBarDecorMode() = ActivityDecorMode.Solid(0xff1a1a1a.toInt())

    override fun initNavigationBarDecorMode() = ActivityDecorMode.Solid(0xff1a1a1a.toInt())


    // Navigation

    private fun goToAuthorization() {

        // If the activity is already finishing, the reset is skipped, so repeated authorization
        // requests do not launch AuthActivity a second time.
        if (isFinishing) return
        finishAffinity()
        AuthActivity.start(this)

    }


    // Init ViewCarrier

    override fun initViewCarrier() = MonobankViewCarrier(
        goToAuthorization = {
            this.goToAuthorization()
        }
    )


    // Companion

    companion object {

        fun start (context: Context) {
            context.startActivity(
                Intent(context, MonobankActivity::class.java)
            )
        }

    }

}
