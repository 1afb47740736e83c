/*
 * Builds a partner details screen from a DynamicPartner. On open it fills a header with either a
 * logo or the partner name, then adds a call-to-action, a banner block, a title, a markdown
 * description, optional promo codes and a discounts list, each in its own CarrierView. The nested
 * carriers send authorization and web navigation back to this class's abstract hooks, which a
 * subclass implements along with the APIs, auth storage and partner. Two async jobs, the logo
 * image load and the profile load, are kept in fields so that onPause and onClose can cancel them.
 * Each job's onFinish clears its own field.
 */
package tma.udrive.ui.partner

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.img.get.GetImageFailure
import tma.udrive.io.img.get.GetImageInput
import tma.udrive.io.img.get.GetImageOutput
import tma.udrive.io.partners.legacy.LegacyPartnerCategoryRepository
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.promocode.android.AndroidPromoCodeApi
import tma.udrive.model.orNotAvailable
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.ui.calltoaction.CallToActionViewCarrier
import tma.udrive.ui.common.fishka.FishkaBlockViewCarrier
import tma.udrive.ui.discounts.DiscountsListViewCarrier
import tma.udrive.ui.partner.banner.PartnerBannerBlockViewCarrier
import tma.udrive.ui.partner.markdown.InternalLinkMovementMethod
import tma.udrive.ui.partner.markdown.parseMarkdown
import tma.udrive.ui.partner.promocode.PromoCodeListViewCarrier

abstract class PartnerViewCarrier : GenerativeViewCarrier.UnitState() {

    /**
     * Navigation hooks for the subclass; every nested carrier created in onOpen forwards its
     * authorization and link requests to these two methods.
     */
    protected abstract fun goToWebView(url: String)
    protected abstract fun goToAuthorization()

    protected abstract val partner : DynamicPartner
    protected abstract val androidImageApi : AndroidImageApi
    protected abstract val androidProfileApi : AndroidProfileApi
    protected abstract val authStorage: AuthStorage
    protected abstract val androidPromoCodeApi : AndroidPromoCodeApi

    /**
     * Non-null only while the non-legacy logo download is running; cleared by its onFinish or by
     * cancelAllTasks.
     */
    private var loadImageTask: Task? = null
    /**
     * Stays null when the profile job was never started, either because native promo codes are off
     * or because no access token was stored.
     */
    private var profileLoadTask: Task? = null

    // Adds the given value to the red, green and blue channels; 255 renders the image white
    private fun brightnessFilter(value: Float): ColorMatrixColorFilter =
        ColorMatrixColorFilter(
            ColorMatrix(floatArrayOf(
                1f, 0f, 0f, 0f, value,
                0f, 1f, 0f, 0f, value,
                0f, 0f, 1f, 0f, value,
                0f, 0f, 0f, 1f, 0f
            ))
        )

    /**
     * The partner layout must contain every view ID that onOpen and setPartnerNameAsLogo look up.
     */
    override fun initSubject() = inflateView(R.layout.partner)

