/*
 * Binds one partner to a list-item view: a logo or the partner's name, up to two discounts, and a
 * click that is forwarded to goToPartner. Each state update cancels any pending logo download
 * before starting another, so loadImageTask holds at most one. Opening wires the click listener
 * and opens the discounts list; pausing cancels the download; closing also swaps in a no-op
 * listener and closes the discounts list.
 */
package tma.udrive.ui.main.partners.categories.other

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.model.toLegacyList
import tma.udrive.R
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.img.get.GetImageFailure
import tma.udrive.io.img.get.GetImageInput
import tma.udrive.io.img.get.GetImageOutput
import tma.udrive.model.orNotAvailable
import tma.udrive.model.partners.dynamic.DynamicPartner

/**
 * Use the PartnersItemViewCarrier(..) function to create instances.
 */
abstract class PartnersItemViewCarrier : GenerativeViewCarrier.UnitTransition<DynamicPartner>() {

    /**
     * Handle of the running logo download; null when none is pending, and cleared either by
     * cancelAllTasks or by the job's onFinish.
     */
    private var loadImageTask: Task? = null

    protected abstract val imageApi: AndroidImageApi

    protected abstract fun goToPartner(partner: DynamicPartner)


    override fun initSubject() = inflateView(R.layout.main_partners_item)

    override fun onOpen(subject: View) {
        subject.findViewById<PartnerDiscountsListView>(R.id.discountsListView)?.let {
            it.open()
        }
        subject.findViewById<LinearLayout>(R.id.partnerClickableView)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Reads the carrier's current state at tap time, not the state at open time,
                    // so later updates change which partner is passed.
                    goToPartner(state)
                }
            })
        }
    }

    /**
     * Cancelling first stops a download for the previous partner before a new one may start for
     * this one.
     */
    override fun onUpdateState(subject: View, state: DynamicPartner, transition: Unit?) {
        cancelAllTasks()
        // With a logo, the logo view is shown and the title hidden before any image arrives.
        if (state.displayLogo != null) {
            subject.findViewById<TextView>(R.id.titleTextView).setVisibility(View.GONE)
            subject.findViewById<ImageView>(R.id.partnerLogoView).setVisibility(View.VISIBLE)
        } else {
            setPartnerNameAsLogo(state.displayName)
        }
        if (state.displayLogo != null) {
            // Legacy partners' logos are set straight from the URI, while other logos are fetched
            // by URL through imageApi asynchronously.
            if (state.isLegacy) {
                subject.findViewById<ImageView>(R.id.partnerLogoView).setImageURI(
                    state.displayLogo
                )
            } else {
                val imageUrlString = state.displayLogo.toString()
                val imageView = subject.findViewById<ImageView>(R.id.partnerLogoView)
                // Any previous load was cancelled above, so the stored task is only this new load.
                loadImageTask = imageApi.getImageJob.start(
                    input = GetImageInput(
                        url = imageUrlString
                    ),
                    callback = object : JobCallbackWithFailure<GetImageOutput, GetImageFailure>() {
                        override fun onFailure(failure: GetImageFailure) {
                            // Both connection and server failures fall back to showing the partner
                            // name, taken from the state captured in this update.
                            when (failure) {
                                is GetImageFailure.ConnectionFailure -> {
                                    setPartnerNameAsLogo(state.displayName)
                                }
                                is GetImageFailure.ServerError -> {
                                    failure.message
                                    setPartnerNameAsLogo(state.displayName)
                                }
                            }
                        }

                        override fun onSuccess(output: GetImageOutput) {
                            val bitmap = output.bitmap
                            // A successful response without a bitmap clears the image to
                            // transparent, and the logo view stays visible rather than falling
                            // back to the name.
                            if (bitmap == null) {
                                imageView.setImageResource(ic.android.R.color.transparent)
                            } else {
                                imageView.setImageBitmap(bitmap)
                            }
                        }

                        override fun onFinish() {
                            loadImageTask = null
                        }
                    }
                )
            }
        }
        // Only the first two discounts are listed, so a partner with five shows two and one with
        // none shows an empty list.
        subject.findViewById<PartnerDiscountsListView>(R.id.discountsListView).setItems(
            items = state.discounts.take(2).toLegacyList()
        )
    }

    /**
     * Hides the logo view and shows the name instead; a null name becomes the orNotAvailable
     * placeholder.
     */
    private fun setPartnerNameAsLogo(displayName: String?) {
        subject.findViewById<ImageView>(R.id.partnerLogoView).setVisibility(View.GONE)
        subject.findViewById<TextView>(R.id.titleTextView).setVisibility(View.VISIBLE)
        subject.findViewById<TextView>(R.id.titleTextView).setText(displayName.orNotAvailable())
    }

    fun cancelAllTasks() {
        loadImageTask?.cancel()
        loadImageTask = null
    }

    override fun onPause() {
        cancelAllTasks()
        super.onPause()
    }

    override fun onClose() {
        cancelAllTasks()

        subject.findViewById<LinearLayout>(R.id.partnerClickableView)?.let {
            // Replaces the click listener with one that does nothing, so taps after closing don't
            // navigate.
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                }
            })
        }
        subject.findViewById<PartnerDiscountsListView>(R.id.discountsListView)?.let {
            it.close()
        }

        super.onClose()
    }

}
