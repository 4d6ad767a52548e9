package kr.co.telbera.openrider.common.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Resolves the current theme's attributes to the resource ids they name.
 */
public final class ResourceUtil {

    /**
     * Returns 0 when the theme does not define attr, or when attr holds a literal value rather
     * than a resource reference.
     */
    public static int getAttrToDrawable(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    public static int getAttrToColor(Context context, int attr) {
        return getAttrToDrawable(context, attr);
    }
}
