/*
 * Displays a banner whose picture is downloaded from the image URI of a DynamicBanner state, and
 * whose tap hands the state's action URI to a navigation method the subclass supplies. Opening
 * hides the image view and shows a progress frame. Each state update cancels any running download
 * and starts a new one, and a successful download swaps the progress frame for the image. The
 * in-flight task is held in one field so that updates and closing can cancel it, and the job's
 * finish callback clears it.
 */
package tma.udrive.ui.main.banners.dynamic

import android.net.Uri
import android.view.View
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
import tma.udrive.model.dashboardbanners.DynamicBanner

internal abstract class DynamicBannerViewCarrier : GenerativeViewCarrier.UnitTransition<DynamicBanner>() {

    /**
     * Holds the current download, if any. It is null when idle and is cleared either by
     * cancellation or by the job's onFinish.
     */
    private var getBannerImageTask: Task? = null

    override fun initSubject(): View = inflateView(R.layout.main_banners_dynamic)

    protected abstract val imageApi: AndroidImageApi

    override fun onOpen(subject: View) {
        subject.setOnClickListener {
            // The URI is read when the tap happens, through actionUri, so it reflects the latest
            // state. A null URI is passed to goToView unchanged.
            actionUri.let { uri ->
                goToView(uri)
            }
        }
        subject.findViewById<ImageView>(R.id.content)?.visibility = View.GONE
        subject.findViewById<View>(R.id.progress_frame_layout)?.visibility = View.VISIBLE
    }

    override fun onUpdateState(subject: View, state: DynamicBanner, transition: Unit?) {
        // Cancelling first keeps an older download from setting its bitmap after a newer state has
        // arrived.
        cancelAllTasks()
        // A null or empty image URI starts no download, so the view keeps whatever it currently
        // shows.
        state.imageUri?.toString()?.let { imageUrl ->
            if (imageUrl.isNotEmpty()) {
                getBannerImageTask = imageApi.getImageJob.start(
                    input = GetImageInput(url = imageUrl),
                    callback = object : JobCallbackWithFailure<GetImageOutput, GetImageFailure>() {
                        override fun onSuccess(output: GetImageOutput) {
                            subject.findViewById<ImageView>(R.id.content).let {
                                it.setImageBitmap(output.bitmap)
                                subject.findViewById<View>(R.id.progress_frame_layout)?.visibility = View.GONE
                                subject.findViewById<ImageView>(R.id.content)?.visibility = View.VISIBLE
                            }
                        }

                        // Failures only raise a long toast on the application context, and the
                        // progress frame stays visible.
                        override fun onFailure(failure: GetImageFailure) {
                            when (failure) {
                                is GetImageFailure.ConnectionFailure -> {
                                    (BaseApplication.instance).apply {
                                        Toast.makeText(
                                            /* context = */   this,
                                            /* text = */      getResString(R.string.connectionFailure),
                                            /* duration = */  Toast.LENGTH_LONG,
                                        ).show()
                                    }
                                }

                                is GetImageFailure.ServerError -> {
                                    (BaseApplication.instance).apply {
                                        Toast.makeText(
                                            /* context = */   this,
                                            /* text = */      failure.message,
                                            /* duration = */  Toast.LENGTH_LONG,
                                        ).show()
                                    }
                                }
                            }
                        }

                        override fun onFinish() {
                            getBannerImageTask = null
                        }
                    },
                )
            }
        }
    }

    private val actionUri: Uri? get() = state.actionUri

    private fun cancelAllTasks() {
        getBannerImageTask?.cancel()
        getBannerImageTask = null
    }

    override fun onClose() {
        cancelAllTasks()
        subject.setOnClickListener {}
        super.onClose()
    }

    protected abstract fun goToView(uri: Uri?)
}
