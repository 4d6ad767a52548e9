/*
 * Binds the fragment_friend_list layout: a list, a keyword EditText with a search ImageButton,
 * four filter RelativeLayouts and a no-data block of image and text, all found by id under a
 * LinearLayout root. The two inflate methods create the view tree and delegate to bind, and bind
 * can also be called on its own for a tree that already exists. Bind checks thirteen ids in a
 * fixed order and stops at the first one not found, so a layout must contain all of them before
 * any instance can exist.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;

public final class FragmentFriendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicListView friendListDlvFriend;

  @NonNull
  public final EditText friendListEtKeyword;

  @NonNull
  public final ImageButton friendListIbSearch;

  @NonNull
  public final ImageView friendListIvNodata;

  @NonNull
  public final LinearLayout friendListLlayoutFilter;

  @NonNull
  public final LinearLayout friendListLlayoutNodata;

  @NonNull
  public final RelativeLayout friendListRlayoutFilterAdd;

  @NonNull
  public final RelativeLayout friendListRlayoutFilterAll;

  @NonNull
  public final RelativeLayout friendListRlayoutFilterFriend;

  @NonNull
  public final RelativeLayout friendListRlayoutFilterSend;

  @NonNull
  public final RelativeLayout friendListRlayoutKeyword;

  @NonNull
  public final RelativeLayout friendListRlayoutSearch;

  @NonNull
  public final TextView friendListTvNodata;

  /**
   * Private, so instances come only from bind, which makes sure every argument is non-null before
   * calling it.
   */
  private FragmentFriendListBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicListView friendListDlvFriend, @NonNull EditText friendListEtKeyword,
      @NonNull ImageButton friendListIbSearch, @NonNull ImageView friendListIvNodata,
      @NonNull LinearLayout friendListLlayoutFilter, @NonNull LinearLayout friendListLlayoutNodata,
      @NonNull RelativeLayout friendListRlayoutFilterAdd,
      @NonNull RelativeLayout friendListRlayoutFilterAll,
      @NonNull RelativeLayout friendListRlayoutFilterFriend,
      @NonNull RelativeLayout friendListRlayoutFilterSend,
      @NonNull RelativeLayout friendListRlayoutKeyword, @NonNull RelativeLayout friendListRlayoutSearch,
      @NonNull TextView friendListTvNodata) {
    this.rootView = rootView;
    this.friendListDlvFriend = friendListDlvFriend;
    this.friendListEtKeyword = friendListEtKeyword;
    this.friendListIbSearch = friendListIbSearch;
    this.friendListIvNodata = friendListIvNodata;
    this.friendListLlayoutFilter = friendListLlayoutFilter;
    this.friendListLlayoutNodata = friendListLlayoutNodata;
    this.friendListRlayoutFilterAdd = friendListRlayoutFilterAdd;
    this.friendListRlayoutFilterAll = friendListRlayoutFilterAll;
    this.friendListRlayoutFilterFriend = friendListRlayoutFilterFriend;
    this.friendListRlayoutFilterSend = friendListRlayoutFilterSend;
    this.friendListRlayoutKeyword = friendListRlayoutKeyword;
    this.friendListRlayoutSearch = friendListRlayoutSearch;
    this.friendListTvNodata = friendListTvNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout parameters from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, which bind needs;
    // the parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_friend_list, parent, false);
    // Attaching after inflation gives the same result as letting the inflater attach; a true flag
    // with a null parent fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendListBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each break leaves this block early and skips the return, falling through to the exception
    // below.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one in this
      // sequence is reported. findViewById searches rootView and its descendants.
      id = R.id.friend_list_dlv_friend;
      DynamicListView friendListDlvFriend = rootView.findViewById(id);
      if (friendListDlvFriend == null) {
        break missingId;
      }

      id = R.id.friend_list_et_keyword;
      EditText friendListEtKeyword = rootView.findViewById(id);
      if (friendListEtKeyword == null) {
        break missingId;
      }

      id = R.id.friend_list_ib_search;
      ImageButton friendListIbSearch = rootView.findViewById(id);
      if (friendListIbSearch == null) {
        break missingId;
      }

      id = R.id.friend_list_iv_nodata;
      ImageView friendListIvNodata = rootView.findViewById(id);
      if (friendListIvNodata == null) {
        break missingId;
      }

      id = R.id.friend_list_llayout_filter;
      LinearLayout friendListLlayoutFilter = rootView.findViewById(id);
      if (friendListLlayoutFilter == null) {
        break missingId;
      }

      id = R.id.friend_list_llayout_nodata;
      LinearLayout friendListLlayoutNodata = rootView.findViewById(id);
      if (friendListLlayoutNodata == null) {
        break missingId;
      }

      id = R.id.friend_list_rlayout_filter_add;
      RelativeLayout friendListRlayoutFilterAdd = rootView.findViewById(id);
      if (friendListRlayoutFilterAdd == null) {
        break missingId;
      }

      id = R.id.friend_list_rlayout_filter_all;
      RelativeLayout friendListRlayoutFilterAll = rootView.findViewById(id);
      if (friendListRlayoutFilterAll == null) {
        break missingId;
      }

      id = R.id.friend_list_rlayout_filter_friend;
      RelativeLayout friendListRlayoutFilterFriend = rootView.findViewById(id);
      if (friendListRlayoutFilterFriend == null) {
        break missingId;
      }

      id = R.id.friend_list_rlayout_filter_send;
      RelativeLayout friendListRlayoutFilterSend = rootView.findViewById(id);
      if (friendListRlayoutFilterSend == null) {
        break missingId;
      }

      id = R.id.friend_list_rlayout_keyword;
      RelativeLayout friendListRlayoutKeyword = rootView.findViewById(id);
      if (friendListRlayoutKeyword == null) {
        break missingId;
      }

      id = R.id.friend_list_rlayout_search;
      RelativeLayout friendListRlayoutSearch = rootView.findViewById(id);
      if (friendListRlayoutSearch == null) {
        break missingId;
      }

      id = R.id.friend_list_tv_nodata;
      TextView friendListTvNodata = rootView.findViewById(id);
      if (friendListTvNodata == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a LinearLayout; otherwise
      // ClassCastException is thrown even though all the lookups passed.
      return new FragmentFriendListBinding((LinearLayout) rootView, friendListDlvFriend,
          friendListEtKeyword, friendListIbSearch, friendListIvNodata, friendListLlayoutFilter,
          friendListLlayoutNodata, friendListRlayoutFilterAdd, friendListRlayoutFilterAll,
          friendListRlayoutFilterFriend, friendListRlayoutFilterSend, friendListRlayoutKeyword,
          friendListRlayoutSearch, friendListTvNodata);
    }
    // Worked example: if friend_list_iv_nodata is absent, the fourth check breaks with id still
    // set to R.id.friend_list_iv_nodata. getResourceName then yields a name of the form
    // package:id/friend_list_iv_nodata for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException reports the absent view, so no instance with a null field is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