    /**
     * Runs each time the screen opens and re-wires every block from the current partner; the
     * header, banner and title are always set, the other blocks only when the partner has data for
     * them.
     */
    override fun onOpen(subject: View) {
        val activity = activity
        subject.findViewById<ImageView>(R.id.backButton).setOnClickListener { activity.onBackPressed() }

        // Computed once because it is both the fallback header text and the argument for the
        // default title format.
        val partnerName = partner.displayName.orNotAvailable()

        // With a logo, the name text is hidden up front; it only comes back if the image download
        // fails.
        if (partner.displayLogo != null) {
            subject.findViewById<TextView>(R.id.titleTextView).visibility = View.GONE
            subject.findViewById<ImageView>(R.id.partnerLogoView).visibility = View.VISIBLE
            if (partner.isLegacy) {
                // Legacy logos are set synchronously from their URI, so no task is created and
                // loadImageTask stays null.
                subject.findViewById<ImageView>(R.id.partnerLogoView).setImageURI(partner.displayLogo)
                if (partner.category != LegacyPartnerCategoryRepository.CATEGORY_PHARMACY_AND_HEALTH) {
                    // Except for the pharmacy-and-health category, legacy logos are tinted white:
                    // a pixel (10, 20, 30) becomes (265, 275, 285), which clamps to (255, 255,
                    // 255), while alpha is left unchanged.
                    subject.findViewById<ImageView>(R.id.partnerLogoView).colorFilter = brightnessFilter(255F)
                }
            } else {
                // Non-legacy logos are fetched asynchronously by URL string; the task is stored so
                // that pausing or closing the screen can cancel it.
                loadImageTask = androidImageApi.getImageJob.start(
                    input = GetImageInput(
                        url = partner.displayLogo.toString()
                    ),
                    callback = object : JobCallbackWithFailure<Any, Any>() {
                        override fun onSuccess(output: Any) {
                            // The callback is typed Any, so the output is cast to the image job's
                            // concrete result type.
                            output as GetImageOutput
                            subject.findViewById<ImageView>(R.id.partnerLogoView).run {
                                output.bitmap.let { bitmap ->
                                    if (bitmap == null) {
                                        // A null bitmap leaves the logo view visible but
                                        // transparent; unlike a failure, it does not fall back to
                                        // the partner name.
                                        setImageResource(ic.android.R.color.transparent)
                                    } else {
                                        setImageBitmap(bitmap)
                                    }
                                }
                            }
                        }

                        override fun onFailure(failure: Any) {
                            with (failure as GetImageFailure) {
                                // Both failure kinds end the same way, with the logo view replaced
                                // by the partner name.
                                when (failure) {
                                    is GetImageFailure.ConnectionFailure -> {
                                        setPartnerNameAsLogo(partnerName)
                                    }
                                    is GetImageFailure.ServerError -> {
                                        failure.message
                                        setPartnerNameAsLogo(partnerName)
                                    }
                                }
                            }
                        }

                        // Clearing the field here stops cancelAllTasks from later cancelling a job
                        // that has already finished.
                        override fun onFinish() {
                            loadImageTask = null
                        }
                    },
                )
            }
        } else {
            // Without a logo, the header shows the name straight away and no image job starts.
            setPartnerNameAsLogo(partnerName)
        }

        // The call-to-action block only appears when the partner defines an action, which is
        // passed to the carrier as its state.
        partner.action?.let {
           subject.findViewById<CarrierView>(R.id.callToActionContainer).apply {
                setViewCarrier(
                    viewCarrier = object : CallToActionViewCarrier() {
                        override fun goToAuthorization() { this@PartnerViewCarrier.goToAuthorization() }
                        override fun goToView(url: String) { this@PartnerViewCarrier.goToWebView(url) }
                    },
                    state = it,
                )
                visibility = View.VISIBLE
            }
        }

        // Legacy partners get the Fishka block keyed by partner code; others get a banner block
        // built from displayBanner that reuses this screen's image API. In both cases the
        // container is made visible.
        if (partner.isLegacy) {
            subject.findViewById<CarrierView>(R.id.bannerBlockContainer).apply {
                setViewCarrier(
                    viewCarrier = object : FishkaBlockViewCarrier(
                        serviceType = partner.code
                    ) {
                        override fun goToAuthorization() {
                            this@PartnerViewCarrier.goToAuthorization()
                        }
                    }
                )
                visibility = View.VISIBLE
            }
        } else {
            subject.findViewById<CarrierView>(R.id.bannerBlockContainer).apply {
                setViewCarrier(
                    viewCarrier = object : PartnerBannerBlockViewCarrier(banner = partner.displayBanner) {
                        override val androidImageApi : AndroidImageApi
                            get() = this@PartnerViewCarrier.androidImageApi

                        override fun goToAuthorization() {
                            this@PartnerViewCarrier.goToAuthorization()
                        }
                    }
                )
                visibility = View.VISIBLE
            }
        }

        // A non-null, non-empty header is shown as-is. Otherwise the save_with_partner string is
        // formatted with the name, so a header of "" shows the formatted default rather than a
        // blank title.
        subject.findViewById<TextView>(R.id.partner_title_text_view).text =
            if ((partner.displayHeader != null) && (partner.displayHeader != ""))
                partner.displayHeader.orNotAvailable()
            else getResString(R.string.save_with_partner).format(partnerName)

        subject.findViewById<TextView>(R.id.partnerDescriptionTextView).run {
            this.text = parseMarkdown(partner.displayDescription)
            // Taps on links in the description are sent to openInWebView, which opens the web view
            // only for non-blank URLs.
            this.movementMethod = InternalLinkMovementMethod(callback = ::openInWebView)
        }

        // Promo codes need a signed-in user. Without an access token, authorization is requested
        // immediately and no profile job starts.
        if (partner.displayNativePromoCodes) {
            val accessToken = authStorage.accessToken
            profileLoadTask = if (accessToken == null) {
                goToAuthorization()
                null
            } else {
                androidProfileApi.getProfileJob.start(
                    input = GetProfileInput(authStorage),
                    callback = object : JobCallbackWithFailure<Any, Any>() {
                        override fun onSuccess(output: Any) {
                            output as GetProfileOutput

                            // The limit map is looked up by the upper-cased code, so code "abc"
                            // reads key "ABC". A missing key or a null map gives 0, and the promo
                            // container then stays hidden.
                            val partnerCode = partner.code.uppercase()
                            val userLimitForThisPartner = (output.promoCodeIssueLimits?.get(partnerCode)) ?: 0
                            if (userLimitForThisPartner > 0) {
                                subject.findViewById<CarrierView>(R.id.promoCodeContainer).apply {
                                    visibility = View.VISIBLE
                                    // The carrier receives the whole limit map, not just this
                                    // partner's entry, and the map is empty when the profile has
                                    // none.
                                    setViewCarrier(viewCarrier = object : PromoCodeListViewCarrier(
                                        partnerCode = partnerCode,
                                        promoCodeIssueLimits = output.promoCodeIssueLimits.orEmpty(),
                                    ) {
                                        override val authStorage : AuthStorage
                                            get() = this@PartnerViewCarrier.authStorage

                                        override val androidPromoCodeApi : AndroidPromoCodeApi
                                            get() = this@PartnerViewCarrier.androidPromoCodeApi

                                        override fun goToAuthorization() {
                                            this@PartnerViewCarrier.goToAuthorization()
                                        }
                                    })
                                }
                            }
                        }

                        override fun onFailure(failure: Any) {
                            failure as GetProfileFailure
                            // Both auth-related failures send the user to authorization. A
                            // connection failure shows a generic localized toast, and a server
                            // error shows the server's own message.
                            when (failure) {
                                is GetProfileFailure.NotAuthorized -> {
                                    goToAuthorization()
                                }
                                is GetProfileFailure.RegistrationNeeded -> {
                                    goToAuthorization()
                                }
                                is GetProfileFailure.ConnectionFailure -> {
                                    Toast.makeText(
                                        BaseApplication.instance,
                                        getResString(R.string.connectionFailure),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                                is GetProfileFailure.ServerError -> {
                                    Toast.makeText(
                                        BaseApplication.instance,
                                        failure.message,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }

                        // Clears the field on every outcome, so a later cancelAllTasks leaves this
                        // finished job alone.
                        override fun onFinish() {
                            profileLoadTask = null
                        }
                    },
                )
            }
        }

        // The discounts block is added only when the list is non-empty; otherwise its container
        // keeps its layout default visibility.
        if(partner.discounts.isNotEmpty()) {
            subject.findViewById<CarrierView>(R.id.discountsListContainer).apply {
                setViewCarrier(
                    viewCarrier = object : DiscountsListViewCarrier(
                        discounts = partner.discounts,
                    ) {

                        override fun goToAuthorization() {
                            this@PartnerViewCarrier.goToAuthorization()
                        }
                    }
                )
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Makes the logo view and the title text mutually exclusive, showing the name in place of the
     * logo.
     */
    private fun setPartnerNameAsLogo(partnerName:String){
        subject.findViewById<ImageView>(R.id.partnerLogoView).visibility = View.GONE
        subject.findViewById<TextView>(R.id.titleTextView).visibility = View.VISIBLE
        subject.findViewById<TextView>(R.id.titleTextView).text = partnerName
    }

    /**
     * Returns true when the link was handed to goToWebView; a null or blank URL returns false,
     * reporting the link as not handled.
     */
    private fun openInWebView(url: String?): Boolean {
        return if (!url.isNullOrBlank()) {
            goToWebView(url)
            true
        } else {
            false
        }
    }

    /**
     * Cancels whichever jobs are still tracked and nulls both fields; a second call finds nothing
     * to cancel and does nothing.
     */
    fun cancelAllTasks() {
        loadImageTask?.cancel()
        loadImageTask = null

        profileLoadTask?.cancel()
        profileLoadTask = null
    }

    /**
     * Tasks are cancelled before the base pause handling runs; reopening the screen goes through
     * onOpen, which starts new jobs.
     */
    override fun onPause() {
        cancelAllTasks()
        super.onPause()
    }

    /**
     * Closing cancels the same jobs as pausing, covering a close that happens without a prior
     * pause.
     */
    override fun onClose() {
        cancelAllTasks()
        super.onClose()
    }
}
