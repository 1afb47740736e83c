/*
 * Shows sport-bank notification messages as swipeable pages with dot indicators. onOpen picks a
 * formatted HTML string resource by the model's subtype, fills in the cashback category name and
 * date, and for Start cards may add a second page with the validity value. The resulting Spanned
 * list goes to setDashboardBanners. That method attaches a ViewPager adapter and a page listener
 * that redraws the dots through addDot, or hides the whole block when there is nothing to show.
 * Subclasses supply model, and onClose clears the slide task before passing to the superclass.
 */
package tma.udrive.ui.sportbank.messages

import android.text.Spanned
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.ViewPager
import ic.android.ui.view.constraint.ConstraintLayout
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.interfaces.cancelable.Cancelable
import tma.udrive.R
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.sportbank.SportBankNotificationModel
import tma.udrive.newlogic.adapters.BankNotificationAdapter

abstract class MessagesBlockViewCarrier:

GenerativeViewCarrier.UnitState() {

	/**
	 * The inflated layout must contain msgSlideView, msgPageIndicator and container, since later
	 * steps look them up by id.
	 */
	override fun initSubject(): View {

		return inflateView(R.layout.sportbank_info_messages_adapter)

	}

	override fun onOpen(subject: View) = subject.run {

		// The order in the list is the page order: the subtype message comes first and the Start
		// validity message last.
		val banners = mutableListOf<Spanned>()

		// Smart casts do not apply to an abstract property, so each branch casts model again. A
		// subtype not listed here leaves the list empty, though the Start check below can still
		// add one page.
		when (model) {

			is SportBankNotificationModel.StartEnd -> banners += (HtmlCompat.fromHtml(context.resources.getString(R.string.sport_start_end), HtmlCompat.FROM_HTML_MODE_COMPACT))

			is SportBankNotificationModel.InEndOfMonthProlong -> {

				banners += (HtmlCompat.fromHtml(context.resources.getString(R.string.sport_last_days, (model as SportBankNotificationModel.InEndOfMonthProlong).cashbackCategory.toRealNameString(), (model as SportBankNotificationModel.InEndOfMonthProlong).dateInMessage), HtmlCompat.FROM_HTML_MODE_COMPACT))

			}

			is SportBankNotificationModel.InEndOfMonthChanged -> {

				banners += (HtmlCompat.fromHtml(context.resources.getString(R.string.sport_cashback_will_be, (model as SportBankNotificationModel.InEndOfMonthChanged).cashbackCategory.toRealNameString(), (model as SportBankNotificationModel.InEndOfMonthChanged).dateInMessage), HtmlCompat.FROM_HTML_MODE_COMPACT))

			}

			is SportBankNotificationModel.InStartOfMonthProlong -> {

				banners += (HtmlCompat.fromHtml(context.resources.getString(R.string.sport_cashback_longate, (model as SportBankNotificationModel.InStartOfMonthProlong).cashbackCategory.toRealNameString()), HtmlCompat.FROM_HTML_MODE_COMPACT))

			}

			is SportBankNotificationModel.InStartOfMonthChanged -> {

				banners += (HtmlCompat.fromHtml(context.resources.getString(R.string.sport_cat_changed, (model as SportBankNotificationModel.InStartOfMonthChanged).cashbackCategory.toRealNameString(), (model as SportBankNotificationModel.InStartOfMonthChanged).dateInMessage), HtmlCompat.FROM_HTML_MODE_COMPACT))

			}

			is SportBankNotificationModel.ReturnToNext -> {

				banners += (HtmlCompat.fromHtml(context.resources.getString(R.string.sport_cashbeck_return_next, (model as SportBankNotificationModel.ReturnToNext).cashbackCategory.toRealNameString(), (model as SportBankNotificationModel.ReturnToNext).dateInMessage), HtmlCompat.FROM_HTML_MODE_COMPACT))

			}

			is SportBankNotificationModel.ReturnToActive -> {

				banners += (HtmlCompat.fromHtml(context.resources.getString(R.string.sport_cashbeck_return, (model as SportBankNotificationModel.ReturnToActive).cashbackCategory.toRealNameString(), (model as SportBankNotificationModel.ReturnToActive).dateInMessage), HtmlCompat.FROM_HTML_MODE_COMPACT))

			}

			else -> banners.clear()

		}

		// StartEnd already covers Start cards, so it gets no extra page. For example,
		// InStartOfMonthProlong on a Start card gives two pages, and on any other category gives
		// one.
		if (model.cardCategory == CardCategory.Start &&

			model !is SportBankNotificationModel.StartEnd

		) {

			banners.add((HtmlCompat.fromHtml(context.resources.getString(R.string.sport_start_active, model.validity.toString()), HtmlCompat.FROM_HTML_MODE_COMPACT)))

		}

		setDashboardBanners(subject, banners)

	}

	protected abstract val model: SportBankNotificationModel

	/**
	 * Expects subject to be the view inflated by initSubject.
	 */
	private fun setDashboardBanners(subject: View, list: List<Spanned>) {

		if (list.isNotEmpty()) {

			val viewPager = subject.findViewById<ViewPager>(R.id.msgSlideView)

			viewPager.adapter = BankNotificationAdapter(activity, list)

			// The listener is added, not replaced, so every open attaches one more listener to the
			// same pager.
			viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

				override fun onPageScrolled(

					position: Int,

					positionOffset: Float,

					positionOffsetPixels: Int,

				) {

				}

				override fun onPageSelected(position: Int) {

					addDot(list.size, position)

				}

				override fun onPageScrollStateChanged(state: Int) {

				}

			})

			// onPageSelected does not fire for the initial page, so the dots are drawn once here
			// with page 0 highlighted.
			addDot(list.size, 0)

			// A single page needs no indicator, so the dot row is hidden.
			if (list.size == 1) subject.findViewById<LinearLayout>(R.id.msgPageIndicator).visibility = View.GONE

		} else {

			// With no messages, the whole block is hidden instead of showing an empty pager.
			subject.findViewById<ConstraintLayout>(R.id.container).visibility = View.GONE

		}

	}

	private fun cancelAllTasks() {

		scheduleSlideTask?.cancel()

		scheduleSlideTask = null

	}

	/**
	 * The task is cancelled first, while this carrier's state is still in place.
	 */
	override fun onClose() {

		cancelAllTasks()

		super.onClose()

	}

	private var scheduleSlideTask: Cancelable? = null

	override fun onUpdateState(

		subject: View, state: Unit, transition: Unit?,

	) = Unit

	// Rebuilds the page indicator dots, highlighting the one at page_position
	fun addDot(size: Int, page_position: Int) {

		subject.findViewById<LinearLayout>(R.id.msgPageIndicator).removeAllViews()

		val dotSize = activity.resources.getDimension(R.dimen.paging_size).toInt()

		val layoutParams = LinearLayout.LayoutParams(dotSize, dotSize)

		// These margins are raw pixels, not dp.
		layoutParams.setMargins(4, 4, 4, 4)

		// With size 0 the indicator stays empty after removeAllViews.
		if (size > 0) {

			var paging: TextView

			for (i in 0 until size) {

				paging = TextView(activity)

				// For example, size 3 and page_position 1 give the dots inactive, active,
				// inactive.
				if (i == page_position) {

					paging.setBackgroundResource(R.drawable.is_paging_active)

				} else {

					paging.setBackgroundResource(R.drawable.is_paging)

				}

				paging.layoutParams = layoutParams

				subject.findViewById<LinearLayout>(R.id.msgPageIndicator).addView(paging)

			}

		}

	}

}
