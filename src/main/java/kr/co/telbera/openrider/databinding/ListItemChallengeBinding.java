/*
 * Holds the views of one inflated challenge list item: a ConstraintLayout root and nine required
 * children (one nested ConstraintLayout, five ImageViews, three TextViews), so callers use fields
 * instead of repeated lookups. Both inflate overloads build the tree from
 * R.layout.list_item_challenge and pass it to bind. bind resolves every child by ID before it
 * calls the private constructor, so an instance never holds a null view. A missing child ends
 * binding with a NullPointerException that names the absent resource.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemChallengeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the incoming view to
   * ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout listItemChallengeClayoutInfo;

  @NonNull
  public final ImageView listItemChallengeIvChallenge;

  @NonNull
  public final ImageView listItemChallengeIvChallengeEnd;

  @NonNull
  public final ImageView listItemChallengeIvDate;

  @NonNull
  public final ImageView listItemChallengeIvJoin;

  @NonNull
  public final ImageView listItemChallengeIvParticipant;

  @NonNull
  public final TextView listItemChallengeTvDate;

  @NonNull
  public final TextView listItemChallengeTvParticipant;

  @NonNull
  public final TextView listItemChallengeTvPromoter;

  /**
   * Private so that the only way to get an instance is through bind, after every reference has
   * been checked; values are stored exactly as passed.
   */
  private ListItemChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout listItemChallengeClayoutInfo,
      @NonNull ImageView listItemChallengeIvChallenge,
      @NonNull ImageView listItemChallengeIvChallengeEnd, @NonNull ImageView listItemChallengeIvDate,
      @NonNull ImageView listItemChallengeIvJoin,
      @NonNull ImageView listItemChallengeIvParticipant, @NonNull TextView listItemChallengeTvDate,
      @NonNull TextView listItemChallengeTvParticipant,
      @NonNull TextView listItemChallengeTvPromoter) {
    this.rootView = rootView;
    this.listItemChallengeClayoutInfo = listItemChallengeClayoutInfo;
    this.listItemChallengeIvChallenge = listItemChallengeIvChallenge;
    this.listItemChallengeIvChallengeEnd = listItemChallengeIvChallengeEnd;
    this.listItemChallengeIvDate = listItemChallengeIvDate;
    this.listItemChallengeIvJoin = listItemChallengeIvJoin;
    this.listItemChallengeIvParticipant = listItemChallengeIvParticipant;
    this.listItemChallengeTvDate = listItemChallengeTvDate;
    this.listItemChallengeTvParticipant = listItemChallengeTvParticipant;
    this.listItemChallengeTvPromoter = listItemChallengeTvPromoter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from; use
    // the three-argument form to let a parent supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attachToRoot
    // stays false so the call returns the item's own root rather than the parent, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.list_item_challenge, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView runs on null and throws
    // before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a child is missing the root has already been
    // added to the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ListItemChallengeBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // The labeled block is the single failure exit: each null result breaks out with id still
    // holding the ID that failed and skips the constructor, while full success returns from inside
    // the block.
    missingId: {
      id = R.id.list_item_challenge_clayout_info;
      ConstraintLayout listItemChallengeClayoutInfo = rootView.findViewById(id);
      if (listItemChallengeClayoutInfo == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_iv_challenge;
      ImageView listItemChallengeIvChallenge = rootView.findViewById(id);
      if (listItemChallengeIvChallenge == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_iv_challenge_end;
      ImageView listItemChallengeIvChallengeEnd = rootView.findViewById(id);
      if (listItemChallengeIvChallengeEnd == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_iv_date;
      ImageView listItemChallengeIvDate = rootView.findViewById(id);
      if (listItemChallengeIvDate == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_iv_join;
      ImageView listItemChallengeIvJoin = rootView.findViewById(id);
      if (listItemChallengeIvJoin == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_iv_participant;
      ImageView listItemChallengeIvParticipant = rootView.findViewById(id);
      if (listItemChallengeIvParticipant == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_tv_date;
      TextView listItemChallengeTvDate = rootView.findViewById(id);
      if (listItemChallengeTvDate == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_tv_participant;
      TextView listItemChallengeTvParticipant = rootView.findViewById(id);
      if (listItemChallengeTvParticipant == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_tv_promoter;
      TextView listItemChallengeTvPromoter = rootView.findViewById(id);
      if (listItemChallengeTvPromoter == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a wrong root type surfaces
      // as ClassCastException, not as the missing-view error.
      return new ListItemChallengeBinding((ConstraintLayout) rootView,
          listItemChallengeClayoutInfo, listItemChallengeIvChallenge, listItemChallengeIvChallengeEnd,
          listItemChallengeIvDate, listItemChallengeIvJoin, listItemChallengeIvParticipant,
          listItemChallengeTvDate, listItemChallengeTvParticipant, listItemChallengeTvPromoter);
    }
    // Converts the failed numeric ID to its full resource name for the message; for example, a
    // missing date icon gives a message ending in id/list_item_challenge_iv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
