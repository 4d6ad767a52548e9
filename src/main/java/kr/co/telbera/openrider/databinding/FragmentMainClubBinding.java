/*
 * Binds the fragment_main_club layout, whose RelativeLayout root must hold one WebView with id
 * club_webview_club. Inflate builds the tree without attaching it, optionally adds it to the
 * parent and passes the root to bind. Bind returns a new instance or throws NullPointerException
 * naming the missing id.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class FragmentMainClubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView clubWebviewClub;

  private FragmentMainClubBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView clubWebviewClub) {
    this.rootView = rootView;
    this.clubWebviewClub = clubWebviewClub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, which bind casts to RelativeLayout;
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainClubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.club_webview_club;
      WebView clubWebviewClub = rootView.findViewById(id);
      if (clubWebviewClub == null) {
        break missingId;
      }

      // Reached only when the WebView exists; a root of another type fails the cast with
      // ClassCastException.
      return new FragmentMainClubBinding((RelativeLayout) rootView, clubWebviewClub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
