/*
 * Pages a list of styled messages in a ViewPager, one inflated item view per message, and that
 * same view is the key object that isViewFromObject compares against.
 */
package tma.udrive.newlogic.adapters

import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import tma.udrive.R

class BankNotificationAdapter(
    private val ctx: Context,
    private val messages: List<Spanned>,
) : PagerAdapter() {

    override fun getCount() = messages.size

    override fun isViewFromObject(
        view: View,
        `object`: Any,
    ) = view == `object` as LinearLayout

    override fun instantiateItem(
        container: ViewGroup,
        position: Int,
    ): Any {
        val itemView = LayoutInflater.from(ctx)
            .inflate(R.layout.sportbank_info_messages_item, container, false) as ViewGroup
        // If the item layout has no view with that id, the ?. skips the assignment and the page
        // stays blank; position must be a valid index into messages.
        itemView.findViewById<TextView>(ic.android.R.id.text)?.text = messages[position]
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }
}
