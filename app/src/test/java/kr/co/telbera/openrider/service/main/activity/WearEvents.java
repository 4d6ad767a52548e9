/*
 * Builds a DataEventBuffer holding one changed data item, for tests that feed Wear events to a
 * listener. changed turns path, key and value into a PutDataRequest and creates a WearEvents
 * through allocateInstance, so no constructor runs. It then gives the buffer an anonymous
 * DataEvent whose DataItem answers with the request's uri and data. The overridden iterator hands
 * out that single event, so a listener looping over the buffer sees exactly one item.
 */
package kr.co.telbera.openrider.service.main.activity;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import android.net.Uri;

/**
 * The buffer the Wearable data layer hands a listener when a data item changed, as the watch module's tests make it:
 * without its constructor, whose play-services DataHolder fails the JVM's verifier.
 */
final class WearEvents extends DataEventBuffer {
    private DataEvent event;

    private WearEvents() {
        // This constructor is never run: changed allocates its instances without calling any
        // constructor.
        super(null);
    }

    /** One changed item on path whose data map holds value (an int) under key. */
    static DataEventBuffer changed(String path, String key, int value) throws ReflectiveOperationException {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putInt(key, value);
        PutDataRequest item = request.asPutDataRequest();
        // sun.misc.Unsafe is reached through its static theUnsafe field and called by reflection,
        // so no compile-time reference to it is needed.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        // allocateInstance skips every constructor, including DataEventBuffer's, so the
        // superclass's state stays unset and only event is filled in.
        WearEvents buffer = (WearEvents) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, WearEvents.class);
        buffer.event = new DataEvent() {
            @Override public int getType() { return TYPE_CHANGED; }
            @Override public DataItem getDataItem() { return new DataItem() {
                // The uri and data come from the PutDataRequest, so a reader that decodes the data
                // map from getData finds value under key.
                @Override public Uri getUri() { return item.getUri(); }
                @Override public byte[] getData() { return item.getData(); }
                // The item cannot be written to, has no assets, and freeze returns the same
                // object.
                @Override public DataItem setData(byte[] data) { throw new UnsupportedOperationException(); }
                @Override public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
                @Override public DataItem freeze() { return this; }
                @Override public boolean isDataValid() { return true; }
            }; }
            @Override public DataEvent freeze() { return this; }
            @Override public boolean isDataValid() { return true; }
        };
        return buffer;
    }

    @Override
    public Iterator<DataEvent> iterator() {
        // Each call returns a new iterator over a one-item list holding event; no superclass
        // storage is used.
        return Collections.singletonList(event).iterator();
    }
}
