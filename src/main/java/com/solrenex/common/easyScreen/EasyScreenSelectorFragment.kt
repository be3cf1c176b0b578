/*
 * Shows a full-size preview of one wallpaper whose URL, id, tag, event source and product id
 * travel in the argument bundle built by newInstance. When the view is created it logs an
 * impression and loads the image with Glide, keeping the set button hidden behind a progress bar
 * until the bitmap is ready. Tapping the button logs a click and adds a
 * SetWallpaperOptionsFragment dialog under a fixed tag, dismissing a visible one with that tag
 * first. A missing URL, or an exception while setting up the load, pops the back stack instead.
 */
package com.solrenex.common.easyScreen

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.solrenex.common.R
import com.solrenex.common.databinding.FragmentEasyScreenSelectorBinding
import com.solrenex.common.utility.EasyScreenClickListener
import com.solrenex.common.utility.EventLogger
import com.solrenex.common.utility.FragmentHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import timber.log.Timber

class EasyScreenSelectorFragment : Fragment() {
    private var wallpaperViewModel: EasyScreenViewModel? = null
    /**
     * Both are lazy, so the API service and repository are only created when buildViewModels first
     * reads the repository for the factory.
     */
    private val easyKeyboardApiService by lazy { EasyKeyboardApiService.create() }
    private val easyScreenRepository by lazy { EasyScreenRepository(easyKeyboardApiService) }
    /**
     * Built from requireContext on first access, so it must first be touched while the fragment is
     * attached; its context later supplies the fragment manager for the options dialog.
     */
    private val fragmentHelper by lazy { FragmentHelper(requireContext()) }
    private lateinit var binding: FragmentEasyScreenSelectorBinding
    private var clickListener: EasyScreenClickListener? = null
    /**
     * Read from the arguments on every access; null when there are no arguments or newInstance got
     * no productId.
     */
    private val productID get() = arguments?.getString("key_product_id")

    companion object {

        fun newInstance(
            wallpaperUrl: String,
            wallpaperId: Int,
            tag: String? = null,
            eventSource: String? = null,
            productId: String? = null
        ): EasyScreenSelectorFragment {
            val fragment = EasyScreenSelectorFragment()
            val bundle = Bundle()
            // These keys must match the ones read back in setWallpaperData, onSetWallpaperClick
            // and productID.
            bundle.putString("key_wallpaper_image_url", wallpaperUrl)
            bundle.putInt("key_wallpaper_id", wallpaperId)
            bundle.putString("key_wallpaper_tag", tag)
            bundle.putString("key_event_source", eventSource)
            bundle.putString("key_product_id", productId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun buildViewModels() {
        val factory = EasyScreenViewModelFactory(easyScreenRepository)
        // ViewModelProvider scoped to this fragment returns the existing view model if one is
        // already stored, so the factory only builds a new one the first time.
        wallpaperViewModel = ViewModelProvider(this, factory).get(EasyScreenViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        buildViewModels()
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_easy_screen_selector,
            container,
            false,
            null
        )
        // Lets LiveData used in the layout's bindings update while this fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is dropped with the view, so setListener has to be called again after the
        // view is recreated.
        clickListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment is detached; onViewCreated runs while it is attached.
        val context = this.context!!
        EventLogger.logEvent(context, "wallpaper_preview_screen_impression", productID)
        setWallpaperData()
    }

    /**
     * Loads the wallpaper passed in the arguments, or closes the screen when there is none
     */
    private fun setWallpaperData() {
        val wallpaperImageUrl = arguments?.getString("key_wallpaper_image_url")
        // No URL means nothing to preview, so the screen is popped instead of showing an empty
        // image.
        if (wallpaperImageUrl == null) {
            activity?.supportFragmentManager?.popBackStack()
        } else {
            setWallpaper(wallpaperImageUrl)
            binding.btnSetWallpaper.setOnClickListener {
                onSetWallpaperClick(wallpaperImageUrl, it)
            }
        }
    }

    private fun onSetWallpaperClick(wallpaperUrl: String, it: View?) {

        val context = this.context!!
        EventLogger.logEvent(context, "wallpaper_preview_screen_click", productID)
        var existingFragment: DialogFragment?
        val wallpaperId = arguments?.getInt("key_wallpaper_id") ?: -1
        val wallpaperTag = arguments?.getString("key_wallpaper_tag")
        val setWallpaperOptionsFragment = SetWallpaperOptionsFragment.newInstance(
            wallpaperUrl = wallpaperUrl,
            wallpaperId = wallpaperId,
            tag = wallpaperTag,
            productID = productID
        )
        try {
            // The fragment manager comes from FragmentHelper's context rather than this fragment's
            // activity; if that context is not a FragmentActivity, no dialog is shown.
            val astivity = fragmentHelper.context as? FragmentActivity
            val supportFragmentManager = astivity?.supportFragmentManager
            if (supportFragmentManager != null) {
                existingFragment =
                    supportFragmentManager.findFragmentByTag("SetWallpaperOptionsFragment") as? DialogFragment
                setWallpaperOptionsFragment.isCancelable = true

                // Only a visible dialog with the same tag is dismissed before the new one is added
                // under that tag.
                if (existingFragment != null && existingFragment.isVisible) {
                    existingFragment.dismissAllowingStateLoss()
                }

                // Show the new fragment
                supportFragmentManager.beginTransaction()
                    .add(setWallpaperOptionsFragment, "SetWallpaperOptionsFragment")
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            // Any failure while showing the dialog is only printed, leaving the preview on screen.
            e.printStackTrace()
        }
    }

    /**
     * This Function is used to handle UI related changes
     */
    @SuppressLint("CheckResult")
    private fun setWallpaper(wallpaperImageUrl: String) {

        try {
            // The button stays hidden until onResourceReady, so the user cannot apply a wallpaper
            // that has not loaded.
            binding.pbWallpaper.visibility = View.VISIBLE
            binding.btnSetWallpaper.visibility = View.GONE
            // ALL caches both the downloaded data and the center-cropped result, so reopening the
            // same URL can be served from disk.
            val requestOptions =
                RequestOptions().diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                    .centerCrop()
            // The placeholder shows until the bitmap arrives, then fades to it over 1000 ms.
            Glide.with(requireContext()).asBitmap().load(wallpaperImageUrl)
                .placeholder(
                    R.drawable.bg_wallpaper_detail_fragment
                ).apply(
                    requestOptions
                ).transition(
                    BitmapTransitionOptions().crossFade(
                        DrawableCrossFadeFactory.Builder(1000)
                            .build()
                    )
                ).listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (resource != null) {
                            binding.ivWallpaper.setImageBitmap(resource)
                        }
                        binding.pbWallpaper.visibility = View.GONE
                        binding.btnSetWallpaper.visibility = View.VISIBLE
                        // Returning false lets Glide still deliver the bitmap to the ivWallpaper
                        // target given to into().
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.pbWallpaper.visibility = View.GONE
                        // On failure the button stays hidden and the placeholder remains; there is
                        // no retry.
                        binding.btnSetWallpaper.visibility = View.GONE
                        return false
                    }
                })
                .into(
                    binding.ivWallpaper
                )
        } catch (e: Exception) {
            Timber.e("Wallpaper Image Failed in Glide")
            // An exception while building the request closes the preview screen.
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    fun setListener(clickListener: EasyScreenClickListener? = null) {
        this.clickListener = clickListener
    }

}
