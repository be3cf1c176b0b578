/*
 * Inflated views are found by id through a static id-to-slot table, cast into the parent binding's
 * fields, and the binding is attached to its root; with no variables or observed fields, each
 * rebind hook does nothing.
 */
package com.solrenex.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textview.MaterialTextView;
import com.solrenex.common.R;

/** fragment_set_wallpaper_options' binding: its title and three choices, found by id; it binds no expressions. */
public class FragmentSetWallpaperOptionsBindingImpl extends FragmentSetWallpaperOptionsBinding {
    /**
     * Slot 0 is the root layout and slots 1 to 4 the text views, so mapBindings below needs an
     * array of 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_set_wallpaper_title, 1);
        sViewsWithIds.put(R.id.tv_home, 2);
        sViewsWithIds.put(R.id.tv_lock, 3);
        sViewsWithIds.put(R.id.tv_both, 4);
    }

    public FragmentSetWallpaperOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentSetWallpaperOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These slot indexes must stay in step with the table above; the 0 is the count of
        // observed local fields.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (MaterialTextView) bindings[4],
            (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[1]);
        // Clears the root's layout tag after mapping; setRootTag then ties the root view to this
        // binding.
        this.clMerchants.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted, though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
