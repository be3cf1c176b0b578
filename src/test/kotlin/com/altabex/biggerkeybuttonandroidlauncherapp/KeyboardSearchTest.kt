/*
 * Checks the search box that the app's keyboard shows above its keys. A helper shows the keyboard
 * for a given target package and returns the input-method service and its view. Key codes typed
 * while the box has focus must land in it. The search button must open a view intent whose query
 * is percent-encoded and carries the placement and user identifier, and the close button must hide
 * the box. A second test expects no box when the target package is the default SMS app.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTelephony

@RunWith(RobolectricTestRunner::class)
class KeyboardSearchTest : WithBackend() {
    private val app get() = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()

    @Test
    fun aSearchTypedInTheKeyboardsBoxOpensItsResultsOnceEncodedAndCloseHidesTheBox() {
        // The pair is the keyboard service, whose onCodeInput receives each character's code, and
        // the keyboard's root view.
        val (keyboard, view) = showAppKeyboard("org.example.notes")
        val box = view.findViewById<View>(R.id.ll_yhs_search_view)!!
        assertEquals(View.VISIBLE, box.visibility)
        // the user taps the box and types on the keyboard's keys
        assertTrue(view.findViewById<EditText>(R.id.et_yhs_search)!!.requestFocus())
        "big keyboard".forEach { keyboard.onCodeInput(it.code, 0, 0, false) }
        assertEquals("big keyboard", view.findViewById<EditText>(R.id.et_yhs_search)!!.text.toString())
        view.findViewById<View>(R.id.search)!!.performClick()

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        val url = opened.data!!
        assertEquals("search.keypad-portal.example", url.host)
        // The raw encoded query pins the space to %20 and q to the first position;
        // getQueryParameter decodes its value, so it alone could not tell the encodings apart.
        assertTrue(url.encodedQuery!!.startsWith("q=big%20keyboard&"))
        assertEquals("big keyboard", url.getQueryParameter("q"))
        assertEquals("keyboard_direct_yhs_search", url.getQueryParameter("placement"))
        assertEquals("10642", url.getQueryParameter("placementID"))
        // The UUID parameter must equal the identifier held by the app's data store helper.
        assertEquals(app.dataStoreHelper.userUUID, url.getQueryParameter("UUID"))
        assertTrue(ShadowLog.getLogs().none { it.msg.contains(url.toString()) }) // the query and UUID stay out of the log
        // After the search is sent, the box is emptied, and the backend must receive both the
        // click event and the typing event.
        assertEquals("", view.findViewById<EditText>(R.id.et_yhs_search)!!.text.toString())
        TestBackend.awaitEvent("searchbar_click")
        TestBackend.awaitEvent("search_bar_typing_impression")

        view.findViewById<View>(R.id.close)!!.performClick()
        assertEquals(View.GONE, box.visibility)
    }

    @Test
    fun theBoxIsNotShownInTheMessagingApp() {
        // Making the target package the default SMS app is the condition under which the box must
        // stay gone.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.google.android.apps.messaging")
        val (_, view) = showAppKeyboard("com.google.android.apps.messaging")
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_yhs_search_view)!!.visibility)
    }
}
