/*
 * Hosts the bank-partner discount screen through a view carrier. The discount is passed through a
 * companion field that start sets before sending the intent, not through intent extras. The
 * carrier reads that field when it is built. The field is cleared once the activity is finishing,
 * whichever of onStop or onDestroy sees that first. The carrier gets a callback that sends the
 * user to authorization.
 */
package tma.udrive.ui.sportbank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.activity.navigation.StartActivityMode
import ic.android.ui.viewcarrier.CarrierActivity
import tma.udrive.model.partners.bank.BankPartnerDynamicDiscount
import tma.udrive.ui.auth.AuthActivity

class SportBankActivity : CarrierActivity.UnitState() {

    override fun initStatusBarDecorMode(): ActivityDecorMode.Solid {
        return ActivityDecorMode.Solid(colorArgb = 0xFF1A1A1A.toInt())
    }
    override fun initNavigationBarDecorMode(): ActivityDecorMode.Solid {
        return ActivityDecorMode.Solid(colorArgb = 0xFF1A1A1A.toInt())
    }

    /**
     * The carrier captures the field's value at build time, which is null when start was given
     * null.
     */
    override fun initViewCarrier() = SportBankViewCarrier(
        bankDiscount = BANK_DISCOUNTS,
        goToAuthorization = ::goToAuthorization,
    )

    private fun goToAuthorization() {
        // This guard stops repeated calls from finishing the task again or opening a second auth
        // screen.
        if (isFinishing) return
        // This closes this activity and those below it with the same affinity, so Back from the
        // auth screen cannot return here.
        finishAffinity()
        AuthActivity.start(context = this)
    }

    override fun onStop() {
        // Cleared on stop only when finishing, so a carrier rebuilt after returning to this screen
        // still sees the discount.
        if (isFinishing) BANK_DISCOUNTS = null
        super.onStop()
    }

    override fun onDestroy() {
        // This covers finish being called after onStop already ran with isFinishing still false.
        if (isFinishing) BANK_DISCOUNTS = null
        super.onDestroy()
    }

    companion object {
        /**
         * The field is shared by all instances. A later start overwrites it for any instance that
         * rebuilds its carrier afterwards.
         */
        private var BANK_DISCOUNTS: BankPartnerDynamicDiscount? = null

        fun start(context: Context, bankDiscount: BankPartnerDynamicDiscount?) {
            BANK_DISCOUNTS = bankDiscount

            val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
            val bundle = Bundle()
            val intent = Intent(context, SportBankActivity::class.java)
            // Only a start in a new task needs the task flags
            if (mode != StartActivityMode.AddToCurrentTask && mode == StartActivityMode.StartInNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
