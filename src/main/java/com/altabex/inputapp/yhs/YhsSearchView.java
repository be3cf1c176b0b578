/*
 * A search bar that sits inside the keyboard, with an edit field, a search button and a close
 * button; submitted text goes to a Listener through onYhsSearch and the field is then cleared.
 * While the field has focus, the RichInputConnection is switched to an input connection built from
 * the field itself, and the listener, cast to LatinIME, gets a locally built EditorInfo, so key
 * presses land in the bar rather than the host app. Text changes swap the end cancel drawable and
 * the search button's state. Both setListener and setRichInputConnection must be called before the
 * field can gain focus, because the focus handler dereferences both.
 */
package com.altabex.inputapp.yhs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.altabex.inputapp.tracker.EventTracker;
import com.altabex.inputapp.util.KeyboardSharedPreference;
import com.altabex.inputmethod.keyboard.MainKeyboardView;
import com.altabex.inputmethod.latin.DictionaryFacilitatorImpl;
import com.altabex.inputmethod.latin.LatinIME;
import com.altabex.inputmethod.latin.R;
import com.altabex.inputmethod.latin.RichInputConnection;
import com.altabex.inputmethod.latin.settings.Settings;
import com.altabex.inputmethod.latin.utils.Log;

import java.util.HashMap;

public final class YhsSearchView extends RelativeLayout {
    private final EditText mEtYhsSearch;
    private final ImageButton mIbYhsSearch;
    private final ViewGroup mYhsSearchMainView;
    /**
     * Set only by setListener; while it is null, search submits and clear-by-tap do nothing.
     */
    Listener mListener;
    private final YhsSearchVisibilityGroup mYhsSearchVisibilityGroup;
    MainKeyboardView mMainKeyboardView;
    /**
     * Read only in the focus handler, which calls it without a null check, so it must be set
     * before the field is focused.
     */
    private RichInputConnection mRichInputConnection;

    /**
     * Pairs this outer view with its inner main view. Show and hide change only the inner view,
     * while layout direction is applied to both.
     */
    public static class YhsSearchVisibilityGroup {
        private final View mYhsSearchMainView;
        private final View mYhsSearchView;

        public YhsSearchVisibilityGroup(View yhsSearchView, ViewGroup yhsSearchMainView) {
            this.mYhsSearchView = yhsSearchView;
            this.mYhsSearchMainView = yhsSearchMainView;
            // The bar starts visible; handleYhsSearchViewVisibility may hide it right after
            // construction.
            showYhsSearchView();
        }

        public void showYhsSearchView() {
            // 0 is View.VISIBLE.
            this.mYhsSearchMainView.setVisibility(0);
        }

        public void hideYhsSearchView() {
            // 8 is View.GONE, so the hidden bar also gives up its layout space.
            this.mYhsSearchMainView.setVisibility(8);
        }

        public void setLayoutDirection(int layoutDirection) {
            this.mYhsSearchView.setLayoutDirection(layoutDirection);
            this.mYhsSearchMainView.setLayoutDirection(layoutDirection);
        }
    }

