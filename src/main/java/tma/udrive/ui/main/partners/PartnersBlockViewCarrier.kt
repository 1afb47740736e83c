/*
 * Shows a block of partner categories: a filter row with an "all" entry plus one entry per
 * category, and a list of the categories to display. initSubject inflates the layout and connects
 * the filter's clicks to onPartnerCategoryClick, and the categories list to the APIs and
 * navigation callbacks that subclasses supply. Each state handed to onUpdateState cancels any
 * running fetch, starts getCommonPartnersJob, and on success merges API partners with legacy ones
 * to rebuild both lists. The single task field is shared by onUpdateState, onFinish and onClose,
 * so at most one fetch is kept referenced and cancellable.
 */
package tma.udrive.ui.main.partners

import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.struct.list.BaseList
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.goods.android.AndroidGoodsApi
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.partners.android.AndroidCommonPartnersApi
import tma.udrive.io.partners.legacy.LegacyPartnerRepository
import tma.udrive.io.partners.pages.GetCommonPartnersFailure
import tma.udrive.io.partners.pages.GetCommonPartnersInput
import tma.udrive.io.partners.pages.GetCommonPartnersOutput
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.PartnerCategory
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.ui.main.partners.categories.CategoriesListView
import tma.udrive.ui.main.partners.filter.FilterPartnerCategoriesItem
import tma.udrive.ui.main.partners.filter.FilterPartnerCategoriesListView

abstract class PartnersBlockViewCarrier : GenerativeViewCarrier.UnitTransition<PartnersBlockState>() {

    /**
     * The fetch currently in flight, or null. It is replaced on each state update and reset by
     * cancelAllTasks and onFinish.
     */
    private var getPartnerCategoriesTask: Task? = null

    override fun initSubject() = inflateView(R.layout.main_partners).apply {

        findViewById<FilterPartnerCategoriesListView>(R.id.filterCategoriesListView).init { partnerCategory ->
            this@PartnersBlockViewCarrier.onPartnerCategoryClick(partnerCategory)
        }

        // cardCategory is passed as a lambda rather than a value, so the list reads the subclass's
        // current value whenever it calls it.
        findViewById<CategoriesListView>(R.id.categoriesListView).init(
            this@PartnersBlockViewCarrier.authStorage,
            this@PartnersBlockViewCarrier.commonPartnersApi,
            this@PartnersBlockViewCarrier.goodsApi,
            this@PartnersBlockViewCarrier.imageApi,
            { this@PartnersBlockViewCarrier.cardCategory },
            { gasStation -> this@PartnersBlockViewCarrier.goToGasStation(gasStation = gasStation) },
            { partner -> this@PartnersBlockViewCarrier.goToPartner(partner = partner) }
        )

    }

    protected abstract val authStorage: AuthStorage

    protected abstract val cardCategory: CardCategory

    protected abstract val commonPartnersApi: AndroidCommonPartnersApi

    protected abstract val goodsApi: AndroidGoodsApi

    protected abstract val imageApi: AndroidImageApi

    protected abstract fun goToGasStation(gasStation: GasStationPartner)

    protected abstract fun goToPartner(partner: DynamicPartner)

    fun onPartnerCategoryClick(partnerCategory: PartnerCategory?) {
        // Null means no category chosen. Picking the category that is already selected, or null
        // when nothing is selected, skips setState, so the same selection never starts another
        // fetch.
        if (partnerCategory != state.selectedPartnerCategory) setState(
            PartnersBlockState(
                selectedPartnerCategory = partnerCategory,
            )
        )
    }

