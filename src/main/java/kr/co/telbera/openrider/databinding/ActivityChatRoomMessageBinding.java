/*
 * Wraps the activity_chat_room_message layout: an action bar with its own binding, an EditText, an
 * ImageButton, a LinearLayout and a RecyclerView. inflate makes the tree and passes its root to
 * bind, which looks up the views in that order, wraps the action bar and returns everything
 * through the private constructor. Each lookup must succeed; the first one that fails ends with a
 * NullPointerException naming its id, so a binding is either complete or not created.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * 
 * 채팅 Activity 레이아웃
 *
 */
public final class ActivityChatRoomMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding made from the view found under actionbar_menu; its own children are reached
   * through it.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * The input field and send button are plain references; reading text or reacting to clicks is up
   * to the caller.
   */
  @NonNull
  public final EditText chatRoomMessageEtInput;

  @NonNull
  public final ImageButton chatRoomMessageIbSend;

  /**
   * The LinearLayout is kept as its own field even though its children are also held separately,
   * so a caller can work on the whole row.
   */
  @NonNull
  public final LinearLayout chatRoomMessageLlayoutSend;

  @NonNull
  public final RecyclerView chatRoomMessageRvChat;

  private ActivityChatRoomMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull EditText chatRoomMessageEtInput, @NonNull ImageButton chatRoomMessageIbSend,
      @NonNull LinearLayout chatRoomMessageLlayoutSend,
      @NonNull RecyclerView chatRoomMessageRvChat) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.chatRoomMessageEtInput = chatRoomMessageEtInput;
    this.chatRoomMessageIbSend = chatRoomMessageIbSend;
    this.chatRoomMessageLlayoutSend = chatRoomMessageLlayoutSend;
    this.chatRoomMessageRvChat = chatRoomMessageRvChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRoomMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRoomMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives root matching layout params without attaching it, which
    // keeps root as this layout's top view.
    View root = inflater.inflate(R.layout.activity_chat_room_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRoomMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from anywhere in this block skips the constructor call and leaves id pointing at the
    // view that was missing.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      // If the action bar exists but the input field does not, id is chat_room_message_et_input
      // and the message names it.
      id = R.id.chat_room_message_et_input;
      EditText chatRoomMessageEtInput = rootView.findViewById(id);
      if (chatRoomMessageEtInput == null) {
        break missingId;
      }

      id = R.id.chat_room_message_ib_send;
      ImageButton chatRoomMessageIbSend = rootView.findViewById(id);
      if (chatRoomMessageIbSend == null) {
        break missingId;
      }

      id = R.id.chat_room_message_llayout_send;
      LinearLayout chatRoomMessageLlayoutSend = rootView.findViewById(id);
      if (chatRoomMessageLlayoutSend == null) {
        break missingId;
      }

      id = R.id.chat_room_message_rv_chat;
      RecyclerView chatRoomMessageRvChat = rootView.findViewById(id);
      if (chatRoomMessageRvChat == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityChatRoomMessageBinding((LinearLayout) rootView, binding_actionbarMenu,
          chatRoomMessageEtInput, chatRoomMessageIbSend, chatRoomMessageLlayoutSend,
          chatRoomMessageRvChat);
    }
    // Turns the last id tried into its full resource name, so the exception names the view to add
    // back to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
