/*
 * Concrete binding for the battery saver dialog. At construction it walks the inflated view tree
 * once, collects the root and eight id-tagged views into an array, and hands them to the parent
 * constructor in the order that constructor expects. The layout declares no variables and observes
 * nothing, so the rebind cycle tracks a single dirty bit. invalidateAll sets it and schedules a
 * rebind, hasPendingBindings reports it, and executeBindings clears it without touching any view.
 * The flags are read and written under this object's monitor, so calls from different threads see
 * a consistent value.
 */
package com.solrenex.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrenex.common.R;
import com.google.android.material.textview.MaterialTextView;

public class DialogBatterySaverBindingImpl extends DialogBatterySaverBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings builds. Slot 0 is kept for
        // the root, so the ids take slots 1 to 8, and the size 9 passed below is one more than the
        // highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.horizontal_guideline_top, 1);
        sViewsWithIds.put(R.id.horizontal_guideline_bottom, 2);
        sViewsWithIds.put(R.id.finished_tv, 3);
        sViewsWithIds.put(R.id.info_text, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.battery_percent, 6);
        sViewsWithIds.put(R.id.battery_time_info, 7);
        sViewsWithIds.put(R.id.btn_optimize, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public DialogBatterySaverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogBatterySaverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is picked by the table above: btn_optimize is stored at slot 8, so
        // bindings[8] is cast to AppCompatButton. If a view in the layout moves or changes type,
        // this list and the table must be changed together.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (MaterialTextView) bindings[7]
            , (AppCompatButton) bindings[8]
            , (MaterialTextView) bindings[3]
            , (Guideline) bindings[2]
            , (Guideline) bindings[1]
            , (ImageView) bindings[5]
            , (MaterialTextView) bindings[4]
            );
        // Slot 0 is the layout's root, kept here as a ConstraintLayout even though the parent
        // class has no field for it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag once it has been mapped; setRootTag then links this binding to
        // root, so later lookups on that view return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty, so the first scheduled pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding has, and it stands for a full rebind.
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
        // The local field count is 0, so nothing is observed and no change can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so this pass only clears the pending state that
            // hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
