/*
 * Gives typed access to a challenge-winner list item, a ConstraintLayout root with one nested
 * ConstraintLayout and three TextViews. The inflate overloads inflate
 * R.layout.list_item_challenge_winner and pass the result to bind. bind checks each child in turn
 * and constructs the binding only when all four are present, otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemChallengeWinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout listItemChallengeWinnerClayoutWinner;

  @NonNull
  public final TextView listItemChallengeWinnerTvName;

  @NonNull
  public final TextView listItemChallengeWinnerTvRank;

  @NonNull
  public final TextView listItemChallengeWinnerTvValue;

  private ListItemChallengeWinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout listItemChallengeWinnerClayoutWinner,
      @NonNull TextView listItemChallengeWinnerTvName, @NonNull TextView listItemChallengeWinnerTvRank,
      @NonNull TextView listItemChallengeWinnerTvValue) {
    // Fields are final and set once here, so a binding always refers to the views of the single
    // tree it was made from.
    this.rootView = rootView;
    this.listItemChallengeWinnerClayoutWinner = listItemChallengeWinnerClayoutWinner;
    this.listItemChallengeWinnerTvName = listItemChallengeWinnerTvName;
    this.listItemChallengeWinnerTvRank = listItemChallengeWinnerTvRank;
    this.listItemChallengeWinnerTvValue = listItemChallengeWinnerTvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChallengeWinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChallengeWinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root; the parent, if given, only
    // informs layout params.
    View root = inflater.inflate(R.layout.list_item_challenge_winner, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; a null one makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChallengeWinnerBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // A break leaves id at the failed lookup, so the four checks report only the first missing
    // view; a layout missing both name and rank reports the name.
    missingId: {
      id = R.id.list_item_challenge_winner_clayout_winner;
      ConstraintLayout listItemChallengeWinnerClayoutWinner = rootView.findViewById(id);
      if (listItemChallengeWinnerClayoutWinner == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_winner_tv_name;
      TextView listItemChallengeWinnerTvName = rootView.findViewById(id);
      if (listItemChallengeWinnerTvName == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_winner_tv_rank;
      TextView listItemChallengeWinnerTvRank = rootView.findViewById(id);
      if (listItemChallengeWinnerTvRank == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_winner_tv_value;
      TextView listItemChallengeWinnerTvValue = rootView.findViewById(id);
      if (listItemChallengeWinnerTvValue == null) {
        break missingId;
      }

      // All four children are non-null here; the root cast still fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new ListItemChallengeWinnerBinding((ConstraintLayout) rootView,
          listItemChallengeWinnerClayoutWinner, listItemChallengeWinnerTvName,
          listItemChallengeWinnerTvRank, listItemChallengeWinnerTvValue);
    }
    // Turns the numeric ID into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
