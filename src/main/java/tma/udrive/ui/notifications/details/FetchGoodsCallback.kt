/*
 * Handles the goods result requested after partners load. Each goods bank whose partner code
 * matches a key of the activity's partner map copies its banners and goods onto that partner.
 * Failures show a toast, and finishing clears the activity's task field.
 */
package tma.udrive.ui.notifications.details

import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.design.task.JobCallbackWithFailure
import tma.udrive.R
import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsOutput
import tma.udrive.model.partners.gasstation.GasStationPartner

class FetchGoodsCallback(private val activity : NotificationDetailsPageActivity, ) :
    JobCallbackWithFailure<GetGoodsOutput, GetGoodsFailure>() {
    override fun onFailure(failure: GetGoodsFailure) {
        when (failure) {
            is GetGoodsFailure.ConnectionFailure -> {
                val message = getResString(R.string.connectionFailure)
                Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show()
            }
            is GetGoodsFailure.ServerError -> {
                val message = failure.message
                Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show()
            }
        }
    }
    override fun onSuccess(output: GetGoodsOutput) {
        output.goods.forEach { goodsBank ->
            val goodsBankPartnerCode = goodsBank.partnerCode
            if (goodsBankPartnerCode != null) {
                // Map keys are upper-cased codes, so a bank code that is not already in upper case
                // finds nothing.
                val commonPartner = activity.commonPartners[goodsBankPartnerCode]
                if (commonPartner != null) {
                    // A matched partner must be a GasStationPartner, or the cast throws.
                    val gasStationActual =
                        commonPartner as GasStationPartner
                    gasStationActual.banners = goodsBank.banners
                    gasStationActual.fuelDiscounts = goodsBank.goods
                }
            }
        }
    }
    override fun onFinish() {
        // Lets cancelAllTasks skip a job that has already finished.
        activity.fetchGoodsTask = null
    }
}
