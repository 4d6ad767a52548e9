/*
 * Feeds a drawer ListView from a list of DrawerItem, using each item's tag as its row id and to
 * pick the layout and badges. getView inflates one of two row layouts only when no recycled view
 * is passed in, and caches that row's widgets in a ViewHolder stored as the view tag. It then
 * resolves the item's icon through the theme and sets the title. It also sets a "new" badge from
 * two notice sequence numbers read through PreferenceUtil, and a lock badge.
 */
package kr.co.telbera.openrider.common.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.telbera.openrider.R;

import java.util.List;

import kr.co.telbera.openrider.common.model.DrawerItem;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

public class DrawerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<DrawerItem> mDrawerItems;
    /**
     * When false, getView never sets the icon, so the row's ImageView keeps whatever its layout or
     * an earlier binding left in it.
     */
    private final boolean mIsFirstType;

    public DrawerAdapter(Context context, List<DrawerItem> items, boolean isFirstType) {

        super();
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDrawerItems = items;
        mIsFirstType = isFirstType;
    }

    @Override
    public int getCount() {

        return mDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {

        return mDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row id is the item's tag, not its position, so two items with the same tag report
        // the same id.
        return mDrawerItems.get(position).getTag();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 화면에 표시될 View(Layout이 inflate된)로부터 위젯에 대한 참조 획득
        View v = convertView;
        ViewHolder holder;

        DrawerItem item = mDrawerItems.get(position);

        // The layout is chosen only when a new row is inflated; a recycled convertView keeps the
        // layout it was first inflated with.
        if (v == null) {

            // 태그 12, 13, 14 메뉴는 다른 레이아웃을 사용
            if (item.getTag() != 12 && item.getTag() != 13 && item.getTag() != 14) {
                v = mInflater.inflate(2131493119, parent, false);
            } else {
                v = mInflater.inflate(2131493120, parent, false);
            }
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) v.findViewById(R.id.icon);
            holder.tvTitle = (TextView) v.findViewById(R.id.title);
            holder.ivIconNew = (ImageView) v.findViewById(R.id.photo_new);
            holder.ivIconLock = (ImageView) v.findViewById(R.id.photo_lock);
            // Storing the holder as the view's tag lets later calls for a recycled view skip the
            // four findViewById lookups.
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        // 아이템 데이터 설정하기.
        int[] attrs = {item.getIcon()};
        // getIcon() is used as a theme attribute id, so the drawable is whatever the context's
        // current theme maps that attribute to; the array is recycled only after the drawable has
        // been taken out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();

        if (mIsFirstType)
            holder.ivIcon.setImageDrawable(drawable);

        holder.tvTitle.setText(item.getTitle());

        // Notice Seq를 체크해서 New icon 설정.
        if (item.getTag() == 15) {
            String noticeCurrentSeq = PreferenceUtil.getNoticeCurrentSeq(context);
            if (noticeCurrentSeq != null && noticeCurrentSeq.length() > 0) {

                String noticeLastSeq = PreferenceUtil.getNoticeLastSeq(context);
                if (noticeLastSeq != null && noticeLastSeq.length() > 0) {

                    if (Integer.parseInt(noticeCurrentSeq) < Integer.parseInt(noticeLastSeq)) {
                        holder.ivIconNew.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivIconNew.setVisibility(View.GONE);
                    }
                } else {
                    holder.ivIconNew.setVisibility(View.GONE);
                }
            } else {
                holder.ivIconNew.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ivIconNew.setVisibility(View.GONE);
        }

        // 태그 13 메뉴에 lock icon 설정
        if (item.getTag() == 13) {
            holder.ivIconLock.setVisibility(View.VISIBLE);
        } else {
            holder.ivIconLock.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Holds the widgets looked up once per inflated row; both row layouts need the photo_new and
     * photo_lock views, since getView sets their visibility for every item.
     */
    private static class ViewHolder {

        public ImageView ivIcon;
        public TextView tvTitle;
        public ImageView ivIconNew;
        public ImageView ivIconLock;
    }
}
