package ic.android.ui.view.viewpager2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Relies on the RecyclerView being ViewPager2's first child.
 */
val ViewPager2.recyclerView get () = getChildAt(0) as RecyclerView
