/*
 * Wraps the activity_chat_room layout in one object: an action bar, a LinearLayout whose id is
 * named nodata, and a RecyclerView. inflate builds the tree and calls bind, which checks the three
 * views in that order and stops at the first absent one with a NullPointerException naming it.
 * When all three are found, they go to the private constructor and are held in final fields
 * alongside the LinearLayout root.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * 
 * 채팅방 Activity 레이아웃
 *
 */
public final class ActivityChatRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * Holds only the reference; which of this layout and the RecyclerView is visible is left to
   * whoever uses the binding.
   */
  @NonNull
  public final LinearLayout communityChatRoomLlayoutNodata;

  /**
   * No adapter or layout manager is set here, so the caller must supply both before the list shows
   * anything.
   */
  @NonNull
  public final RecyclerView communityChatRoomRvChatRoom;

  private ActivityChatRoomBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull LinearLayout communityChatRoomLlayoutNodata,
      @NonNull RecyclerView communityChatRoomRvChatRoom) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.communityChatRoomLlayoutNodata = communityChatRoomLlayoutNodata;
    this.communityChatRoomRvChatRoom = communityChatRoomRvChatRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_room, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      // Looked up from rootView, not from inside the action bar, so the id must lie in this
      // layout's own tree.
      id = R.id.community_chat_room_llayout_nodata;
      LinearLayout communityChatRoomLlayoutNodata = rootView.findViewById(id);
      if (communityChatRoomLlayoutNodata == null) {
        break missingId;
      }

      id = R.id.community_chat_room_rv_chat_room;
      RecyclerView communityChatRoomRvChatRoom = rootView.findViewById(id);
      if (communityChatRoomRvChatRoom == null) {
        break missingId;
      }

      // Both lists of views are complete at this point; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityChatRoomBinding((LinearLayout) rootView, binding_actionbarMenu,
          communityChatRoomLlayoutNodata, communityChatRoomRvChatRoom);
    }
    // For example, if only the RecyclerView is absent, id is community_chat_room_rv_chat_room and
    // its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
