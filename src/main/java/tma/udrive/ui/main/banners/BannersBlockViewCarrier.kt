/*
 * Drives a dashboard banner carousel. On open it sets up the slide view, whose items pass auth,
 * services and navigation back to the abstract members a subclass supplies, and then starts
 * loading the banners. The loaded banners, or the static banners on either kind of failure, go
 * into a mutable list. That list is filtered by the codes in nonVisibleBanners and pushed to the
 * slide view. Auto-advance runs as a delayed task that reschedules itself, and it is restarted on
 * each state update; both tasks are kept in fields and cancelled on close.
 */
package tma.udrive.ui.main.banners

import android.net.Uri
import android.view.View
import ic.android.storage.res.strings.getResString
import ic.android.ui.view.slide.ext.open
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.postDelayed
import ic.android.util.locale.appLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable
import tma.udrive.model.toLegacyList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.Locale
import kotlin.math.max
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.dashboardbanners.DashboardBannersApi
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersFailure
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersInput
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersOutput
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.dashboardbanners.AbstractBanner
import tma.udrive.model.dashboardbanners.StaticBanner
import tma.udrive.model.services.DriverService
import tma.udrive.model.services.UserService
import tma.udrive.ui.common.pageinidicator.PageIndicator

abstract class BannersBlockViewCarrier : GenerativeViewCarrier.UnitState() {

	/**
	 * Holds the running banner load so onClose can cancel it; onFinish sets it back to null.
	 */
	private var getDashboardBannersTask: Task? = null
	/**
	 * Holds the pending slide tick; every new schedule cancels the one stored here first, so only
	 * one tick is pending at a time.
	 */
	private var scheduleSlideTask: Cancelable? = null

	override fun initSubject() = inflateView(R.layout.main_banners)

	/**
	 * Holds the current banner list. Filtering removes entries from it in place, so a banner
	 * removed once stays gone until the next load replaces the list.
	 */
	private var dashboardBanners = mutableListOf<AbstractBanner>()

	protected abstract val dashboardBannersApi: DashboardBannersApi
	protected abstract val userService: UserService?
	protected abstract val authStorage: AuthStorage
	protected abstract val cardCategory: CardCategory
	protected abstract val imageApi: AndroidImageApi
	protected abstract fun goToAuthorization()
	protected abstract fun goToDriverService(driverService: DriverService)
	protected abstract fun goToMonobank()
	protected abstract fun goToSportBank()
	protected abstract fun goToView(uri: Uri?)

	/**
	 * Holds banner codes to hide, matched against each banner's code without regard to case.
	 */
	protected abstract var nonVisibleBanners: List<String>

	override fun onOpen(subject: View) {
		// Storage and image api are taken once here and handed to every banner item
		val authStorage = authStorage
		val imageApi = imageApi
		subject.findViewById<BannersSlideView>(R.id.bannersSlideView).open {
			object : BannersItemViewCarrier() {
				override fun getAuthStorage() = authStorage
				override fun getUserService() = this@BannersBlockViewCarrier.userService
				override fun getCardCategory() = this@BannersBlockViewCarrier.cardCategory
				override fun getImageApi() = imageApi
				override fun goToAuthorization() = this@BannersBlockViewCarrier.goToAuthorization()
				override fun goToDriverService(driverService: DriverService) = this@BannersBlockViewCarrier.goToDriverService(driverService)
				override fun goToMonobank() = this@BannersBlockViewCarrier.goToMonobank()
				override fun goToSportBank() = this@BannersBlockViewCarrier.goToSportBank()
				override fun goToView(uri: Uri?) = this@BannersBlockViewCarrier.goToView(uri)
			}
		}
		// The request is built from the app language code and the auth storage; the callback below
		// swaps the banner list and redraws the slides.
		getDashboardBannersTask = dashboardBannersApi.getDashboardBannersJob.start(
			GetDashboardBannersInput(
				appLanguageCodeOrLocal,
				this.authStorage
			),
			object : JobCallbackWithFailure<GetDashboardBannersOutput, GetDashboardBannersFailure>() {

				override fun onSuccess(output: GetDashboardBannersOutput) {
					// Copied into a mutable list because removeNonVisibleAndShow removes entries
					// from it by index.
					dashboardBanners = output.dashboardBanners.toMutableList()
					removeNonVisibleAndShow(subject)
				}

				override fun onFailure(failure: GetDashboardBannersFailure) {
					when (failure) {
						is GetDashboardBannersFailure.ServerError -> {
							val message = failure.message
							if (globalLogger.isLogLevelEnabled(LogLevel.Warning)) {
								globalLogger.implementLog(LogLevel.Warning, "getDashboardBanners server error:", message)
							}
							// On a server error the fixed static banners are used instead.
							dashboardBanners = StaticBanner.all.toMutableList()
						}

						is GetDashboardBannersFailure.ConnectionFailure -> {
							if (globalLogger.isLogLevelEnabled(LogLevel.Warning)) {
								globalLogger.implementLog(LogLevel.Warning, "getDashboardBanners connection error:", getResString(R.string.something_went_wrong))
							}
							dashboardBanners = StaticBanner.all.toMutableList()
						}
					}
					removeNonVisibleAndShow(subject)
				}

				override fun onFinish() {
					// Dropping the reference means cancelAllTasks won't cancel a job that has
					// already finished.
					getDashboardBannersTask = null
				}
			}
		)
		// The page indicator is attached to the same slide view that the auto-advance moves.
		subject.findViewById<PageIndicator>(R.id.bannersPageIndicator).attachToSlideView(
			subject.findViewById<BannersSlideView>(R.id.bannersSlideView)
		)
		subject.findViewById<BannersSlideView>(R.id.bannersSlideView).run {
			isNestedScrollingEnabled = false
		}
	}

