/*
 * Renders one banner as an image that loads asynchronously. onOpen styles the ImageView with
 * rounded corners and side margins. Each state update first cancels any load still held, then
 * starts imageApi.getImageJob for the banner's URL, or hides the image when there is no URL. The
 * callbacks swap the progress frame for the image on success and show a toast on failure. onFinish
 * clears loadImageTask, and onClose cancels whatever load is still held.
 */
package tma.udrive.ui.gasstation.banners

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.R
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.img.get.GetImageFailure
import tma.udrive.io.img.get.GetImageInput
import tma.udrive.io.img.get.GetImageOutput
import tma.udrive.model.partners.gasstation.GasStationPartnerBanner

abstract class BannersItemViewCarrier : GenerativeViewCarrier.UnitTransition<GasStationPartnerBanner>() {

    protected abstract val imageApi: AndroidImageApi

    /**
     * Holds the image load in flight for the current banner, or null when there is none.
     */
    private var loadImageTask: Task? = null

    override fun initSubject(): View {
        return inflateView(R.layout.banner_content_image)
    }

    override fun onOpen(subject: View) {
        super.onOpen(subject)
        subject.findViewById<ImageView>(R.id.banner_image)?.apply {
            clipToOutline = true
            setBackgroundResource(R.drawable.round_corners_12dp)
            // Margins are set only when the parent gives margin-capable layout params. Otherwise
            // the image keeps its layout as it is.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                // Converts 4dp to pixels using the screen density, so a density of 2.75 gives 11.0
                // and then 11 px. toInt truncates, so 10.5 would become 10.
                val intMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f, subject.context.resources.displayMetrics
                ).toInt()
                marginLayoutParams.setMargins(intMargin, 0, intMargin, 0)
            }
        }

    }

    override fun onUpdateState(
        subject: View,
        state: GasStationPartnerBanner,
        transition: Unit?
    ) {
        // Only one task reference is kept, so the previous banner's load is cancelled before this
        // banner's load is started.
        cancelAllTasks()
        // Without a URL, the else branch only hides the image and leaves the progress frame's
        // visibility unchanged.
        if (state.imageUrl != null){
            loadImageTask = imageApi.getImageJob.start(
                GetImageInput(state.imageUrl!!), object: JobCallbackWithFailure<GetImageOutput, GetImageFailure>() {
                    // Because when is used as an expression here, it must cover every
                    // GetImageFailure subtype. Connection failures show a localised string, while
                    // server errors show the message carried by the failure.
                    override fun onFailure(failure: GetImageFailure) = when (failure) {
                        is GetImageFailure.ConnectionFailure -> Toast.makeText(
                            BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG
                        ).show()
                        is GetImageFailure.ServerError -> Toast.makeText(
                            BaseApplication.instance, failure.message, Toast.LENGTH_LONG
                        ).show()
                    }
                    override fun onSuccess(output: GetImageOutput) {
                        val bitmap = output.bitmap
                        subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
                        subject.findViewById<ImageView>(R.id.banner_image).visibility = View.VISIBLE
                        subject.findViewById<ImageView>(R.id.banner_image).apply {
                            // A null bitmap sets a transparent image, so a bitmap from an earlier
                            // banner does not stay visible.
                            if (bitmap == null) setImageResource(ic.android.R.color.transparent) else setImageBitmap(bitmap)
                        }
                    }
                    // Clearing the reference here means a later cancelAllTasks has nothing stale
                    // to cancel.
                    override fun onFinish() {
                        loadImageTask = null
                        subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
                    }
                }
            )
        } else subject.findViewById<ImageView>(R.id.banner_image).visibility = View.GONE
    }

    /**
     * It can be called when nothing is loading, because the null-safe call skips cancel.
     */
    private fun cancelAllTasks(){
        loadImageTask?.cancel()
        loadImageTask = null
    }
    
    override fun onClose() {
        super.onClose()
        cancelAllTasks()
    }
    
}
