/*
 * Creates the wallpaper fragments, attaches the click listener before they are shown, and runs the
 * fragment transactions that place them in the container.
 */
package com.solrenex.common.utility

import androidx.fragment.app.FragmentManager
import com.solrenex.common.easyScreen.EasyScreenFragment
import com.solrenex.common.easyScreen.EasyScreenSelectorFragment

/** Shows the wallpaper grid in the activity's container, and a wallpaper's preview above it (back returns to the grid). */
class EasyKeyboardFragmentHelper(private val fragmentHelper: FragmentHelper) {

    fun showEasyScreenFragment(
        containerId: Int,
        fragmentManager: FragmentManager,
        listener: EasyScreenClickListener?,
        productId: String,
        categoryName: String?
    ) {
        val fragment = EasyScreenFragment.newInstance(categoryName, productId).apply { setListener(listener) }
        // replace removes every fragment in the container and is not put on the back stack, so
        // back does not restore what it removed; commit schedules the change rather than running
        // it at once.
        fragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    fun showEasyScreenPreview(
        imageUrl: String,
        id: Int,
        wallpaperName: String?,
        categoryName: String?,
        containerId: Int,
        fragmentManager: FragmentManager,
        listener: EasyScreenClickListener?,
        productId: String
    ) {
        val fragment = EasyScreenSelectorFragment.newInstance(imageUrl, id, wallpaperName, categoryName, productId)
            .apply { setListener(listener) }
        // add keeps the grid alive beneath the preview, and the back-stack entry lets back pop
        // only the preview.
        fragmentManager.beginTransaction().add(containerId, fragment).addToBackStack(null).commit()
    }
}
