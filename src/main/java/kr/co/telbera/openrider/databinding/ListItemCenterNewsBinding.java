/*
 * Binds the list_item_center_news layout, whose root is itself a ScalableLayout holding one
 * ImageView and three TextViews. inflate creates the tree and hands it to bind, which looks up the
 * four children in order, throws on the first missing one, and otherwise builds the binding. A
 * view passed straight to bind must be a ScalableLayout, since bind casts it.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

public final class ListItemCenterNewsBinding implements ViewBinding {
  /**
   * Unlike the campaign rows, the root here is the ScalableLayout itself, not a RelativeLayout
   * wrapping one.
   */
  @NonNull
  private final ScalableLayout rootView;

  @NonNull
  public final ImageView listItemNewsIvType;

  @NonNull
  public final TextView listItemNewsTvDate;

  @NonNull
  public final TextView listItemNewsTvTitle;

  @NonNull
  public final TextView listItemNewsTvType;

  private ListItemCenterNewsBinding(@NonNull ScalableLayout rootView,
      @NonNull ImageView listItemNewsIvType, @NonNull TextView listItemNewsTvDate,
      @NonNull TextView listItemNewsTvTitle, @NonNull TextView listItemNewsTvType) {
    this.rootView = rootView;
    this.listItemNewsIvType = listItemNewsIvType;
    this.listItemNewsTvDate = listItemNewsTvDate;
    this.listItemNewsTvTitle = listItemNewsTvTitle;
    this.listItemNewsTvType = listItemNewsTvType;
  }

  @Override
  @NonNull
  public ScalableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCenterNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCenterNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_center_news, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCenterNewsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; for example, if the title view is missing, id holds the
    // title ID at the break and the type lookup is skipped.
    missingId: {
      id = R.id.list_item_news_iv_type;
      ImageView listItemNewsIvType = rootView.findViewById(id);
      if (listItemNewsIvType == null) {
        break missingId;
      }

      id = R.id.list_item_news_tv_date;
      TextView listItemNewsTvDate = rootView.findViewById(id);
      if (listItemNewsTvDate == null) {
        break missingId;
      }

      id = R.id.list_item_news_tv_title;
      TextView listItemNewsTvTitle = rootView.findViewById(id);
      if (listItemNewsTvTitle == null) {
        break missingId;
      }

      id = R.id.list_item_news_tv_type;
      TextView listItemNewsTvType = rootView.findViewById(id);
      if (listItemNewsTvType == null) {
        break missingId;
      }

      return new ListItemCenterNewsBinding((ScalableLayout) rootView, listItemNewsIvType,
          listItemNewsTvDate, listItemNewsTvTitle, listItemNewsTvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
