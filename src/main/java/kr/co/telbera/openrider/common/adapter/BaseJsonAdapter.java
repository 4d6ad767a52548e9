package kr.co.telbera.openrider.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List adapter over a JSONArray of rows; the array is held by reference, so rows appended to it show after
 * notifyDataSetChanged. Subclasses bind each row in getView.
 */
public abstract class BaseJsonAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    private final JSONArray jsonArray;

    public BaseJsonAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.jsonArray = jsonArray;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is read from the array each time, so appended rows count without a new
        // adapter.
        return jsonArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // optJSONObject returns null for an index out of range or for an element that is not an
        // object.
        return jsonArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id moves when a row is inserted before it.
        return position;
    }
}
