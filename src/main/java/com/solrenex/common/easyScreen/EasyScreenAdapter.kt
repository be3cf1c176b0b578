/*
 * Binds a list of EasyScreen items to item_easy_screen rows, passing each row the click listener.
 * The list is the same object the caller passed in. addScreens and clearScreens change it and
 * report the exact ranges, so RecyclerView updates only the affected rows.
 */
package com.solrenex.common.easyScreen

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.solrenex.common.R

@StabilityInferred(parameters = 0)
class EasyScreenAdapter(
    private val easyScreenClickListener: EasyScreenItemClickListener,
    private val screenList: MutableList<EasyScreen>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = screenList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        EasyScreenViewHolder.from(
            parent,
            R.layout.item_easy_screen
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= 0 && position < screenList.size) {
            (holder as? EasyScreenViewHolder)?.bind(screenList[position], easyScreenClickListener)
        }
    }

    fun addScreens(screenList: List<EasyScreen>) {
        // Position before appending: with 10 items and 5 added, rows 10 to 14 are reported as
        // inserted.
        val startsFrom = itemCount
        this.screenList.addAll(screenList)
        notifyItemRangeInserted(startsFrom, screenList.size)
    }

    fun clearScreens() {
        if (screenList.isNotEmpty()) {
            // The count is taken before clear, because itemCount is 0 afterwards.
            val removedCount = itemCount
            screenList.clear()
            notifyItemRangeRemoved(0, removedCount)
        }

    }
}
