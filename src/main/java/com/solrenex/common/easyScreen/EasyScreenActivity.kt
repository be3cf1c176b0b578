/*
 * Hosts the wallpaper screens. On creation it reads a required product id, logs an impression, and
 * shows the list fragment in its container. The single listener built in initClickListener is
 * handed to every fragment it shows, and the fragments report back through it. Action 0 shows the
 * list, optionally for a category, and action 1 opens a preview for a picked EasyScreen. Back
 * presses unwind the fragment back stack before the activity closes.
 */
package com.solrenex.common.easyScreen

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import com.solrenex.common.R
import com.solrenex.common.databinding.ActivityWallpapersBinding
import com.solrenex.common.utility.EasyKeyboardFragmentHelper
import com.solrenex.common.utility.EasyScreenClickListener
import com.solrenex.common.utility.EventLogger
import com.solrenex.common.utility.FragmentHelper

@StabilityInferred(parameters = 0)
class EasyScreenActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWallpapersBinding
    private var clickListener: EasyScreenClickListener? = null
    private lateinit var productID: String
    /**
     * Built lazily on first use in click handling, after onCreate; the keyboard helper below wraps
     * it.
     */
    private val fragmentHelper: FragmentHelper by lazy { FragmentHelper(this@EasyScreenActivity) }
    private val easyKeyboardFragmentHelper: EasyKeyboardFragmentHelper by lazy {
        EasyKeyboardFragmentHelper(
            fragmentHelper
        )
    }

    /**
     * Pins fontScale to 1.0 so the system font size setting does not scale this screen's text. The
     * override is applied before super runs, while resources are not yet loaded; an exception is
     * printed and attaching continues.
     */
    override fun attachBaseContext(newBase: Context?) {
        try {
            if (newBase != null) {
                val override = Configuration(newBase.resources.configuration)
                override.fontScale = 1.0f
                applyOverrideConfiguration(override)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this@EasyScreenActivity, R.layout.activity_wallpapers)
        binding.lifecycleOwner = this@EasyScreenActivity
        // The launching intent must carry a product_id extra; without it this throws and the
        // activity fails to start.
        productID = intent.getStringExtra("product_id")!!
        EventLogger.logEvent(this@EasyScreenActivity, "wallpaper_screen_impression", productID)
        initClickListener()
        // Shows the list fragment at start, with no item and no category.
        clickListener?.onAction(0, null, null)
    }

    private fun initClickListener() {
        clickListener = EasyScreenClickListener { action, item, categoryName ->
            when (action) {
                0 -> {
                    easyKeyboardFragmentHelper.showEasyScreenFragment(
                        binding.container.id,
                        supportFragmentManager,
                        clickListener,
                        productID,
                        categoryName
                    )
                }
                1 ->{
                    (item as? EasyScreen)?.let {
                        EventLogger.logEvent(this@EasyScreenActivity,"wallpaper_preview_select_click",productID)
                        // Takes the thumbnail's parent folder: for a path ending /forest/thumb.jpg
                        // the segments end [forest, thumb.jpg], so index size-2 gives forest.
                        val screenName = Uri.parse(it.thumbnailPath).pathSegments
                            ?.takeIf { segments -> segments.size > 1 }
                            ?.let { segments -> segments[segments.size - 2] }
                        val screenId = it.id.toString()
                        // Name comes from the thumbnail's parent folder, else from the first tag
                        val wallpaperName = Uri.parse(it.thumbnailPath).pathSegments
                            ?.takeIf { segments -> segments.size > 1 }
                            ?.let { segments -> segments[segments.size - 2] }
                            ?: it.tags.takeIf { tags -> tags.isNotEmpty() }?.get(0)
                        // The preview gets the full imagePath rather than the thumbnail.
                        // wallpaperName is null when the path has fewer than two segments and
                        // there are no tags.
                        easyKeyboardFragmentHelper.showEasyScreenPreview(
                            it.imagePath,
                            it.id,
                            wallpaperName,
                            categoryName,
                            binding.container.id,
                            supportFragmentManager,
                            clickListener,
                            productID
                        )
                    }
                }
            }
        }
    }

    /**
     * Pops one fragment at a time, so a preview returns to the list; only with an empty back stack
     * does the activity close.
     */
    override fun onBackPressed() {
        if ((supportFragmentManager.backStackEntryCount ?: 0) > 0) {
            supportFragmentManager.popBackStackImmediate()
        } else super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.clickListener = null
    }
}
