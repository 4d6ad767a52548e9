/*
 * Holds typed references to the six child views of the chat room settings layout, so callers reach
 * them without repeated lookups. Instances come only from bind. bind looks up each view under the
 * given root and throws if one is absent. Both inflate overloads build
 * R.layout.activity_chat_room_setting and then pass its root into bind. getRoot hands back that
 * root as a ConstraintLayout, the same type bind casts it to.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityChatRoomSettingBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, while the child views are public final fields
   * that callers read directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button chatRoomSettingBtNameModify;

  @NonNull
  public final EditText chatRoomSettingEtKeyword;

  @NonNull
  public final ImageButton chatRoomSettingIbClose;

  @NonNull
  public final LinearLayout chatRoomSettingModifyLlayoutBt;

  @NonNull
  public final RecyclerView chatRoomSettingRvFriend;

  @NonNull
  public final TextView chatRoomSettingTvFriend;

  private ActivityChatRoomSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button chatRoomSettingBtNameModify, @NonNull EditText chatRoomSettingEtKeyword,
      @NonNull ImageButton chatRoomSettingIbClose,
      @NonNull LinearLayout chatRoomSettingModifyLlayoutBt,
      @NonNull RecyclerView chatRoomSettingRvFriend, @NonNull TextView chatRoomSettingTvFriend) {
    this.rootView = rootView;
    this.chatRoomSettingBtNameModify = chatRoomSettingBtNameModify;
    this.chatRoomSettingEtKeyword = chatRoomSettingEtKeyword;
    this.chatRoomSettingIbClose = chatRoomSettingIbClose;
    this.chatRoomSettingModifyLlayoutBt = chatRoomSettingModifyLlayoutBt;
    this.chatRoomSettingRvFriend = chatRoomSettingRvFriend;
    this.chatRoomSettingTvFriend = chatRoomSettingTvFriend;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast to use
   * layout-specific methods on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so no container generates layout params for the
    // inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the parent, when given, only supplies layout params; attaching is
    // left to the addView call below, which keeps the returned view the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_chat_room_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRoomSettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so if both the keyword EditText and
      // the friend RecyclerView are absent, only the keyword's ID is reported.
      id = R.id.chat_room__setting_bt_name_modify;
      Button chatRoomSettingBtNameModify = rootView.findViewById(id);
      if (chatRoomSettingBtNameModify == null) {
        break missingId;
      }

      id = R.id.chat_room_setting_et_keyword;
      EditText chatRoomSettingEtKeyword = rootView.findViewById(id);
      if (chatRoomSettingEtKeyword == null) {
        break missingId;
      }

      id = R.id.chat_room_setting_ib_close;
      ImageButton chatRoomSettingIbClose = rootView.findViewById(id);
      if (chatRoomSettingIbClose == null) {
        break missingId;
      }

      id = R.id.chat_room_setting_modify_llayout_bt;
      LinearLayout chatRoomSettingModifyLlayoutBt = rootView.findViewById(id);
      if (chatRoomSettingModifyLlayoutBt == null) {
        break missingId;
      }

      id = R.id.chat_room_setting_rv_friend;
      RecyclerView chatRoomSettingRvFriend = rootView.findViewById(id);
      if (chatRoomSettingRvFriend == null) {
        break missingId;
      }

      id = R.id.chat_room_setting_tv_friend;
      TextView chatRoomSettingTvFriend = rootView.findViewById(id);
      if (chatRoomSettingTvFriend == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityChatRoomSettingBinding((ConstraintLayout) rootView,
          chatRoomSettingBtNameModify, chatRoomSettingEtKeyword, chatRoomSettingIbClose,
          chatRoomSettingModifyLlayoutBt, chatRoomSettingRvFriend, chatRoomSettingTvFriend);
    }
    // Only reached through a break, so id still holds the ID of the first view not found;
    // getResourceName turns it into its package:type/entry name so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
