/*
 * Abstract data-binding holder for R.layout.activity_campaign_donation. It exposes the layout's
 * views as public final fields, set once in the constructor and never reassigned. Its static
 * factories either inflate that layout or attach to a view already inflated from it. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(), so every path ends in
 * ViewDataBinding.inflateInternal or the inherited bind with the same layout ID. Which concrete
 * subclass comes back is left to the data-binding library.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.telbera.openrider.R;

public abstract class ActivityCampaignDonationBinding extends ViewDataBinding {

    /**
     * Receives every view already located by a subclass, matched purely by position. Swapping two
     * arguments of the same type, such as two TextViews, still compiles but puts the wrong view in
     * a field. _localFieldCount is forwarded to ViewDataBinding unchanged.
     */
    protected ActivityCampaignDonationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ActionbarActivityDefaultYndBinding actionbarMenu,
            Button campaignDonationBtShare, ConstraintLayout campaignDonationClayoutContent,
            ConstraintLayout campaignDonationClayoutDistanceTotal,
            ConstraintLayout campaignDonationClayoutInfo,
            ConstraintLayout campaignDonationClayoutShare, ImageView campaignDonationIvContent,
            ImageView campaignDonationIvExtra, TextView campaignDonationTvDistanceComplete,
            TextView campaignDonationTvDistanceInfo, TextView campaignDonationTvDistanceTitle,
            TextView campaignDonationTvDistanceTotal, TextView campaignDonationTvDistanceUser,
            TextView campaignDonationTvInfo, TextView campaignDonationTvName,
            TextView campaignDonationTvNameExtra, TextView campaignDonationTvTimeUpdate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionbarMenu = actionbarMenu;
        this.campaignDonationBtShare = campaignDonationBtShare;
        this.campaignDonationClayoutContent = campaignDonationClayoutContent;
        this.campaignDonationClayoutDistanceTotal = campaignDonationClayoutDistanceTotal;
        this.campaignDonationClayoutInfo = campaignDonationClayoutInfo;
        this.campaignDonationClayoutShare = campaignDonationClayoutShare;
        this.campaignDonationIvContent = campaignDonationIvContent;
        this.campaignDonationIvExtra = campaignDonationIvExtra;
        this.campaignDonationTvDistanceComplete = campaignDonationTvDistanceComplete;
        this.campaignDonationTvDistanceInfo = campaignDonationTvDistanceInfo;
        this.campaignDonationTvDistanceTitle = campaignDonationTvDistanceTitle;
        this.campaignDonationTvDistanceTotal = campaignDonationTvDistanceTotal;
        this.campaignDonationTvDistanceUser = campaignDonationTvDistanceUser;
        this.campaignDonationTvInfo = campaignDonationTvInfo;
        this.campaignDonationTvName = campaignDonationTvName;
        this.campaignDonationTvNameExtra = campaignDonationTvNameExtra;
        this.campaignDonationTvTimeUpdate = campaignDonationTvTimeUpdate;
    }

    /**
     * Holds whatever the subclass passed, null included; callers should not assume an action bar
     * binding is present.
     */
    public final ActionbarActivityDefaultYndBinding actionbarMenu;

    public final Button campaignDonationBtShare;

    public final ConstraintLayout campaignDonationClayoutContent;

    public final ConstraintLayout campaignDonationClayoutDistanceTotal;

    public final ConstraintLayout campaignDonationClayoutInfo;

    public final ConstraintLayout campaignDonationClayoutShare;

    public final ImageView campaignDonationIvContent;

    public final ImageView campaignDonationIvExtra;

    public final TextView campaignDonationTvDistanceComplete;

    public final TextView campaignDonationTvDistanceInfo;

    public final TextView campaignDonationTvDistanceTitle;

    public final TextView campaignDonationTvDistanceTotal;

    public final TextView campaignDonationTvDistanceUser;

    public final TextView campaignDonationTvInfo;

    public final TextView campaignDonationTvName;

    public final TextView campaignDonationTvNameExtra;

    public final TextView campaignDonationTvTimeUpdate;

    /**
     * attachToRoot decides whether the inflated hierarchy is added under root as well as returned.
     */
    @NonNull
    public static ActivityCampaignDonationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCampaignDonationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument makes inflateInternal return this binding type directly, so
        // no cast is needed here, unlike bind further down.
        return ViewDataBinding.<ActivityCampaignDonationBinding>inflateInternal(inflater, R.layout.activity_campaign_donation, root, attachToRoot, component);
    }
    /**
     * Equivalent to inflating with a null parent and no attaching, so the caller must place
     * getRoot() into a container itself.
     */
    @NonNull
    public static ActivityCampaignDonationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCampaignDonationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing null and false means no parent layout parameters are applied to the inflated
        // root.
        return ViewDataBinding.<ActivityCampaignDonationBinding>inflateInternal(inflater, R.layout.activity_campaign_donation, null, false, component);
    }
    /**
     * For a view that was already inflated from this same layout elsewhere, such as by
     * setContentView.
     */
    public static ActivityCampaignDonationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCampaignDonationBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The inherited bind returns a plain ViewDataBinding, so the cast narrows it. The result
        // is only meaningful if the view really came from activity_campaign_donation.
        return (ActivityCampaignDonationBinding)bind(component, view, R.layout.activity_campaign_donation);
    }
}
