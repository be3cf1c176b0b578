/*
 * Binding for a layout with no variables or expressions: the constructor fills the chip group from
 * the id table, and each rebind runs an empty executeBindings.
 */
package com.solrenex.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.chip.ChipGroup;
import com.solrenex.common.R;

/** view_easy_screen_filter_menu's binding: its chip group, found by id; it binds no expressions. */
public class ViewEasyScreenFilterMenuBindingImpl extends ViewEasyScreenFilterMenuBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the chip group's view id to slot 1 of the bindings array; slot 0 holds the root.
        sViewsWithIds.put(R.id.filter_group, 1);
    }

    public ViewEasyScreenFilterMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 2 covers the root and the chip group; mapBindings walks the view tree to
        // fill it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ViewEasyScreenFilterMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ChipGroup) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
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
