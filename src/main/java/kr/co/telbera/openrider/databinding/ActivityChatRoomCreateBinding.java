/*
 * Wraps the activity_chat_room_create layout, whose root is a ConstraintLayout and which has no
 * nested action bar binding. inflate builds the tree and passes it to bind, which finds two
 * Button, one EditText, two ImageButton, three LinearLayout and two RecyclerView views by id, in
 * the order the fields are declared. If any of the ten lookups returns null, binding stops at once
 * with a NullPointerException naming that id. Otherwise the constructor stores every reference in
 * a public final field, so callers use the fields directly and never search the tree again.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * 
 * 채팅방 생성 Activity 레이아웃
 *
 */
public final class ActivityChatRoomCreateBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout to match the cast in bind; a layout whose top view is another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both Button fields, like every field here, are found in the root's tree directly and fixed
   * once the constructor returns.
   */
  @NonNull
  public final Button chatCreateRoomBtCreateModify;

  @NonNull
  public final Button chatCreateRoomBtCreateReset;

  /**
   * Only a reference to the EditText is kept; reading its text and acting on ImageButton clicks
   * are left to the caller.
   */
  @NonNull
  public final EditText chatCreateRoomEtKeyword;

  @NonNull
  public final ImageButton chatCreateRoomIbClose;

  @NonNull
  public final ImageButton chatCreateRoomIbSearch;

  /**
   * Three LinearLayout fields follow; bind checks each id separately, so removing any one from the
   * layout makes bind fail even if the caller never uses that field.
   */
  @NonNull
  public final LinearLayout chatCreateRoomLlayoutInvite;

  @NonNull
  public final LinearLayout chatCreateRoomLlayoutNodata;

  @NonNull
  public final LinearLayout chatCreateRoomModifyLlayoutBt;

  /**
   * The two RecyclerView fields come last in the lookup order, so a missing one is reported only
   * after all eight earlier views were found.
   */
  @NonNull
  public final RecyclerView chatCreateRoomRvFriend;

  @NonNull
  public final RecyclerView chatCreateRoomRvFriendInvite;

  /**
   * Private; bind is the only caller and passes ten non-null views in the order the fields are
   * declared.
   */
  private ActivityChatRoomCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button chatCreateRoomBtCreateModify, @NonNull Button chatCreateRoomBtCreateReset,
      @NonNull EditText chatCreateRoomEtKeyword, @NonNull ImageButton chatCreateRoomIbClose,
      @NonNull ImageButton chatCreateRoomIbSearch,
      @NonNull LinearLayout chatCreateRoomLlayoutInvite,
      @NonNull LinearLayout chatCreateRoomLlayoutNodata,
      @NonNull LinearLayout chatCreateRoomModifyLlayoutBt,
      @NonNull RecyclerView chatCreateRoomRvFriend,
      @NonNull RecyclerView chatCreateRoomRvFriendInvite) {
    this.rootView = rootView;
    this.chatCreateRoomBtCreateModify = chatCreateRoomBtCreateModify;
    this.chatCreateRoomBtCreateReset = chatCreateRoomBtCreateReset;
    this.chatCreateRoomEtKeyword = chatCreateRoomEtKeyword;
    this.chatCreateRoomIbClose = chatCreateRoomIbClose;
    this.chatCreateRoomIbSearch = chatCreateRoomIbSearch;
    this.chatCreateRoomLlayoutInvite = chatCreateRoomLlayoutInvite;
    this.chatCreateRoomLlayoutNodata = chatCreateRoomLlayoutNodata;
    this.chatCreateRoomModifyLlayoutBt = chatCreateRoomModifyLlayoutBt;
    this.chatCreateRoomRvFriend = chatCreateRoomRvFriend;
    this.chatCreateRoomRvFriendInvite = chatCreateRoomRvFriendInvite;
  }

  /**
   * Returns the ConstraintLayout cast in bind, which is the object to add to a window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRoomCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRoomCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as this layout's own ConstraintLayout, and the parent only shapes its
    // layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_chat_room_create, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRoomCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first and breaks on null, so when the block is left early id holds
    // the missing id; the block itself always ends in a return.
    missingId: {
      // There is no action bar here, so the first check is a plain Button lookup, and a layout
      // missing every view reports chat_create_room_bt_create_modify.
      id = R.id.chat_create_room_bt_create_modify;
      Button chatCreateRoomBtCreateModify = rootView.findViewById(id);
      if (chatCreateRoomBtCreateModify == null) {
        break missingId;
      }

      id = R.id.chat_create_room_bt_create_reset;
      Button chatCreateRoomBtCreateReset = rootView.findViewById(id);
      if (chatCreateRoomBtCreateReset == null) {
        break missingId;
      }

      id = R.id.chat_create_room_et_keyword;
      EditText chatCreateRoomEtKeyword = rootView.findViewById(id);
      if (chatCreateRoomEtKeyword == null) {
        break missingId;
      }

      id = R.id.chat_create_room_ib_close;
      ImageButton chatCreateRoomIbClose = rootView.findViewById(id);
      if (chatCreateRoomIbClose == null) {
        break missingId;
      }

      id = R.id.chat_create_room_ib_search;
      ImageButton chatCreateRoomIbSearch = rootView.findViewById(id);
      if (chatCreateRoomIbSearch == null) {
        break missingId;
      }

      id = R.id.chat_create_room_llayout_invite;
      LinearLayout chatCreateRoomLlayoutInvite = rootView.findViewById(id);
      if (chatCreateRoomLlayoutInvite == null) {
        break missingId;
      }

      id = R.id.chat_create_room_llayout_nodata;
      LinearLayout chatCreateRoomLlayoutNodata = rootView.findViewById(id);
      if (chatCreateRoomLlayoutNodata == null) {
        break missingId;
      }

      id = R.id.chat_create_room_modify_llayout_bt;
      LinearLayout chatCreateRoomModifyLlayoutBt = rootView.findViewById(id);
      if (chatCreateRoomModifyLlayoutBt == null) {
        break missingId;
      }

      id = R.id.chat_create_room_rv_friend;
      RecyclerView chatCreateRoomRvFriend = rootView.findViewById(id);
      if (chatCreateRoomRvFriend == null) {
        break missingId;
      }

      id = R.id.chat_create_room_rv_friend_invite;
      RecyclerView chatCreateRoomRvFriendInvite = rootView.findViewById(id);
      if (chatCreateRoomRvFriendInvite == null) {
        break missingId;
      }

      // Reached only when all ten views were found.
      return new ActivityChatRoomCreateBinding((ConstraintLayout) rootView,
          chatCreateRoomBtCreateModify, chatCreateRoomBtCreateReset, chatCreateRoomEtKeyword,
          chatCreateRoomIbClose, chatCreateRoomIbSearch, chatCreateRoomLlayoutInvite,
          chatCreateRoomLlayoutNodata, chatCreateRoomModifyLlayoutBt, chatCreateRoomRvFriend,
          chatCreateRoomRvFriendInvite);
    }
    // The name is of the form package:id/entry, for example ending in
    // chat_create_room_rv_friend_invite when only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
