/*
 * Wraps one inflated rank-row layout in an object whose fields point straight at its eleven image
 * and text views. Either inflate method builds the row from R.layout.list_item_rank and hands the
 * root to bind. bind looks up each view by ID in a fixed order. It then either builds the holder
 * or throws, naming the first ID it could not find. No state is shared between instances, and each
 * binding only keeps references to views that already exist under its root.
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
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemRankBinding implements ViewBinding {
  /**
   * Top of the row; bind casts the root it receives to RelativeLayout, so the layout's root
   * element must be that type or binding fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemRankIvDegreeNew;

  @NonNull
  public final ImageView listItemRankIvDegreeNo;

  @NonNull
  public final ImageView listItemRankIvDegreeUpDown;

  @NonNull
  public final ImageView listItemRankIvLevelCircle;

  @NonNull
  public final ImageView listItemRankIvProfile;

  @NonNull
  public final ImageView listItemRankIvTrophy;

  @NonNull
  public final TextView listItemRankTvDegreeUpDown;

  @NonNull
  public final TextView listItemRankTvLevel;

  @NonNull
  public final TextView listItemRankTvNickName;

  @NonNull
  public final TextView listItemRankTvRank;

  @NonNull
  public final TextView listItemRankTvValue;

  /**
   * Private so every instance comes from bind, which has already checked each argument for null
   * before calling this.
   */
  private ListItemRankBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemRankIvDegreeNew, @NonNull ImageView listItemRankIvDegreeNo,
      @NonNull ImageView listItemRankIvDegreeUpDown, @NonNull ImageView listItemRankIvLevelCircle,
      @NonNull ImageView listItemRankIvProfile, @NonNull ImageView listItemRankIvTrophy,
      @NonNull TextView listItemRankTvDegreeUpDown, @NonNull TextView listItemRankTvLevel,
      @NonNull TextView listItemRankTvNickName, @NonNull TextView listItemRankTvRank,
      @NonNull TextView listItemRankTvValue) {
    this.rootView = rootView;
    this.listItemRankIvDegreeNew = listItemRankIvDegreeNew;
    this.listItemRankIvDegreeNo = listItemRankIvDegreeNo;
    this.listItemRankIvDegreeUpDown = listItemRankIvDegreeUpDown;
    this.listItemRankIvLevelCircle = listItemRankIvLevelCircle;
    this.listItemRankIvProfile = listItemRankIvProfile;
    this.listItemRankIvTrophy = listItemRankIvTrophy;
    this.listItemRankTvDegreeUpDown = listItemRankTvDegreeUpDown;
    this.listItemRankTvLevel = listItemRankTvLevel;
    this.listItemRankTvNickName = listItemRankTvNickName;
    this.listItemRankTvRank = listItemRankTvRank;
    this.listItemRankTvValue = listItemRankTvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach set to false, so the XML root's layout params suit that
    // parent while inflate still returns the layout root rather than parent, which is the view
    // bind must receive.
    View root = inflater.inflate(R.layout.list_item_rank, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRankBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by resource name.
    int id;
    // Each step stores its ID in id before searching, and a null result breaks out of this block,
    // so the code after it knows which view was absent. The search stops at the first miss, so
    // only one missing ID is ever reported.
    missingId: {
      id = R.id.list_item_rank_iv_degree_new;
      ImageView listItemRankIvDegreeNew = rootView.findViewById(id);
      if (listItemRankIvDegreeNew == null) {
        break missingId;
      }

      id = R.id.list_item_rank_iv_degree_no;
      ImageView listItemRankIvDegreeNo = rootView.findViewById(id);
      if (listItemRankIvDegreeNo == null) {
        break missingId;
      }

      id = R.id.list_item_rank_iv_degree_up_down;
      ImageView listItemRankIvDegreeUpDown = rootView.findViewById(id);
      if (listItemRankIvDegreeUpDown == null) {
        break missingId;
      }

      id = R.id.list_item_rank_iv_level_circle;
      ImageView listItemRankIvLevelCircle = rootView.findViewById(id);
      if (listItemRankIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.list_item_rank_iv_profile;
      ImageView listItemRankIvProfile = rootView.findViewById(id);
      if (listItemRankIvProfile == null) {
        break missingId;
      }

      id = R.id.list_item_rank_iv_trophy;
      ImageView listItemRankIvTrophy = rootView.findViewById(id);
      if (listItemRankIvTrophy == null) {
        break missingId;
      }

      id = R.id.list_item_rank_tv_degree_up_down;
      TextView listItemRankTvDegreeUpDown = rootView.findViewById(id);
      if (listItemRankTvDegreeUpDown == null) {
        break missingId;
      }

      // Example: if the layout lacked this view, the seven lookups above succeed, id holds
      // R.id.list_item_rank_tv_level when the break fires, and the exception below names that
      // resource.
      id = R.id.list_item_rank_tv_level;
      TextView listItemRankTvLevel = rootView.findViewById(id);
      if (listItemRankTvLevel == null) {
        break missingId;
      }

      id = R.id.list_item_rank_tv_nick_name;
      TextView listItemRankTvNickName = rootView.findViewById(id);
      if (listItemRankTvNickName == null) {
        break missingId;
      }

      id = R.id.list_item_rank_tv_rank;
      TextView listItemRankTvRank = rootView.findViewById(id);
      if (listItemRankTvRank == null) {
        break missingId;
      }

      id = R.id.list_item_rank_tv_value;
      TextView listItemRankTvValue = rootView.findViewById(id);
      if (listItemRankTvValue == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views, so every constructor argument is
      // non-null.
      return new ListItemRankBinding((RelativeLayout) rootView, listItemRankIvDegreeNew,
          listItemRankIvDegreeNo, listItemRankIvDegreeUpDown, listItemRankIvLevelCircle,
          listItemRankIvProfile, listItemRankIvTrophy, listItemRankTvDegreeUpDown,
          listItemRankTvLevel, listItemRankTvNickName, listItemRankTvRank, listItemRankTvValue);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never holds a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
