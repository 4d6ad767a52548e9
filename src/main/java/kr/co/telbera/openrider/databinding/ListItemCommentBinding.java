/*
 * Binds the seven views of the list_item_comment layout, which is rooted at a RelativeLayout, to
 * public fields. The inflate overloads load the layout and delegate to bind. bind can also be
 * handed a root inflated elsewhere. It looks up every id under the root and builds the binding
 * only if all are found; otherwise it throws NullPointerException carrying the resource name of
 * the first id that failed.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemCommentBinding implements ViewBinding {
  /**
   * Root of the comment item, returned by getRoot. It is private, so callers reach it only through
   * the ViewBinding accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton listItemCommentIbCommentDelete;

  @NonNull
  public final ImageView listItemCommentIvLevelCircle;

  @NonNull
  public final ImageView listItemCommentIvProfile;

  @NonNull
  public final TextView listItemCommentTvComment;

  @NonNull
  public final TextView listItemCommentTvDate;

  @NonNull
  public final TextView listItemCommentTvLevel;

  @NonNull
  public final TextView listItemCommentTvNickName;

  private ListItemCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton listItemCommentIbCommentDelete,
      @NonNull ImageView listItemCommentIvLevelCircle, @NonNull ImageView listItemCommentIvProfile,
      @NonNull TextView listItemCommentTvComment, @NonNull TextView listItemCommentTvDate,
      @NonNull TextView listItemCommentTvLevel, @NonNull TextView listItemCommentTvNickName) {
    this.rootView = rootView;
    this.listItemCommentIbCommentDelete = listItemCommentIbCommentDelete;
    this.listItemCommentIvLevelCircle = listItemCommentIvLevelCircle;
    this.listItemCommentIvProfile = listItemCommentIvProfile;
    this.listItemCommentTvComment = listItemCommentTvComment;
    this.listItemCommentTvDate = listItemCommentTvDate;
    this.listItemCommentTvLevel = listItemCommentTvLevel;
    this.listItemCommentTvNickName = listItemCommentTvNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment. The resulting root is detached
    // and carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value the item root. With true, the inflater would
    // return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.list_item_comment, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCommentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each lookup assigns id first, so when a break leaves this block, id identifies exactly the
    // view that was not found.
    missingId: {
      id = R.id.list_item_comment_ib_comment_delete;
      ImageButton listItemCommentIbCommentDelete = rootView.findViewById(id);
      if (listItemCommentIbCommentDelete == null) {
        break missingId;
      }

      id = R.id.list_item_comment_iv_level_circle;
      ImageView listItemCommentIvLevelCircle = rootView.findViewById(id);
      if (listItemCommentIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.list_item_comment_iv_profile;
      ImageView listItemCommentIvProfile = rootView.findViewById(id);
      if (listItemCommentIvProfile == null) {
        break missingId;
      }

      id = R.id.list_item_comment_tv_comment;
      TextView listItemCommentTvComment = rootView.findViewById(id);
      if (listItemCommentTvComment == null) {
        break missingId;
      }

      id = R.id.list_item_comment_tv_date;
      TextView listItemCommentTvDate = rootView.findViewById(id);
      if (listItemCommentTvDate == null) {
        break missingId;
      }

      id = R.id.list_item_comment_tv_level;
      TextView listItemCommentTvLevel = rootView.findViewById(id);
      if (listItemCommentTvLevel == null) {
        break missingId;
      }

      id = R.id.list_item_comment_tv_nick_name;
      TextView listItemCommentTvNickName = rootView.findViewById(id);
      if (listItemCommentTvNickName == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. A root of a different class throws ClassCastException
      // here after all lookups pass.
      return new ListItemCommentBinding((RelativeLayout) rootView, listItemCommentIbCommentDelete,
          listItemCommentIvLevelCircle, listItemCommentIvProfile, listItemCommentTvComment,
          listItemCommentTvDate, listItemCommentTvLevel, listItemCommentTvNickName);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing delete button gives a message ending in id/list_item_comment_ib_comment_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
