/*
 * Builds a vertical column of partner banner images inside a given LinearLayout, one child per
 * banner, without using a recycling list. notifyDataSetChanged clears the layout and calls getView
 * for each index. getView inflates a fresh row with rounded corners and starts loading that
 * banner's image through the image API. When the load returns, the row's progress frame is swapped
 * for the picture. Banners without an image URL get their image view hidden and no request is
 * made.
 */
package tma.udrive.newlogic.adapters

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.R
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.img.get.GetImageFailure
import tma.udrive.io.img.get.GetImageInput
import tma.udrive.io.img.get.GetImageOutput
import tma.udrive.model.partners.gasstation.GasStationPartnerBanner

class BannerVerticalAdapter(
    linearLayout: LinearLayout,
    items: List<GasStationPartnerBanner>,
    inflater: LayoutInflater,
    imgApi: AndroidImageApi,
) {

    /**
     * Each getView call overwrites this with its own load, and any load that finishes sets it back
     * to null.
     */
    private var loadImageTask: Task? = null
    private lateinit var mRootView: View
    private val imageApi: AndroidImageApi = imgApi
    private val mLinearLayout: LinearLayout = linearLayout
    private val mItems: List<GasStationPartnerBanner> = items
    private val mInflater: LayoutInflater = inflater

    fun notifyDataSetChanged() {
        // Removing all children first means repeated calls rebuild the column instead of appending
        // duplicates; with zero items the layout ends up empty.
        mLinearLayout.removeAllViews()
        val count = getCount()
        if (count > 0) {
            for (i in 0 until count) {
                mLinearLayout.addView(getView(i, null, null))
            }
        }
    }

    fun getItem(position: Int): GasStationPartnerBanner? {
        return mItems[position]
    }

    fun getCount(): Int {
        return mItems.size
    }

    fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The row is inflated without a parent, so the root layout attributes of the inflated
        // layout are not resolved here; notifyDataSetChanged attaches it afterwards.
        mRootView = mInflater.inflate(R.layout.banner_content_image_vertical, null)
        val bannerImage: ImageView = mRootView.findViewById(R.id.banner_image)
        val loading: LinearLayout = mRootView.findViewById(R.id.progress_frame_layout)

        // Enabling clipToOutline together with the rounded-corner background clips the bitmap to
        // that background's rounded outline.
        bannerImage.clipToOutline = true
        bannerImage.setBackgroundResource(R.drawable.round_corners_12dp)

        (bannerImage.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Converts 4dp to pixels for the current screen density, e.g. 4dp becomes 12px at
            // density 3.0, with toInt dropping any fraction; the value is used for the left and
            // right margins only.
            val horizontalMarginPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                mRootView.context.resources.displayMetrics,
            ).toInt()
            setMargins(
                horizontalMarginPx,
                0,
                horizontalMarginPx,
                0,
            )
        }

        val imageUrl = getItem(position)?.imageUrl
        if (imageUrl != null) {
            // The callback writes to bannerImage and loading captured from this call, so each row
            // updates its own views even though mRootView is reassigned by later calls.
            loadImageTask = imageApi.getImageJob.start(
                GetImageInput(imageUrl),
                object : JobCallbackWithFailure<GetImageOutput, GetImageFailure>() {

                    // Only connection and server failures show a toast; any other failure type
                    // produces no message here.
                    override fun onFailure(failure: GetImageFailure) {
                        if (failure is GetImageFailure.ConnectionFailure) {
                            Toast.makeText(
                                BaseApplication.instance,
                                getResString(R.string.connectionFailure),
                                Toast.LENGTH_LONG,
                            ).show()
                        } else if (failure is GetImageFailure.ServerError) {
                            Toast.makeText(
                                BaseApplication.instance,
                                failure.message,
                                Toast.LENGTH_LONG,
                            ).show()
                        }
                    }

                    // Hiding the progress frame here as well as in onSuccess means the spinner
                    // also goes away when the load ends without onSuccess.
                    override fun onFinish() {
                        loadImageTask = null
                        loading.visibility = View.GONE
                    }

                    override fun onSuccess(output: GetImageOutput) {
                        val bitmap = output.bitmap
                        loading.visibility = View.GONE
                        bannerImage.visibility = View.VISIBLE
                        // A success with a null bitmap still makes the image view visible, but
                        // fills it with a transparent color.
                        if (bitmap == null) {
                            bannerImage.setImageResource(ic.android.R.color.transparent)
                        } else {
                            bannerImage.setImageBitmap(bitmap)
                        }
                    }
                },
            )
        } else {
            // Without a URL no request is made, and the image view takes no space in the row.
            bannerImage.visibility = View.GONE
        }

        return mRootView
    }
}