    public YhsSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.yhsSearchViewStyle);
    }

    @SuppressLint("InflateParams")
    public YhsSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as root attaches the layout's children here, so every findViewById
        // below depends on this running first.
        LayoutInflater.from(context).inflate(R.layout.yhs_search_view, this);
        this.mYhsSearchMainView = findViewById(R.id.ll_yhs_search_view);
        this.mEtYhsSearch = findViewById(R.id.et_yhs_search);
        this.mYhsSearchVisibilityGroup = new YhsSearchVisibilityGroup(this, (ViewGroup) this.mYhsSearchMainView);
        ImageButton closeButton = findViewById(R.id.close);
        this.mIbYhsSearch = findViewById(R.id.search);
        // Must follow the creation of mYhsSearchVisibilityGroup, because initYhsEditText calls
        // handleYhsSearchViewVisibility, which uses the group.
        initYhsEditText(context);
        this.mIbYhsSearch.setOnClickListener(v -> dispatchSearchClick(this, v));
        closeButton.setOnClickListener(new YhsClickListener(0,this,context));
    }

    /**
     * Clears the text through resetInput, which notifies the listener only if there was text, then
     * logs the close and hides the main view.
     */
    public static void dispatchCloseClick(YhsSearchView yhsSearchView,Context context,View v) {
        yhsSearchView.resetInput();
        EventTracker.INSTANCE.trackEvent(context, "searchview_search_close", "keyboard_direct", new HashMap<>(), "Click", "Info", "Active");
        yhsSearchView.mYhsSearchVisibilityGroup.hideYhsSearchView();
    }

    /**
     * Does nothing without a listener or with empty text. Clearing afterwards fires
     * afterTextChanged, which disables the search button again.
     */
    public static void dispatchSearchClick(YhsSearchView yhsSearchView,View v) {
        if (yhsSearchView.mListener != null && !TextUtils.isEmpty(yhsSearchView.mEtYhsSearch.getText())) {
            yhsSearchView.mListener.onYhsSearch(yhsSearchView.mEtYhsSearch.getText().toString(), Boolean.valueOf(true));
            yhsSearchView.mEtYhsSearch.getText().clear();
        }
    }

    public static EditText getEtYhsSearch(YhsSearchView yhsSearchView) {
        return yhsSearchView.mEtYhsSearch;
    }

    public static ImageButton getIbYhsSearch(YhsSearchView yhsSearchView) {
        return yhsSearchView.mIbYhsSearch;
    }

    public static boolean checkDarkTheme(YhsSearchView yhsSearchView) {
        return yhsSearchView.isDarkTheme();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initYhsEditText(final Context context) {
        handleYhsSearchViewVisibility();
        // Returning false when there is nothing to submit leaves the editor action to default
        // handling; returning true consumes it after the text is sent and cleared.
        this.mEtYhsSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (YhsSearchView.this.mListener == null || TextUtils.isEmpty(v.getText())) {
                return false;
            }
            YhsSearchView.this.mListener.onYhsSearch(YhsSearchView.this.mEtYhsSearch.getText().toString(), Boolean.valueOf(true));
            YhsSearchView.this.mEtYhsSearch.getText().clear();
            return true;
        });
        this.mEtYhsSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires whenever the text becomes exactly one character long, both when typing the
                // first letter and when deleting from "ab" down to "a".
                if (s.length() == 1) {
                    EventTracker.INSTANCE.trackEvent(context, "search_bar_typing_impression", "keyboard_direct", new HashMap<>(), "Impression", "Info", "Active");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty field gets the cancel drawable at its end and an enabled search
                // button whose background follows the theme. An empty field keeps only the start
                // drawable and disables the button. The touch listener below depends on that end
                // drawable being present only when there is text.
                Drawable ic_language = ResourcesCompat.getDrawable(YhsSearchView.this.getResources(), R.drawable.ic_language, null);
                if (s.length() > 0) {
                    Drawable ic_cancel = ResourcesCompat.getDrawable(YhsSearchView.this.getResources(), R.drawable.ic_cancel, null);
                    YhsSearchView.this.mEtYhsSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(ic_language, null, ic_cancel, null);
                    if (YhsSearchView.checkDarkTheme(YhsSearchView.this)) {
                        YhsSearchView.getIbYhsSearch(YhsSearchView.this).setBackgroundResource(R.drawable.ic_yhs_seearch_enabled_dark);
                    } else {
                        YhsSearchView.getIbYhsSearch(YhsSearchView.this).setBackgroundResource(R.drawable.ic_search_enable);
                    }
                    YhsSearchView.getIbYhsSearch(YhsSearchView.this).setEnabled(true);
                    return;
                }
                YhsSearchView.this.mEtYhsSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(ic_language, null, null, null);
                if (YhsSearchView.checkDarkTheme(YhsSearchView.this)) {
                    YhsSearchView.this.mIbYhsSearch.setBackgroundResource(R.drawable.ic_yhs_search_disabled_dark);
                } else {
                    YhsSearchView.this.mIbYhsSearch.setBackgroundResource(R.drawable.ic_search_disable);
                }
                YhsSearchView.this.mIbYhsSearch.setEnabled(false);
            }
        });
        // Tapping the end (cancel) drawable clears the entered text.
        this.mEtYhsSearch.setOnTouchListener((v, event) -> {
            // Index 2 of the relative drawables array is the end drawable.
            Drawable drawableEnd = YhsSearchView.this.mEtYhsSearch.getCompoundDrawablesRelative()[2];
            if (drawableEnd == null) {
                return false;
            }
            // 1 is MotionEvent.ACTION_UP, so only the lift of a tap can clear.
            if (event.getAction() != 1) {
                return false;
            }
            // A tap counts as hitting the cancel icon when x is at least width minus (icon width
            // plus end padding). With width 600, icon 48 and padding 16, any touch at x 536 or
            // more clears; smaller x falls through to normal editing.
            if (event.getX() < ((float) ((YhsSearchView.this.mEtYhsSearch.getWidth() - (drawableEnd.getBounds().width() + YhsSearchView.this.mEtYhsSearch.getPaddingEnd())))) || YhsSearchView.this.mListener == null || TextUtils.isEmpty(YhsSearchView.this.mEtYhsSearch.getText())) {
                return false;
            }
            YhsSearchView.this.mEtYhsSearch.getText().clear();
            YhsSearchView.this.mListener.onResetInput();
            return true;
        });
        this.mEtYhsSearch.setMovementMethod(new ScrollingMovementMethod());
        // Both objects are built once, so every later focus gain reuses the same EditorInfo, whose
        // selection values are taken at this moment.
        final EditorInfo localEditorInfo = createLocalEditInfo();
        final InputConnection oic = this.mEtYhsSearch.onCreateInputConnection(localEditorInfo);
        this.mEtYhsSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                YhsSearchView.this.mRichInputConnection.setOtherIC(oic);
                ((LatinIME) YhsSearchView.this.mListener).handleYhsSearchViewInput(localEditorInfo);
                EventTracker.INSTANCE.trackEvent(context, "searchbar_click", "keyboard_direct", new HashMap<>(), "Click", "Info", "Active");
            } else {
                ((LatinIME) YhsSearchView.this.mListener).handleYhsSearchViewInput(null);
            }
            // Turns the redirection on while focused and off on focus loss, after the listener has
            // been handed null.
            YhsSearchView.this.mRichInputConnection.setShouldUseOtherIC(hasFocus);
        });
    }

    private boolean isDarkTheme() {
        // 48 is Configuration.UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES.
        return (getResources().getConfiguration().uiMode & 48) == 32;
    }

    /**
     * Clears and notifies only when there is a listener and the text is non-empty, so repeated
     * calls send no extra onResetInput.
     */
    private void resetInput() {
        if (!(this.mListener == null || this.mEtYhsSearch == null || TextUtils.isEmpty(this.mEtYhsSearch.getText()))) {
            this.mEtYhsSearch.getText().clear();
            this.mListener.onResetInput();
        }
    }

    public void clearFocusEditTextView() {
        if (this.mEtYhsSearch != null) {
            this.mEtYhsSearch.clearFocus();
        }
    }

    public interface Listener {
        void onCodeInput(int i, int i2, int i3, boolean z);

        void onResetInput();

        void onYhsSearch(String str, Boolean bool);
    }

    /**
     * Copies the field's IME options, action id, id, input type, hint and current selection into a
     * fresh EditorInfo. The field name is built from the package name, since the field has no host
     * app of its own.
     */
    public EditorInfo createLocalEditInfo() {
        EditorInfo outAttrs = new EditorInfo();
        outAttrs.imeOptions = this.mEtYhsSearch.getImeOptions();
        outAttrs.actionId = this.mEtYhsSearch.getImeActionId();
        outAttrs.fieldId = this.mEtYhsSearch.getId();
        outAttrs.inputType = this.mEtYhsSearch.getInputType();
        outAttrs.fieldName = getContext().getPackageName() + ".YhsSearchEditText";
        outAttrs.packageName = getContext().getPackageName();
        outAttrs.hintText = this.mEtYhsSearch.getHint();
        outAttrs.initialSelStart = this.mEtYhsSearch.getSelectionStart();
        outAttrs.initialSelEnd = this.mEtYhsSearch.getSelectionEnd();
        return outAttrs;
    }

    public void handleYhsSearchViewVisibility() {
        if (this.mEtYhsSearch != null) {
            KeyboardSharedPreference sharedPreference = KeyboardSharedPreference.Companion.getInstance(getContext().getApplicationContext());
            // The bar is hidden when the preference turns it off, or when the host is marked as a
            // text messaging app, even if the preference is on.
            if (!sharedPreference.isDisplayYhsEditBox() || sharedPreference.isTextMessagingApp()) {
                Log.v(DictionaryFacilitatorImpl.TAG, "[initYhsEditText] isDisplayYhsEditBox - false");
                this.mYhsSearchVisibilityGroup.hideYhsSearchView();
                return;
            }
            Log.v(DictionaryFacilitatorImpl.TAG, "[initYhsEditText] isDisplayYhsEditBox - true");
            this.mYhsSearchVisibilityGroup.showYhsSearchView();
        }
    }

    /**
     * Returns a boxed Boolean that is false when the field is missing.
     */
    public Boolean isYhsSearchFocused() {
        return mEtYhsSearch != null && this.mEtYhsSearch.isFocused();
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * A visibility change of this view or any ancestor clears entered text. Only a change on this
     * view itself is mirrored onto the main view.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        resetInput();
        if (changedView == this) {
            this.mYhsSearchMainView.setVisibility(visibility);
        }
    }

    /**
     * keyboardView must contain a view with id keyboard_view; otherwise mMainKeyboardView stays
     * null.
     */
    public void setListener(Listener yhsSearchViewListener, View keyboardView) {
        this.mListener = yhsSearchViewListener;
        this.mMainKeyboardView = keyboardView.findViewById(R.id.keyboard_view);
    }

    public void setRichInputConnection(RichInputConnection ric) {
        this.mRichInputConnection = ric;
    }

    // 3 = locale direction, 1 = right-to-left, 0 = left-to-right.
    public void setRtl(boolean isRtlLayout) {
        // When mVarToolbarDirection is false the locale direction is used and isRtlLayout is
        // ignored; otherwise isRtlLayout picks right-to-left or left-to-right.
        this.mYhsSearchVisibilityGroup.setLayoutDirection(!Settings.getInstance().getCurrent().mVarToolbarDirection ? 3 : isRtlLayout ? 1 : 0);
    }
}
