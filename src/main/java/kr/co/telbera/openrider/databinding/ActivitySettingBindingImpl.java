/*
 * Concrete binding for activity_setting that maps the layout's views into ActivitySettingBinding's
 * fields and keeps a dirty-flag word for rebinding. A static id table gives each view a slot in
 * the array that mapBindings builds. The constructor reads those slots, tags the root and marks
 * the binding dirty. setVariable and setViewModel store the model, and executeBindings only clears
 * the flags, so no view is written from the model here.
 */
package kr.co.telbera.openrider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.telbera.openrider.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 10 index the bindings array and slot 0 is kept for the root LinearLayout,
        // which is why 11 is passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actionbar_menu, 1);
        sViewsWithIds.put(R.id.setting_rlayout_basic, 2);
        sViewsWithIds.put(R.id.setting_rlayout_connection, 3);
        sViewsWithIds.put(R.id.setting_rlayout_notification, 4);
        sViewsWithIds.put(R.id.setting_rlayout_voice, 5);
        sViewsWithIds.put(R.id.setting_rlayout_cycling_computer, 6);
        sViewsWithIds.put(R.id.setting_rlayout_sensor, 7);
        sViewsWithIds.put(R.id.setting_rlayout_wearable, 8);
        sViewsWithIds.put(R.id.setting_rlayout_logout, 9);
        sViewsWithIds.put(R.id.setting_rlayout_exit, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and puts each view whose id is in sViewsWithIds at
        // its slot; there are no included layouts to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example, the
        // cycling computer row comes from slot 6 and the exit row from slot 10. The action bar is
        // bound only when slot 1 was filled, otherwise null is passed, and 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? ActionbarActivityDefaultYndBinding.bind((View) bindings[1]) : null
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // Slot 0 is the layout root; its tag is cleared before setRootTag records this binding on
        // the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (1 == variableId) {
            setViewModel((kr.co.telbera.openrider.service.setting.viewmodel.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable kr.co.telbera.openrider.service.setting.viewmodel.SettingViewModel ViewModel) {
        // Stores the model without setting a dirty flag or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass; afterwards hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