	override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
		scheduleSlide(subject)
	}

	/**
	 * An empty list empties the slides and schedules no slide; the items come from the field, not
	 * from the parameter.
	 */
	private fun setDashboardBanners(subject: View, dashboardBanners: List<AbstractBanner>) {
		subject.findViewById<BannersSlideView>(R.id.bannersSlideView)?.setItems(
			this.dashboardBanners.toLegacyList()
		)
		if (dashboardBanners.isNotEmpty()) {
			scheduleSlide(subject)
		}
	}

	private fun removeNonVisibleAndShow(subject: View) {
		if(dashboardBanners.isNotEmpty()) {
			nonVisibleBanners.forEach { visibility ->
				// Walk backwards so removals don't shift the indices still to be checked
				for (index in dashboardBanners.size - 1 downTo 0) {
					val code = dashboardBanners[index].code
					// The match ignores case; a banner with a null code never matches. Every
					// banner with a matching code is removed, not just the first one.
					if (code?.lowercase(Locale.getDefault()) == visibility.lowercase(Locale.getDefault())) {
						dashboardBanners.removeAt(index)
					}
				}
			}
		}
		// This runs even when the list is empty, so the slides are still cleared.
		setDashboardBanners(subject, dashboardBanners)
	}

	private fun scheduleSlide(subject: View) {
		scheduleSlideTask?.cancel()
		// The delay grows with the number of slides, at 4000 ms per item and never less than 4000
		// ms: 3 items wait 12000 ms, while 0 or 1 item waits 4000 ms.
		val delay = max(subject.findViewById<BannersSlideView>(R.id.bannersSlideView).itemsCount * 4000L, 4000L)
		postDelayed(delay) {
			val itemsCount = subject.findViewById<BannersSlideView>(R.id.bannersSlideView).itemsCount
			if (itemsCount > 0) {
				// The page index wraps back to the start: with 3 items, page 2 moves to (2 + 1) %
				// 3 = 0.
				val nextPageIndex = (subject.findViewById<BannersSlideView>(R.id.bannersSlideView).currentPageIndex + 1) % itemsCount
				subject.findViewById<BannersSlideView>(R.id.bannersSlideView)?.currentPageIndex = nextPageIndex
			}
			// Each tick schedules the next one, so sliding goes on until cancelAllTasks stops it.
			// With no items the tick only reschedules.
			scheduleSlide(subject)
		}.let {
			scheduleSlideTask = it
		}
	}

	private fun cancelAllTasks() {
		getDashboardBannersTask?.cancel()
		getDashboardBannersTask = null
		scheduleSlideTask?.cancel()
		scheduleSlideTask = null
	}

	override fun onClose() {
		// The load and the pending slide tick are stopped before the slide view is closed.
		cancelAllTasks()
		subject.findViewById<BannersSlideView>(R.id.bannersSlideView)?.close()
		super.onClose()
	}

	fun setNonVisibilityBanners(list: List<String>) {
		// Only the banners already held are filtered again, and nothing is reloaded, so dropping a
		// code from the list does not bring back a banner that was removed earlier.
		nonVisibleBanners = list.toMutableList()
		removeNonVisibleAndShow(subject)
	}
}