    override fun onUpdateState(subject: View, state: PartnersBlockState, transition: Unit?) {
        // Cancelling first means only the fetch for the newest state is kept running and
        // referenced.
        cancelAllTasks()

        getPartnerCategoriesTask = with(commonPartnersApi) {
            getCommonPartnersJob.start(
                input = GetCommonPartnersInput(
                    language = getAppLanguageCodeOrLocal(),
                    authStorage = authStorage,
                ),
                callback = object : JobCallbackWithFailure<GetCommonPartnersOutput, GetCommonPartnersFailure>() {

                    override fun onFailure(failure: GetCommonPartnersFailure) {
                        // Connection failures show a fixed resource string, while server errors
                        // show the message the server returned. Both toasts use the application
                        // instance, so they don't depend on this view.
                        when (failure) {
                            is GetCommonPartnersFailure.ConnectionFailure -> {
                                Toast.makeText(
                                    BaseApplication.instance,
                                    getResString(R.string.connectionFailure),
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            is GetCommonPartnersFailure.ServerError -> {
                                Toast.makeText(
                                    BaseApplication.instance,
                                    failure.message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }

                    override fun onSuccess(output: GetCommonPartnersOutput) {
                        // This state is the onUpdateState parameter captured by the callback. The
                        // selection therefore reflects the state that started this fetch.
                        val selectedPartnerCategory = state.selectedPartnerCategory

                        val apiPartners = output.dynamicPartners
                        val legacyPartners = LegacyPartnerRepository.INSTANCE.all
                        // API partners come first and legacy partners follow, which decides which
                        // duplicate category survives below.
                        val allPartners = apiPartners + legacyPartners
                        // Partners are not narrowed down to a single category here
                        val categoryFilter: PartnerCategory? = null
                        // Because categoryFilter is null, the let branch is skipped and the elvis
                        // takes every partner's category.
                        val partnerCategoriesOfPartners = categoryFilter
                            ?.let { filterCategory ->
                                allPartners.filter { partner -> partner.category == filterCategory }
                                    .map { legacyPartnerWithinSelectedPartnerCategory ->
                                        legacyPartnerWithinSelectedPartnerCategory.category
                                    }
                            }
                            ?: allPartners.map { partner -> partner.category }
                        // distinctBy keeps the first category seen for each serviceName, and
                        // sortedBy is stable, so equal weights keep their merged order. For
                        // example, A(weight 2), B(weight 1) and A(weight 2) first become A, B and
                        // then sort to B, A.
                        val sortedPartnersCategories = partnerCategoriesOfPartners
                            .distinctBy { category -> category.serviceName }
                            .sortedBy { category -> category.weight }
                        // The leading item has a null category and acts as "all". It is selected
                        // only when nothing is chosen. The other items are selected by matching
                        // serviceName, not by object equality.
                        val filterItems =
                            mutableListOf(
                                listOf(
                                    FilterPartnerCategoriesItem(
                                        partnerCategory = null,
                                        isSelected = selectedPartnerCategory == null,
                                    )
                                ),
                                sortedPartnersCategories.map { category ->
                                    FilterPartnerCategoriesItem(
                                        partnerCategory = category,
                                        isSelected = selectedPartnerCategory?.serviceName == category.serviceName,
                                    )
                                }
                            ).flatten().toTypedArray()
                        // Wraps the array in a read-only BaseList. toUntypedArray returns the same
                        // array, cast rather than copied.
                        subject.findViewById<FilterPartnerCategoriesListView>(R.id.filterCategoriesListView).setItems(
                            object : BaseList<FilterPartnerCategoriesItem>() {
                                override val length: Int get() = filterItems.size
                                override fun implementGet(index: Int) = filterItems[index]
                                @Suppress("UNCHECKED_CAST")
                                override fun toUntypedArray() = filterItems as Array<Any?>
                            })

                        // With a selection, only that category is shown, even if no fetched
                        // partner belongs to it.
                        val categoriesToShow = when (selectedPartnerCategory) {
                            null -> sortedPartnersCategories
                            else -> listOf(selectedPartnerCategory)
                        }.toTypedArray()
                        subject.findViewById<CategoriesListView>(R.id.categoriesListView).setItems(
                            object : BaseList<PartnerCategory>() {
                                override val length: Int get() = categoriesToShow.size
                                override fun implementGet(index: Int) = categoriesToShow[index]
                                @Suppress("UNCHECKED_CAST")
                                override fun toUntypedArray() = categoriesToShow as Array<Any?>
                            })
                    }

                    override fun onFinish() {
                        // Drops the reference once the job ends, so a later cancelAllTasks has
                        // nothing left to cancel.
                        getPartnerCategoriesTask = null
                    }

                }
            )
        }

    }

    private fun cancelAllTasks() {
        getPartnerCategoriesTask?.cancel()

        getPartnerCategoriesTask = null
    }

    /**
     * Cancelling the fetch here keeps its callback from filling in views after the carrier has
     * closed. The safe call skips close when the filter view isn't found.
     */
    override fun onClose() {
        super.onClose()

        cancelAllTasks()

        subject.findViewById<FilterPartnerCategoriesListView>(R.id.filterCategoriesListView)?.close()
    }

}
