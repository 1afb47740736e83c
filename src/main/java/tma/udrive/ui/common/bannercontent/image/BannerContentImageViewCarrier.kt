/*
 * Loads a banner image from a URL through the image API's job when the carrier opens, then hides
 * the progress frame and shows the bitmap. On either handled failure kind it hides both the image
 * and the progress frame. At most one load is tracked in loadImageTask, and it is cancelled on
 * every reopen, pause and close. Subclasses provide the image API and the authorization
 * navigation.
 */
package tma.udrive.ui.common.bannercontent.image

import android.view.View
import android.widget.ImageView

import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.R
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.img.get.GetImageFailure
import tma.udrive.io.img.get.GetImageInput
import tma.udrive.io.img.get.GetImageOutput

abstract class BannerContentImageViewCarrier(val url: String) : GenerativeViewCarrier.UnitState() {
    override fun initSubject(): View {
        return inflateView(R.layout.banner_content_image)
    }

    /**
     * Supplied by the subclass. The factory passes in the caller's instance.
     */
    protected abstract val androidImageApi: AndroidImageApi

    /**
     * The running load, or null when idle. It is cleared both by cancelAllTasks and by the
     * callback's onFinish.
     */
    private var loadImageTask: Task? = null

    override fun onOpen(subject: View) {
        // Cancels any load left over from an earlier open, so a stale callback does not write to
        // this subject.
        cancelAllTasks()
        loadImageTask = androidImageApi.getImageJob.start(
            GetImageInput(url),
            object : JobCallbackWithFailure<Any, Any>() {
                override fun onFailure(failure: Any) {
                    // Every failure is cast to GetImageFailure. Both handled kinds leave the
                    // banner with no visible image and no progress indicator.
                    when (val imageFailure = failure as GetImageFailure) {
                        is GetImageFailure.ConnectionFailure -> {
                            subject.findViewById<ImageView>(R.id.banner_image).visibility = View.GONE
                            subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
                        }
                        is GetImageFailure.ServerError -> {
                            imageFailure.message
                            subject.findViewById<ImageView>(R.id.banner_image).visibility = View.GONE
                            subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
                        }
                    }
                }

                override fun onSuccess(output: Any) {
                    (output as GetImageOutput).also {
                        subject.findViewById<ImageView>(R.id.banner_image).apply {
                            // If the output's bitmap is null, the image is cleared to transparent.
                            // It is still made visible and the progress frame is still hidden.
                            it.bitmap?.also {
                                setImageBitmap(it)
                            } ?: setImageResource(ic.android.R.color.transparent)
                        }
                        subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
                        subject.findViewById<ImageView>(R.id.banner_image).visibility = View.VISIBLE
                    }
                }

                override fun onFinish() {
                    // Drops the reference once the job ends, so a later cancelAllTasks does not
                    // touch a finished task.
                    loadImageTask = null
                }
            }
        )
    }

    /**
     * Cancels the load first, then forgets it. Calling this when nothing is running does nothing.
     */
    private fun cancelAllTasks() {
        loadImageTask?.cancel()
        loadImageTask = null
    }

    /**
     * Stops the load before the base pause runs, so no callback updates the view while paused.
     */
    override fun onPause() {
        cancelAllTasks()
        super.onPause()
    }

    override fun onClose() {
        cancelAllTasks()
        super.onClose()
    }

    protected abstract fun goToAuthorization()
}
