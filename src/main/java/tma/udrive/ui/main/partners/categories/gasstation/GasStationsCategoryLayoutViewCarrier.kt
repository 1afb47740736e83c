/*
 * Shows the gas station partners category: a slide view of partner cards with a page indicator,
 * hidden behind a progress frame until goods data arrives. onOpen sets up the slide view and shows
 * the progress frame. onUpdateState then starts a goods request and, on success, copies the
 * returned banners and fuel discounts into the partners held by LegacyPartnerRepository, removes
 * inactive ones and fills the slide view. fetchGoodsTask holds the running request so that onPause
 * and onClose can cancel it. The card category and navigation are abstract and are passed down to
 * each partner card.
 */
package tma.udrive.ui.main.partners.categories.gasstation

import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.ui.viewcarrier.ViewCarrier
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.interfaces.getter.Getter
import ic.pattern.carrier.GenerativeCarrier
import ic.struct.list.BaseList
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.goods.android.AndroidGoodsApi
import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsInput
import tma.udrive.io.goods.get.GetGoodsOutput
import tma.udrive.io.partners.legacy.LegacyPartnerRepository
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.ui.common.pageinidicator.PageIndicator

abstract class GasStationsCategoryLayoutViewCarrier : GenerativeViewCarrier.UnitState() {

    /**
     * Set by onUpdateState and cleared by onFinish or cancelAllTasks. It is null when no request
     * is being tracked.
     */
    private var fetchGoodsTask: Task? = null

    protected abstract val cardCategory: CardCategory
    protected abstract val goodsApi: AndroidGoodsApi
    protected abstract val authStorage: AuthStorage

    override fun initSubject(): View {
        return inflateView(R.layout.main_partners_categories_item_gas_station)
    }


    override fun onOpen(subject: View) {
        // The content stays hidden until a fetch succeeds, and after a failed fetch the progress
        // frame remains shown.
        subject.findViewById<ic.android.ui.view.linear.LinearLayout>(R.id.content_layout).visibility = View.GONE
        subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.VISIBLE

        subject.findViewById<GasStationsSlideView?>(R.id.gasStationsSlideView)?.let { gasStationsSlideView ->
            gasStationsSlideView.open(object : Getter<GenerativeCarrier<View, GasStationPartner, ViewCarrier.Environment, *>> {
                override fun get(): GenerativeCarrier<View, GasStationPartner, ViewCarrier.Environment, *> {
                    // Each generated card forwards clicks to this outer carrier and reads its card
                    // category from it, so both follow the outer carrier's current values.
                    return object : GasStationsItemViewCarrier() {
                        override fun goToGasStation(gasStation: GasStationPartner) {
                            this@GasStationsCategoryLayoutViewCarrier.goToGasStation(gasStation)
                        }

                        override val cardCategory: CardCategory get() {
                            return this@GasStationsCategoryLayoutViewCarrier.cardCategory
                        }

                    }
                }

            })

            // The indicator is attached only when both the slide view and the indicator exist in
            // the layout.
            subject.findViewById<PageIndicator?>(R.id.gasStationsPageIndicator)?.let { pageIndicator ->
                pageIndicator.attachToSlideView(gasStationsSlideView)
            }

        }

    }

    protected abstract fun goToGasStation(gasStation: GasStationPartner)

    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {

        fetchGoodsTask = goodsApi.getGoodsJob.start(input = GetGoodsInput(
            authStorage = authStorage,
            language = getAppLanguageCodeOrLocal(),
        ), callback = object : JobCallbackWithFailure<GetGoodsOutput, GetGoodsFailure>() {
            override fun onSuccess(output: GetGoodsOutput) {
                val goods = output.goods
                val partnersByServiceName = LegacyPartnerRepository.INSTANCE.gasStationsByServiceName
                // Goods without a partnerCode, or with a code that matches no partner in the map,
                // are skipped. Partners in the map that no good mentions keep their current
                // banners and discounts and are still shown.
                for (good in goods) {
                    val serviceName = good.partnerCode ?: continue
                    val partner = partnersByServiceName[serviceName] ?: continue

                    if (good.isActive){
                        partner.banners = good.banners
                        partner.fuelDiscounts = good.goods
                    } else {
                        // An inactive good removes its partner from the map itself, so that
                        // partner is missing from the list built below.
                        partnersByServiceName.remove(serviceName)
                    }

                }
                subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
                subject.findViewById<ic.android.ui.view.linear.LinearLayout>(R.id.content_layout).visibility = View.VISIBLE
                val partnersList = partnersByServiceName.values
                subject.findViewById<GasStationsSlideView?>(R.id.gasStationsSlideView)?.let { gasStationsSlideView ->
                    val partnersArray = partnersList.toTypedArray()
                    // Array-backed list view over the partners snapshot
                    gasStationsSlideView.setItems(object : BaseList<GasStationPartner>() {
                        override val length: Int
                            get() = partnersArray.size

                        override fun implementGet(index: Int): GasStationPartner {
                            return partnersArray[index]
                        }

                        @Suppress("UNCHECKED_CAST")
                        override fun toUntypedArray(): Array<Any?> {
                            // Returns the backing array itself, not a copy.
                            return partnersArray as Array<Any?>
                        }
                    })
                }
            }

            override fun onFailure(failure: GetGoodsFailure) {
                // Only connection failures and server errors produce a toast. Any other failure
                // type shows nothing.
                if (failure is GetGoodsFailure.ConnectionFailure) {
                    Toast.makeText(
                        BaseApplication.instance,
                        getResString(R.string.connectionFailure),
                        Toast.LENGTH_LONG
                    )
                        .show()
                } else if (failure is GetGoodsFailure.ServerError) {
                    Toast.makeText(BaseApplication.instance, failure.message, Toast.LENGTH_LONG)
                        .show()
                }
            }

            override fun onFinish() {
                // Clears the reference once the job reports completion, so cancelAllTasks has
                // nothing left to cancel for a finished request.
                fetchGoodsTask = null
            }

        })

    }

    
    fun cancelAllTasks(){
        fetchGoodsTask?.cancel()
        fetchGoodsTask = null
    }
    
    override fun onPause() {
        // The request is cancelled and the slide view closed before the base class handles the
        // pause. onClose repeats the same steps before its own super call.
        cancelAllTasks()
        this.subject.findViewById<GasStationsSlideView?>(R.id.gasStationsSlideView)?.close()
        super.onPause()
    }

    override fun onClose() {
        cancelAllTasks()
        this.subject.findViewById<GasStationsSlideView?>(R.id.gasStationsSlideView)?.close()
        super.onClose()
    }
}
