/*
 * Concrete binding for the easy screen selector layout. The constructor maps the root and three
 * id-tagged views into four slots and passes them on to the parent's fields. With no variables or
 * observed fields, its rebind cycle keeps a single dirty bit. invalidateAll sets that bit,
 * hasPendingBindings tests it, and executeBindings clears it without writing to any view.
 */
package com.solrenex.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrenex.common.R;
import com.google.android.material.textview.MaterialTextView;

public class FragmentEasyScreenSelectorBindingImpl extends FragmentEasyScreenSelectorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id take slots 1 to 3, and the root takes slot 0, which gives the four
        // slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_wallpaper, 1);
        sViewsWithIds.put(R.id.pb_wallpaper, 2);
        sViewsWithIds.put(R.id.btn_set_wallpaper, 3);
    }

    public FragmentEasyScreenSelectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentEasyScreenSelectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the table: btn_set_wallpaper is slot 3, so bindings[3] becomes
        // btnSetWallpaper, and slot 0, the root, becomes clMerchants.
        super(bindingComponent, root, 0
            , (MaterialTextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (ContentLoadingProgressBar) bindings[2]
            );
        // Clears the root's tag after mapping; setRootTag then ties this binding to the root view.
        this.clMerchants.setTag(null);
        setRootTag(root);
        // Starts dirty, so the first scheduled pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id, since no field is registered.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind step, because there are no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
