/*
 * Runs as a background intent job that checks the input-method manager every half second until an
 * input method from this app's package is among the enabled ones, then opens the next screen. The
 * stored walkthrough flag picks the destination: the keyboard flow screen once the walkthrough is
 * done, otherwise the main activity with a marker extra and a cleared task. Either way the
 * incoming "flow" extra is passed along unchanged.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.walkthrough

import android.app.IntentService
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import com.altabex.biggerkeybuttonandroidlauncherapp.EasyMainActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard.KeyboardFlowActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(IntentService::class)
class WalkthroughKeyboardService :
    Hilt_WalkthroughKeyboardService("WalkthroughKeyboardService") {

    @Inject
    lateinit var sharedPreference : SharedPreference

    override fun onHandleIntent(intent : Intent?) {
        var flow:String? = intent!!.getStringExtra("flow")

        val ourPackage = this.packageName
        // Keep checking until this app's keyboard is among the enabled input methods.
        while (true) {
            var enabled = false
            val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Any enabled input method whose package equals this app's package counts, whichever
            // of its keyboards it is.
            for (info in manager.getEnabledInputMethodList()) {
                if (info.packageName == ourPackage) {
                    enabled = true
                }
            }
            if (enabled) {
                break
            }
            // This sleep blocks only the service's worker thread, and the loop ends only once the
            // keyboard shows up as enabled.
            Thread.sleep(500)
        }
        // is enabled.
        if (sharedPreference.walkThroughDone) {
            val i = Intent(this, KeyboardFlowActivity::class.java)
            i.putExtra("flow",flow)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // needed when starting an activity from a service
            startActivity(i)
        } else {
            val i = Intent(this, EasyMainActivity::class.java)

            i.putExtra("flow",flow)
            // Tells the main activity that it was opened by this service rather than by a normal
            // launch.
            i.putExtra("WalkThroughServiceDone",true)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) // needed when starting an activity from a service
            startActivity(i)
        }

    }

}
