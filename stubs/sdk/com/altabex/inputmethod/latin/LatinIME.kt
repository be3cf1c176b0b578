/*
 * Stand-in for the app's keyboard, the input method of the keyboard host (not in the first commit,
 * not rebuilt here): an input method service declared with res/xml/method.xml so that Android
 * lists it as this package's input method. Its view is the keyboard's search box above a plain
 * key area; key codes it is given go to the editor, or to the box while the box has focus, and a
 * search from the box opens the search's results.
 */
package com.altabex.inputmethod.latin

import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.provider.Telephony
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import com.altabex.inputapp.util.IntentHandler
import com.altabex.inputapp.util.KeyboardSharedPreference
import com.altabex.inputapp.util.SearchPlacementInfo
import com.altabex.inputapp.util.getSearchUrl
import com.altabex.inputapp.yhs.YhsSearchView
import com.altabex.inputmethod.keyboard.MainKeyboardView
import com.altabex.inputmethod.latin.databinding.YhsSearchViewContainerBinding

class LatinIME : InputMethodService(), YhsSearchView.Listener {
    private val richInputConnection = RichInputConnection(this)
    private var yhsSearchView: YhsSearchView? = null

    override fun onCreateInputView(): View {
        val keys = MainKeyboardView(this).apply { id = R.id.keyboard_view }
        val search = YhsSearchViewContainerBinding.inflate(layoutInflater)
        search.yhsSearchView.setListener(this, keys)
        search.yhsSearchView.setRichInputConnection(richInputConnection)
        yhsSearchView = search.yhsSearchView
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(search.root)
            addView(keys)
        }
    }

    /** The search box is not shown while the user types in the default messaging app. */
    override fun onStartInputView(info: EditorInfo, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        KeyboardSharedPreference.getInstance(this).isTextMessagingApp =
            info.packageName != null && info.packageName == Telephony.Sms.getDefaultSmsPackage(this)
        yhsSearchView?.handleYhsSearchViewVisibility()
    }

    /** A key's code point, to the editor or, while it has focus, the search box. */
    override fun onCodeInput(primaryCode: Int, x: Int, y: Int, isKeyRepeat: Boolean) =
        richInputConnection.commitText(String(Character.toChars(primaryCode)))

    override fun onResetInput() {}

    /** The keys have no layout of their own for the search box's editor. */
    fun handleYhsSearchViewInput(editorInfo: EditorInfo?) {}

    override fun onYhsSearch(str: String, bool: Boolean) {
        val placement = SearchPlacementInfo.KB_SEARCH_PLACEMENT
        val url = str.getSearchUrl(placement.placementName, "keyboard_direct", placement.placementId,
            preference = KeyboardSharedPreference.getInstance(this))
        IntentHandler(this).launchActionView(url, Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
