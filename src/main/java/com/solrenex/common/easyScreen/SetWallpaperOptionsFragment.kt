/*
 * Shows a bottom sheet for applying a wallpaper image to the home screen, lock screen or both.
 * newInstance packs the URL, id, tag, event source and product id into arguments. Once the view
 * exists, initData wires each choice to setWallpaper with screen type 0, 1 or 2, or closes the
 * sheet when no URL was passed. setWallpaper starts a Glide bitmap load into a SetScreenTarget
 * that applies the image through EasyScreenHelper and reports the outcome by snackbar. It then
 * logs an event, dismisses the sheet and backs out of an EasyScreenActivity host.
 */
package com.solrenex.common.easyScreen

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.WallpaperManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solrenex.common.R
import com.solrenex.common.databinding.FragmentSetWallpaperOptionsBinding
import com.solrenex.common.utility.EventLogger
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class SetWallpaperOptionsFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentSetWallpaperOptionsBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    /**
     * Lazy, so requireContext runs only on first use, after the fragment is attached. The
     * WallpaperManager is taken from the application context, and the Glide manager is tied to
     * this fragment's context.
     */
    private val easyScreenHelper by lazy {
        EasyScreenHelper(
            WallpaperManager.getInstance(requireContext().applicationContext),
            Glide.with(requireContext())
        )
    }

    /**
     * Read from arguments on each access; null when there are no arguments or the key is absent,
     * and passed as-is to both logged events.
     */
    private val productID get() = arguments?.getString("key_product_id")

    companion object {
        @JvmStatic
        fun newInstance(
            wallpaperUrl: String,
            wallpaperId: Int,
            tag: String? = null,
            eventSource: String? = null,
            productID: String? = null
        ) =
            SetWallpaperOptionsFragment().apply {
                val bundle = Bundle().apply {
                    putInt("key_wallpaper_id", wallpaperId)
                    putString("key_wallpaper_image_url", wallpaperUrl)
                    putString("key_wallpaper_tag", tag)
                    putString("key_event_source", eventSource)
                    putString("key_product_id", productID)
                }
                arguments = bundle
            }
    }

    private fun initData() {
        val bundle = arguments
        val wallpaperUrl = bundle?.getString("key_wallpaper_image_url")
        // Both the arguments and the URL must exist. Otherwise there is nothing to apply, so the
        // sheet closes at once.
        if (bundle != null && wallpaperUrl != null) {
            binding.tvHome.setOnClickListener { onHomeClicked(wallpaperUrl) }
            binding.tvLock.setOnClickListener { onLockClicked(wallpaperUrl) }
            binding.tvBoth.setOnClickListener { onBothClicked(wallpaperUrl) }
        } else {
            dismiss()
        }
    }

    private fun onBothClicked(wallpaperUrl: String) {
        setWallpaper(
            screenUrl = wallpaperUrl,
            screenType = 2,
            screenName = getString(R.string.both)
        )
    }

    private fun onLockClicked(wallpaperUrl: String) {
        setWallpaper(
            screenUrl = wallpaperUrl,
            screenType = 1,
            screenName = getString(R.string.lock_screen)
        )
    }

    private fun onHomeClicked(wallpaperUrl: String) {
        setWallpaper(
            screenUrl = wallpaperUrl,
            screenType = 0,
            screenName = getString(R.string.home_screen)
        )
    }

    @Suppress("DEPRECATION")
    private fun setWallpaper(screenUrl: String, screenType: Int, screenName: String) {
        // the sheet is dismissed before the image loads: the message shows on the activity's screen
        val screen = requireActivity().findViewById<View>(android.R.id.content)!!
        val onApplied: () -> Unit = {
            SnackbarUtil.show(screen, screen.context.getString(R.string.wallpaper_applied))
        }

        val onFailed = {
            SnackbarUtil.show(screen, screen.context.getString(R.string.issue_to_set_wallpaper))
        }

        try {
            // The load is asynchronous, so the target's callbacks fire after this method has
            // already dismissed the sheet. If requestManager is null, the whole chain is skipped
            // and no snackbar appears.
            easyScreenHelper.requestManager?.asBitmap()
                ?.load(screenUrl)
                ?.into(SetScreenTarget(onApplied, screenType, easyScreenHelper, onFailed))

        } catch (e: Exception) {
            Timber.e("Glide image failed to load")
            onFailed.invoke()
        }

        // Logged as soon as the request is issued, whether or not the wallpaper ends up applied.
        EventLogger.logEvent(context!!, "wallpaper_set_completed_click", productID)

        dismiss()
        (activity as? EasyScreenActivity)?.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventLogger.logEvent(context!!, "wallpaper_set_options_shown", productID)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // When the superclass does not produce a BottomSheetDialog, a fresh dialog is returned
        // without the expand-on-show behaviour.
        if (dialog !is BottomSheetDialog)
            return super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener {
            val bottomSheetInternal =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout

            if (bottomSheetInternal != null) {
                // Opens the sheet fully expanded instead of in its collapsed peek height.
                BottomSheetBehavior.from(bottomSheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                super.onCreateDialog(savedInstanceState)
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment adds the returned root itself.
        _binding = FragmentSetWallpaperOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are set here because they need the binding created in onCreateView.
        initData()
    }

}
