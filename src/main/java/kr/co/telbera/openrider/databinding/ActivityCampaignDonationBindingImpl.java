/*
 * Concrete binding for the campaign donation layout. A static table maps each view ID to a slot,
 * and mapBindings walks the root once to fill an 18-slot array. The private constructor then hands
 * each slot to the abstract parent in the order it expects. With no variables or observed fields,
 * the dirty-flag cycle of invalidateAll, requestRebind and executeBindings only sets and clears
 * one flag and never touches a view.
 */
package kr.co.telbera.openrider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.telbera.openrider.R;

public class ActivityCampaignDonationBindingImpl extends ActivityCampaignDonationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are registered here; the action bar is reached by its ID in slot 1
        // instead.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actionbar_menu, 1);
        sViewsWithIds.put(R.id.campaign_donation_clayout_content, 2);
        sViewsWithIds.put(R.id.campaign_donation_clayout_share, 3);
        sViewsWithIds.put(R.id.campaign_donation_iv_content, 4);
        sViewsWithIds.put(R.id.campaign_donation_tv_name, 5);
        sViewsWithIds.put(R.id.campaign_donation_tv_name_extra, 6);
        sViewsWithIds.put(R.id.campaign_donation_tv_distance_user, 7);
        sViewsWithIds.put(R.id.campaign_donation_tv_distance_info, 8);
        sViewsWithIds.put(R.id.campaign_donation_clayout_distance_total, 9);
        sViewsWithIds.put(R.id.campaign_donation_tv_distance_title, 10);
        sViewsWithIds.put(R.id.campaign_donation_tv_distance_total, 11);
        sViewsWithIds.put(R.id.campaign_donation_tv_distance_complete, 12);
        sViewsWithIds.put(R.id.campaign_donation_tv_time_update, 13);
        sViewsWithIds.put(R.id.campaign_donation_tv_info, 14);
        sViewsWithIds.put(R.id.campaign_donation_clayout_info, 15);
        sViewsWithIds.put(R.id.campaign_donation_iv_extra, 16);
        sViewsWithIds.put(R.id.campaign_donation_bt_share, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCampaignDonationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityCampaignDonationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing observable is tracked. Slot 1 is wrapped via
        // ActionbarActivityDefaultYndBinding.bind only when a view was found; otherwise the parent
        // gets null. Every other slot is cast directly, so a view of another type under the same
        // ID fails with ClassCastException.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? kr.co.telbera.openrider.databinding.ActionbarActivityDefaultYndBinding.bind((View) bindings[1]) : null
            , (android.widget.Button) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            );
        // Slot 0 is the layout's top view, which must be a LinearLayout for this cast.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's existing tag before the binding attaches itself to the root on the next
        // line.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that one pass runs once requestRebind schedules it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; bit 0x1L is the only one this
                // layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock as the writers, so a caller on another thread sees the latest
        // flag.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no field change can ever trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind, since there are no expressions to push into
        // views; hasPendingBindings then reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. This initializer runs after super() returns but before the
     * constructor body, whose invalidateAll then resets it to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
