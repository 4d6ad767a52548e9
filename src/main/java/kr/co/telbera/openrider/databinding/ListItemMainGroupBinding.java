/*
 * Binds a layout whose root is a ConstraintLayout to typed, final references for its eight child
 * views, so callers can reach them without repeated lookups. Both inflate overloads expand the
 * layout and pass the new root to bind. bind can also be called directly on a view that was
 * inflated elsewhere. It resolves each child by id in a fixed order and builds an instance only
 * after every lookup succeeds; otherwise it throws rather than return a partly filled object.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * The constructor is private, so instances come only from bind, and every field is set once to a
 * view that has already passed a null check.
 */
public final class ListItemMainGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView listItemGroupIvLeader;

  @NonNull
  public final ImageView listItemGroupIvPerson;

  @NonNull
  public final ImageView listItemGroupIvPrivate;

  @NonNull
  public final ImageView listItemGroupIvProfile;

  @NonNull
  public final RelativeLayout listItemGroupRlayoutProfileEnd;

  @NonNull
  public final TextView listItemGroupTvDate;

  @NonNull
  public final TextView listItemGroupTvPerson;

  @NonNull
  public final TextView listItemGroupTvTitle;

  private ListItemMainGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listItemGroupIvLeader, @NonNull ImageView listItemGroupIvPerson,
      @NonNull ImageView listItemGroupIvPrivate, @NonNull ImageView listItemGroupIvProfile,
      @NonNull RelativeLayout listItemGroupRlayoutProfileEnd,
      @NonNull TextView listItemGroupTvDate, @NonNull TextView listItemGroupTvPerson,
      @NonNull TextView listItemGroupTvTitle) {
    this.rootView = rootView;
    this.listItemGroupIvLeader = listItemGroupIvLeader;
    this.listItemGroupIvPerson = listItemGroupIvPerson;
    this.listItemGroupIvPrivate = listItemGroupIvPrivate;
    this.listItemGroupIvProfile = listItemGroupIvProfile;
    this.listItemGroupRlayoutProfileEnd = listItemGroupRlayoutProfileEnd;
    this.listItemGroupTvDate = listItemGroupTvDate;
    this.listItemGroupTvPerson = listItemGroupTvPerson;
    this.listItemGroupTvTitle = listItemGroupTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMainGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so layout
    // attributes on the root are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMainGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so parent is used only to build the root's LayoutParams.
    // Attaching is done by hand below, so inflate returns the layout root itself rather than the
    // parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.list_item_main_group, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, and it searches only the new root's subtree, so sibling
    // views already in parent cannot be picked up.
    return bind(root);
  }

  @NonNull
  public static ListItemMainGroupBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first null. For example, if the leader image is
    // found but list_item_group_iv_person is not, the block exits while id still holds the person
    // id.
    missingId: {
      id = R.id.list_item_group_iv_leader;
      ImageView listItemGroupIvLeader = rootView.findViewById(id);
      if (listItemGroupIvLeader == null) {
        break missingId;
      }

      id = R.id.list_item_group_iv_person;
      ImageView listItemGroupIvPerson = rootView.findViewById(id);
      if (listItemGroupIvPerson == null) {
        break missingId;
      }

      id = R.id.list_item_group_iv_private;
      ImageView listItemGroupIvPrivate = rootView.findViewById(id);
      if (listItemGroupIvPrivate == null) {
        break missingId;
      }

      id = R.id.list_item_group_iv_profile;
      ImageView listItemGroupIvProfile = rootView.findViewById(id);
      if (listItemGroupIvProfile == null) {
        break missingId;
      }

      id = R.id.list_item_group_rlayout_profile_end;
      RelativeLayout listItemGroupRlayoutProfileEnd = rootView.findViewById(id);
      if (listItemGroupRlayoutProfileEnd == null) {
        break missingId;
      }

      id = R.id.list_item_group_tv_date;
      TextView listItemGroupTvDate = rootView.findViewById(id);
      if (listItemGroupTvDate == null) {
        break missingId;
      }

      id = R.id.list_item_group_tv_person;
      TextView listItemGroupTvPerson = rootView.findViewById(id);
      if (listItemGroupTvPerson == null) {
        break missingId;
      }

      id = R.id.list_item_group_tv_title;
      TextView listItemGroupTvTitle = rootView.findViewById(id);
      if (listItemGroupTvTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all eight children were found.
      return new ListItemMainGroupBinding((ConstraintLayout) rootView, listItemGroupIvLeader,
          listItemGroupIvPerson, listItemGroupIvPrivate, listItemGroupIvProfile,
          listItemGroupRlayoutProfileEnd, listItemGroupTvDate, listItemGroupTvPerson,
          listItemGroupTvTitle);
    }
    // This line is reached only through a break, so id is the first child that was not found;
    // getResourceName turns that number into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
