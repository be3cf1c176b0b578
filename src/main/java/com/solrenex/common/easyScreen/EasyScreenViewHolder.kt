/*
 * Binds one EasyScreen item in a RecyclerView: from inflates the given layout, and bind chooses
 * the thumbnail path when it has non-blank text, otherwise the full image path. It loads that path
 * into the layout's imageView with Glide and wires a click throttled through the listener's own
 * lastClickTime and minClickInterval.
 */
package com.solrenex.common.easyScreen

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solrenex.common.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import timber.log.Timber

class EasyScreenViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * The layout must contain an ImageView with id imageView, otherwise bindScreen loads
         * nothing.
         */
        fun from(parent: ViewGroup, _layout: Int): EasyScreenViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(_layout, parent, false)
            return EasyScreenViewHolder(view)
        }

        // Ignores clicks that come sooner than the listener's minimum interval
        private fun onItemClick(
            clickListener: EasyScreenItemClickListener,
            easyScreen: EasyScreen,
            view: View
        ) {
            // Uses elapsedRealtime, which does not jump with wall-clock changes. Example:
            // lastClickTime 1000 and minClickInterval 500 means a click at 1300 is ignored, while
            // one at 1500 fires and sets lastClickTime to 1500.
            if (SystemClock.elapsedRealtime() - clickListener.lastClickTime >= clickListener.minClickInterval) {
                clickListener.lastClickTime = SystemClock.elapsedRealtime()
                clickListener.onScreenClick(easyScreen)
            }
        }
    }

    /**
     * This Function is used to handle Wallpaper Details
     */
    fun bind(
        easyScreen: EasyScreen?,
        clickListener: EasyScreenItemClickListener
    ) {
        // A null item leaves the recycled view with whatever image and click handler it had
        // before.
        if (easyScreen != null) {
            // A thumbnail path of only spaces fails isNotBlank, so the full imagePath is loaded
            // instead.
            val imagePath =
                if (easyScreen.thumbnailPath.isNotEmpty() && easyScreen.thumbnailPath.isNotBlank()) easyScreen.thumbnailPath else easyScreen.imagePath
            bindScreen(itemView, imagePath)
            itemView.setOnClickListener { v ->
                onItemClick(clickListener, easyScreen, v)
            }
        }
    }


    /**
     * This Function is used to handle UI related changes
     */
    @SuppressLint("CheckResult")
    private fun bindScreen(view: View, screenPath: String?) {
        try {
            val imageView = view.findViewById<ImageView?>(R.id.imageView)
            if (imageView != null) {
                // NONE skips the disk cache, so a thumbnail is fetched again whenever it is no
                // longer in memory.
                val requestOptions =
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()

                Glide.with(imageView.context)
                    .load(screenPath)
                    .apply(requestOptions)
                    .transition(
                        DrawableTransitionOptions()
                            .crossFade(DrawableCrossFadeFactory.Builder().build())
                    ).into(imageView)
            }
        } catch (e: Exception) {
            // Failures are only logged and the item stays without a new image.
            Timber.e("Screen loading failed")
        }
    }
}
