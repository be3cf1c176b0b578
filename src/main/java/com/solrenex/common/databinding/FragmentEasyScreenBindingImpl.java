/*
 * Concrete binding for the easy screen fragment, which nests the binding of an included filter
 * menu layout. The constructor maps the root, the included binding and seven id-tagged views into
 * nine slots, then registers the included binding as a child. After that, invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each handle this binding and also pass
 * through to filterView. A whole-binding change of the child arrives through onFieldChange and
 * sets dirty bit 0x1, while bit 0x2 marks a full rebind. executeBindings clears both bits and then
 * runs the child's pending bindings.
 */
package com.solrenex.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrenex.common.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

public class FragmentEasyScreenBindingImpl extends FragmentEasyScreenBinding  {

    /**
     * Sized 9 to match the slot count given to mapBindings; only index 0, the root, holds an
     * include.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at index 0 contains one include, named view_easy_screen_filter_menu. Its
        // binding goes to slot 1 and is inflated from R.layout.view_easy_screen_filter_menu.
        sIncludes.setIncludes(0, 
            new String[] {"view_easy_screen_filter_menu"},
            new int[] {1},
            new int[] {R.layout.view_easy_screen_filter_menu});
        // Views looked up by id take slots 2 to 8, after the root at 0 and the include at 1, which
        // makes nine slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_wallpapers, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.pb_wallpapers, 4);
        sViewsWithIds.put(R.id.tv_wallpapers_error_msg, 5);
        sViewsWithIds.put(R.id.wallpaper_swipe_refresh, 6);
        sViewsWithIds.put(R.id.easy_screen_rv, 7);
        sViewsWithIds.put(R.id.pb_small_wallpapers, 8);
    }

    public FragmentEasyScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentEasyScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: there is one observable, the included filter binding,
        // and onFieldChange expects it at local field id 0.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[7]
            , (ViewEasyScreenFilterMenuBinding) bindings[1]
            , (ContentLoadingProgressBar) bindings[8]
            , (ContentLoadingProgressBar) bindings[4]
            , (Toolbar) bindings[3]
            , (MaterialTextView) bindings[5]
            , (SwipeRefreshLayout) bindings[6]
            );
        this.clMerchants.setTag(null);
        // Makes this binding the container of filterView, so a rebind the child requests is
        // carried out through this binding.
        setContainedBinding(this.filterView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. The child is invalidated separately just below, so
                // its state is reset as well.
                mDirtyFlags = 0x2L;
        }
        filterView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child makes the whole tree pending even when this binding's own flags are 0.
        if (filterView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so anything it observes follows the same
        // lifecycle.
        filterView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // filterView is the only local field, with id 0; any other id is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeFilterView((ViewEasyScreenFilterMenuBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only when fieldId is 0, after setting dirty bit 0x1; any other field id of the
     * child leaves the flags unchanged.
     */
    private boolean onChangeFilterView(ViewEasyScreenFilterMenuBinding ViewFilterView, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This layout binds no expressions of its own, so after the flags are cleared the only
        // work left is to run the included binding's pending bindings.
        executeBindingsOn(filterView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterView
        flag 1 (0x2L): null
    flag mapping end*/
}
