/*
 * Lists gas station partner logos in a RecyclerView, loading each logo with Glide. A click records
 * that row's position, reports its partner to the callback and rebinds all rows, so the selector
 * shows only on the recorded row.
 */
package tma.udrive.ui.service.partners

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import tma.udrive.R
import tma.udrive.model.partners.gasstation.GasStationPartner

class PartnersAdapter(
    private val partnersIconsList: Array<GasStationPartner>,
    private val callback: OnItemClickListener
) : RecyclerView.Adapter<PartnersAdapter.PartnerHolder>() {

    /**
     * Selected position; it starts at 0, so the first partner appears selected before any click.
     */
    private var rowIndex: Int = 0

    interface OnItemClickListener {
        fun onClick(gasStation: GasStationPartner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.service_partners_item, parent, false)
        return PartnerHolder(view)
    }


    override fun onBindViewHolder(holder: PartnerHolder, position: Int) {
        val item: GasStationPartner = partnersIconsList[position]
        Glide
            .with(holder.itemView.context)
            .asDrawable()
            .load(item.displayLogo)
            .into(holder.partnerLogo)

        holder.itemView.setOnClickListener {
            // Stores the position captured at bind time; notifyDataSetChanged then rebinds every
            // row, which hides the previous row's selector.
            rowIndex = position
            callback.onClick(item)
            notifyDataSetChanged()
        }

        // Both branches set visibility because recycled holders may still carry another row's
        // selector state.
        if (rowIndex == position) {
            holder.selector.visibility = VISIBLE
        } else {
            holder.selector.visibility = GONE
        }


    }
    class PartnerHolder(view: View): RecyclerView.ViewHolder(view) {
        val partnerLogo: ImageView = view.findViewById(R.id.partner_logo_image_view)
        val selector: View = view.findViewById(R.id.selector)
    }
    override fun getItemCount() = partnersIconsList.size
}
