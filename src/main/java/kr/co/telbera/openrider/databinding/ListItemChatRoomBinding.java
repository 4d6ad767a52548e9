/*
 * Binds the eleven views of the list_item_chat_room layout to typed fields so a caller can reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which then call bind, or passes an already inflated root straight to bind. bind finds
 * every view by id under that root and constructs the binding only when all of them are present,
 * so each field is non-null for the life of the object. A missing view instead raises
 * NullPointerException naming its id.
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

public final class ListItemChatRoomBinding implements ViewBinding {
  /**
   * Root of the item layout. It is kept private and handed out only through getRoot, which is the
   * accessor the ViewBinding interface defines.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view fields are public and final. They are set once in the constructor from views that
   * bind has already checked, so a holder can read them without null checks.
   */
  @NonNull
  public final ImageView listItemChatIvMultiProfile;

  @NonNull
  public final ImageView listItemChatIvMultiProfile2;

  @NonNull
  public final ImageView listItemChatIvNew;

  @NonNull
  public final ImageView listItemChatIvProfile;

  @NonNull
  public final RelativeLayout listItemChatRlayoutNew;

  @NonNull
  public final RelativeLayout listItemChatRlayoutProfile;

  @NonNull
  public final TextView listItemChatTvChatMember;

  @NonNull
  public final TextView listItemChatTvContent;

  @NonNull
  public final TextView listItemChatTvDate;

  @NonNull
  public final TextView listItemChatTvNew;

  @NonNull
  public final TextView listItemChatTvTitle;

  /**
   * Private, so instances come only from bind, and bind calls it only after every argument has
   * been found.
   */
  private ListItemChatRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listItemChatIvMultiProfile, @NonNull ImageView listItemChatIvMultiProfile2,
      @NonNull ImageView listItemChatIvNew, @NonNull ImageView listItemChatIvProfile,
      @NonNull RelativeLayout listItemChatRlayoutNew,
      @NonNull RelativeLayout listItemChatRlayoutProfile,
      @NonNull TextView listItemChatTvChatMember, @NonNull TextView listItemChatTvContent,
      @NonNull TextView listItemChatTvDate, @NonNull TextView listItemChatTvNew,
      @NonNull TextView listItemChatTvTitle) {
    this.rootView = rootView;
    this.listItemChatIvMultiProfile = listItemChatIvMultiProfile;
    this.listItemChatIvMultiProfile2 = listItemChatIvMultiProfile2;
    this.listItemChatIvNew = listItemChatIvNew;
    this.listItemChatIvProfile = listItemChatIvProfile;
    this.listItemChatRlayoutNew = listItemChatRlayoutNew;
    this.listItemChatRlayoutProfile = listItemChatRlayoutProfile;
    this.listItemChatTvChatMember = listItemChatTvChatMember;
    this.listItemChatTvContent = listItemChatTvContent;
    this.listItemChatTvDate = listItemChatTvDate;
    this.listItemChatTvNew = listItemChatTvNew;
    this.listItemChatTvTitle = listItemChatTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. The parent still supplies layout
    // params, but the inflater returns the item root instead of the parent, and bind needs that
    // root; attaching is done separately below.
    View root = inflater.inflate(R.layout.list_item_chat_room, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatRoomBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup skip the return and jump to the error code below,
    // with id still holding the id that was being looked up.
    missingId: {
      id = R.id.list_item_chat_iv_multi_profile;
      ImageView listItemChatIvMultiProfile = rootView.findViewById(id);
      if (listItemChatIvMultiProfile == null) {
        break missingId;
      }

      id = R.id.list_item_chat_iv_multi_profile2;
      ImageView listItemChatIvMultiProfile2 = rootView.findViewById(id);
      if (listItemChatIvMultiProfile2 == null) {
        break missingId;
      }

      id = R.id.list_item_chat_iv_new;
      ImageView listItemChatIvNew = rootView.findViewById(id);
      if (listItemChatIvNew == null) {
        break missingId;
      }

      id = R.id.list_item_chat_iv_profile;
      ImageView listItemChatIvProfile = rootView.findViewById(id);
      if (listItemChatIvProfile == null) {
        break missingId;
      }

      id = R.id.list_item_chat_rlayout_new;
      RelativeLayout listItemChatRlayoutNew = rootView.findViewById(id);
      if (listItemChatRlayoutNew == null) {
        break missingId;
      }

      id = R.id.list_item_chat_rlayout_profile;
      RelativeLayout listItemChatRlayoutProfile = rootView.findViewById(id);
      if (listItemChatRlayoutProfile == null) {
        break missingId;
      }

      id = R.id.list_item_chat_tv_chat_member;
      TextView listItemChatTvChatMember = rootView.findViewById(id);
      if (listItemChatTvChatMember == null) {
        break missingId;
      }

      id = R.id.list_item_chat_tv_content;
      TextView listItemChatTvContent = rootView.findViewById(id);
      if (listItemChatTvContent == null) {
        break missingId;
      }

      id = R.id.list_item_chat_tv_date;
      TextView listItemChatTvDate = rootView.findViewById(id);
      if (listItemChatTvDate == null) {
        break missingId;
      }

      id = R.id.list_item_chat_tv_new;
      TextView listItemChatTvNew = rootView.findViewById(id);
      if (listItemChatTvNew == null) {
        break missingId;
      }

      id = R.id.list_item_chat_tv_title;
      TextView listItemChatTvTitle = rootView.findViewById(id);
      if (listItemChatTvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails with
      // ClassCastException even when every child view is found.
      return new ListItemChatRoomBinding((ConstraintLayout) rootView, listItemChatIvMultiProfile,
          listItemChatIvMultiProfile2, listItemChatIvNew, listItemChatIvProfile,
          listItemChatRlayoutNew, listItemChatRlayoutProfile, listItemChatTvChatMember,
          listItemChatTvContent, listItemChatTvDate, listItemChatTvNew, listItemChatTvTitle);
    }
    // Example: if the first three lookups succeed and list_item_chat_iv_profile is absent, id is
    // R.id.list_item_chat_iv_profile. getResourceName then yields a name of the form
    // package:id/list_item_chat_iv_profile, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
