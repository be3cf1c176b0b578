/*
 * A click listener that, when built with action 0, passes the search view, its context and the
 * clicked view to YhsSearchView's static close handler.
 */
package com.altabex.inputapp.yhs;

import android.content.Context;
import android.view.View;

/** The search box's buttons: action 0 is its close button. */
public final class YhsClickListener implements View.OnClickListener {
    private final int mAction;
    private final YhsSearchView mYhsSearchView;
    private final Context mContext;

    public YhsClickListener(int action, YhsSearchView yhsSearchView, Context context) {
        this.mAction = action;
        this.mYhsSearchView = yhsSearchView;
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        // Any other action value ignores the click.
        if (this.mAction == 0) {
            YhsSearchView.dispatchCloseClick(this.mYhsSearchView, this.mContext, v);
        }
    }
}
