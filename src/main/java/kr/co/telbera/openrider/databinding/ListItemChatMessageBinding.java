/*
 * Binds one chat-message list item: a LinearLayout root and ten required children, namely one
 * ImageView, two RelativeLayouts, one LinearLayout and six TextViews. inflate creates the tree
 * from R.layout.list_item_chat_message and calls bind. bind finds each child by ID in a fixed
 * order and constructs the binding only when all are present. Both the blue-named and white-named
 * sets of views are required, so the layout must contain every one of them even if a given message
 * shows only some. A missing child ends binding with a NullPointerException that names it.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemChatMessageBinding implements ViewBinding {
  /**
   * Unlike the other item bindings, the root here is a LinearLayout, and getRoot returns that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listItemChatMessageIvProfileWhite;

  @NonNull
  public final RelativeLayout listItemChatMessageLlayoutChatBlue;

  @NonNull
  public final LinearLayout listItemChatMessageLlayoutChatWhite;

  @NonNull
  public final RelativeLayout listItemChatMessageRlayoutDate;

  @NonNull
  public final TextView listItemChatMessageTvContentBlue;

  @NonNull
  public final TextView listItemChatMessageTvContentWhite;

  @NonNull
  public final TextView listItemChatMessageTvDate;

  @NonNull
  public final TextView listItemChatMessageTvDateBlue;

  @NonNull
  public final TextView listItemChatMessageTvDateWhite;

  @NonNull
  public final TextView listItemChatMessageTvNameWhite;

  /**
   * Private so that instances come only from bind, which checks all eleven references before
   * calling it.
   */
  private ListItemChatMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView listItemChatMessageIvProfileWhite,
      @NonNull RelativeLayout listItemChatMessageLlayoutChatBlue,
      @NonNull LinearLayout listItemChatMessageLlayoutChatWhite,
      @NonNull RelativeLayout listItemChatMessageRlayoutDate,
      @NonNull TextView listItemChatMessageTvContentBlue,
      @NonNull TextView listItemChatMessageTvContentWhite,
      @NonNull TextView listItemChatMessageTvDate,
      @NonNull TextView listItemChatMessageTvDateBlue,
      @NonNull TextView listItemChatMessageTvDateWhite,
      @NonNull TextView listItemChatMessageTvNameWhite) {
    this.rootView = rootView;
    this.listItemChatMessageIvProfileWhite = listItemChatMessageIvProfileWhite;
    this.listItemChatMessageLlayoutChatBlue = listItemChatMessageLlayoutChatBlue;
    this.listItemChatMessageLlayoutChatWhite = listItemChatMessageLlayoutChatWhite;
    this.listItemChatMessageRlayoutDate = listItemChatMessageRlayoutDate;
    this.listItemChatMessageTvContentBlue = listItemChatMessageTvContentBlue;
    this.listItemChatMessageTvContentWhite = listItemChatMessageTvContentWhite;
    this.listItemChatMessageTvDate = listItemChatMessageTvDate;
    this.listItemChatMessageTvDateBlue = listItemChatMessageTvDateBlue;
    this.listItemChatMessageTvDateWhite = listItemChatMessageTvDateWhite;
    this.listItemChatMessageTvNameWhite = listItemChatMessageTvNameWhite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view bind received, so callers and the binding share one tree.
    return rootView;
  }

  @NonNull
  public static ListItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the item root; if it were true, the parent
    // would come back and bind would search the parent instead.
    View root = inflater.inflate(R.layout.list_item_chat_message, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatMessageBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // id always holds the ID of the lookup in progress, so a break reports the first view that is
    // missing; a layout without the white date text stops at the ninth check and never checks the
    // name view.
    missingId: {
      id = R.id.list_item_chat_message_iv_profile_white;
      ImageView listItemChatMessageIvProfileWhite = rootView.findViewById(id);
      if (listItemChatMessageIvProfileWhite == null) {
        break missingId;
      }

      id = R.id.list_item_chat_message_llayout_chat_blue;
      // The result is assigned to RelativeLayout, so a view with this ID but of another class
      // throws ClassCastException here instead of the missing-view error.
      RelativeLayout listItemChatMessageLlayoutChatBlue = rootView.findViewById(id);
      if (listItemChatMessageLlayoutChatBlue == null) {
        break missingId;
      }

      id = R.id.list_item_chat_message_llayout_chat_white;
      // The declared type here is LinearLayout; the view in the layout must be that class or a
      // subclass for the assignment to succeed.
      LinearLayout listItemChatMessageLlayoutChatWhite = rootView.findViewById(id);
      if (listItemChatMessageLlayoutChatWhite == null) {
        break missingId;
      }

      id = R.id.list_item_chat_message_rlayout_date;
      RelativeLayout listItemChatMessageRlayoutDate = rootView.findViewById(id);
      if (listItemChatMessageRlayoutDate == null) {
        break missingId;
      }

      id = R.id.list_item_chat_message_tv_content_blue;
      TextView listItemChatMessageTvContentBlue = rootView.findViewById(id);
      if (listItemChatMessageTvContentBlue == null) {
        break missingId;
      }

      id = R.id.list_item_chat_message_tv_content_white;
      TextView listItemChatMessageTvContentWhite = rootView.findViewById(id);
      if (listItemChatMessageTvContentWhite == null) {
        break missingId;
      }

      id = R.id.list_item_chat_message_tv_date;
      TextView listItemChatMessageTvDate = rootView.findViewById(id);
      if (listItemChatMessageTvDate == null) {
        break missingId;
      }

      id = R.id.list_item_chat_message_tv_date_blue;
      TextView listItemChatMessageTvDateBlue = rootView.findViewById(id);
      if (listItemChatMessageTvDateBlue == null) {
        break missingId;
      }

      id = R.id.list_item_chat_message_tv_date_white;
      TextView listItemChatMessageTvDateWhite = rootView.findViewById(id);
      if (listItemChatMessageTvDateWhite == null) {
        break missingId;
      }

      id = R.id.list_item_chat_message_tv_name_white;
      TextView listItemChatMessageTvNameWhite = rootView.findViewById(id);
      if (listItemChatMessageTvNameWhite == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all ten lookups, so a root of another class fails
      // only at this point.
      return new ListItemChatMessageBinding((LinearLayout) rootView,
          listItemChatMessageIvProfileWhite, listItemChatMessageLlayoutChatBlue,
          listItemChatMessageLlayoutChatWhite, listItemChatMessageRlayoutDate,
          listItemChatMessageTvContentBlue, listItemChatMessageTvContentWhite,
          listItemChatMessageTvDate, listItemChatMessageTvDateBlue, listItemChatMessageTvDateWhite,
          listItemChatMessageTvNameWhite);
    }
    // The numeric ID is turned into its resource name for the message; getResourceName throws
    // Resources.NotFoundException instead if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
