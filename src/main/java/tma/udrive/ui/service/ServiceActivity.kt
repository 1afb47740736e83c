/*
 * Hosts the service screen on a CarrierActivity, with ServiceViewCarrier as its view carrier and
 * ServiceState as its state. start launches it with an empty extras bundle. The first state takes
 * the first gas station in LegacyPartnerRepository and has no card category. When the carrier
 * reports a lost authorization, the activity clears its task affinity and opens AuthActivity.
 */
package tma.udrive.ui.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.activity.navigation.StartActivityMode
import ic.android.ui.viewcarrier.CarrierActivity
import tma.udrive.R
import tma.udrive.io.partners.legacy.LegacyPartnerRepository
import tma.udrive.ui.auth.AuthActivity

class ServiceActivity : CarrierActivity<ServiceState>() {

    companion object {

        fun start(
            context: Context,
        ) {
            val startActivityMode: StartActivityMode = StartActivityMode.AddToCurrentTask
            context.startActivity(
                Intent(context, ServiceActivity::class.java).apply {
                    if (startActivityMode == StartActivityMode.StartInNewTask) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    }
                    putExtras(Bundle())
                }
            )
        }
    }

    /**
     * The 0xFF alpha byte makes the bar opaque. toInt turns the Long literal into the signed ARGB
     * Int that colors use.
     */
    override fun initStatusBarDecorMode() = ActivityDecorMode.Solid(
        0xFF1A1A1A.toInt(),
    )


    override fun initNavigationBarDecorMode() = ActivityDecorMode.Solid(
        0xFF1A1A1A.toInt(),
    )


    /**
     * The anonymous subclass forwards the carrier's not-authorized callback to the activity, which
     * can finish itself and start AuthActivity.
     */
    override fun initViewCarrier(): ServiceViewCarrier =
        object : ServiceViewCarrier() {
            override fun onNotAuthorized() {
                this@ServiceActivity.onNotAuthorized()
            }
        }

    /**
     * first() throws NoSuchElementException if the repository has no gas stations, so this needs
     * at least one entry.
     */
    override fun initState(): ServiceState = ServiceState(
        cardCategory = null,
        gasStation = LegacyPartnerRepository.INSTANCE.gasStationsByServiceName.values.first()
    )

    override fun onCreate(stateBundle: Bundle?) {
        super.onCreate(stateBundle)
        // findViewById returns null when the layout has no backButton, so the safe call skips the
        // listener in that case.
        findViewById<ImageView>(R.id.backButton)?.setOnClickListener {
            onBackPressed()
        }
    }

    private fun onNotAuthorized() {
        // This guard stops a repeated callback during finishing from launching AuthActivity a
        // second time.
        if (isFinishing) {
            return
        }
        // finishAffinity closes this activity and the ones beneath it with the same affinity, so
        // returning from AuthActivity does not reopen protected screens.
        finishAffinity()
        AuthActivity.start(this)
    }
}
