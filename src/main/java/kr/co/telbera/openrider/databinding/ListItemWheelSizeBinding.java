/*
 * Binds list_item_wheel_size, a RelativeLayout holding one TextView with id
 * list_item_setting_wheel_size_tv_wheel_size. Both inflate overloads end in bind, which returns a
 * binding only when that TextView is present under the root. Otherwise it throws a
 * NullPointerException carrying the id's resource name.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemWheelSizeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView listItemSettingWheelSizeTvWheelSize;

    private ListItemWheelSizeBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView listItemSettingWheelSizeTvWheelSize) {
        this.rootView = rootView;
        this.listItemSettingWheelSizeTvWheelSize = listItemSettingWheelSizeTvWheelSize;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemWheelSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemWheelSizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is this layout's root, which is what
        // bind expects. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.list_item_wheel_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemWheelSizeBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the only way out through this label is a missing wheel-size
        // TextView, so the message always names that id.
        missingId: {
            id = R.id.list_item_setting_wheel_size_tv_wheel_size;
            TextView listItemSettingWheelSizeTvWheelSize = rootView.findViewById(id);
            if (listItemSettingWheelSizeTvWheelSize == null) {
                break missingId;
            }
            // rootView must be a RelativeLayout; any other root type throws ClassCastException
            // here.
            return new ListItemWheelSizeBinding((RelativeLayout) rootView,
                    listItemSettingWheelSizeTvWheelSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
