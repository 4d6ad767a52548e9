package kr.co.telbera.openrider;

import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Test doubles for the two ends of the Wearable data layer, which can't connect to a phone under Robolectric:
 * DataEventBuffers of data items built with the real DataMap classes (the phone's side), and a connected
 * GoogleApiClient that keeps the data items the real Wearable.DataApi hands it (the watch's side).
 */
final class WearData {
    private WearData() {
    }

    /** A data item on path with the given key/value pairs (String or Integer values). */
    static PutDataRequest item(String path, Object... keyValues) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        // Keys and values alternate. An odd count overruns the array, and a value that is neither
        // Integer nor String fails the String cast.
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] instanceof Integer) {
                request.getDataMap().putInt((String) keyValues[i], (Integer) keyValues[i + 1]);
            } else {
                request.getDataMap().putString((String) keyValues[i], (String) keyValues[i + 1]);
            }
        }
        return request.asPutDataRequest();
    }

    /**
     * The buffer the data layer would hand onDataChanged when these items changed. It is made without its constructor:
     * that needs play-services' DataHolder, whose bytecode as shipped fails the JVM's verifier.
     */
    static DataEventBuffer changed(PutDataRequest... items) {
        try {
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            // allocateInstance makes the object without running any constructor or field
            // initializer, so the DataHolder-taking constructor never runs.
            Events buffer = (Events) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Events.class);
            // Set here rather than at its declaration, because the initializer would be skipped by
            // allocateInstance and the list left null.
            buffer.events = new ArrayList<>();
            for (PutDataRequest item : items) {
                buffer.events.add(new Changed(item));
            }
            return buffer;
        } catch (ReflectiveOperationException e) {
            // The reflective calls only fail if the JVM lacks Unsafe, which fails the test at
            // once.
            throw new AssertionError(e);
        }
    }

    private static final class Events extends DataEventBuffer {
        List<DataEvent> events;

        private Events() {
            // This only satisfies the compiler. It never runs for buffers made by changed(), which
            // are the only ones built.
            super(null);
        }

        @Override
        public Iterator<DataEvent> iterator() {
            // Iteration reads the list, never the absent DataHolder.
            return events.iterator();
        }
    }

    private static final class Changed implements DataEvent {
        private final Item item;

        Changed(PutDataRequest request) {
            item = new Item(request);
        }

        @Override public int getType() { return TYPE_CHANGED; }
        @Override public DataItem getDataItem() { return item; }
        @Override public DataEvent freeze() { return this; }
        @Override public boolean isDataValid() { return true; }
    }

    private static final class Item implements DataItem {
        private final PutDataRequest request;

        Item(PutDataRequest request) {
            this.request = request;
        }

        @Override public Uri getUri() { return request.getUri(); }
        @Override public byte[] getData() { return request.getData(); }
        /**
         * Test items are fixed once built.
         */
        @Override public DataItem setData(byte[] data) { throw new UnsupportedOperationException(); }
        /**
         * Items never carry assets.
         */
        @Override public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
        @Override public DataItem freeze() { return this; }
        @Override public boolean isDataValid() { return true; }
    }

    /** Puts a connected client in place of the activity's own one. */
    static ConnectedClient connect(MainActivity activity) throws ReflectiveOperationException {
        ConnectedClient client = new ConnectedClient();
        Field field = MainActivity.class.getDeclaredField("mGoogleApiClient");
        field.setAccessible(true);
        // From here on, every data-layer call the activity makes through this field reaches this
        // client. It must run before the code being tested reads the field.
        field.set(activity, client);
        return client;
    }

    static final class ConnectedClient extends GoogleApiClient {
        private final List<PutDataRequest> puts = new ArrayList<>();

        /** The data maps put on path, oldest first. */
        List<DataMap> sent(String path) {
            List<DataMap> maps = new ArrayList<>();
            for (PutDataRequest put : puts) {
                // The path must match exactly. Each match is decoded afresh, so changing a
                // returned map leaves the stored puts unchanged.
                if (put.getUri().getPath().equals(path)) {
                    maps.add(DataMap.fromByteArray(put.getData()));
                }
            }
            return maps;
        }

        /** Wearable.DataApi's calls arrive here; a put carries its PutDataRequest. */
        @Override
        public <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T call) {
            // Every PutDataRequest field of the call is recorded, and a call without one is
            // ignored. The call comes back unresolved, so its result callback never fires.
            for (Field field : call.getClass().getDeclaredFields()) {
                if (field.getType() == PutDataRequest.class) {
                    try {
                        field.setAccessible(true);
                        puts.add((PutDataRequest) field.get(call));
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            return call;
        }

        /**
         * Calls expecting a looper get the main one, which Robolectric runs on the test thread.
         */
        @Override public Looper getLooper() { return Looper.getMainLooper(); }
        /**
         * Always connected, so callers go straight to the data API. The registered connection
         * callbacks are never invoked.
         */
        @Override public boolean isConnected() { return true; }
        @Override public boolean isConnecting() { return false; }
        @Override public void connect() { }
        @Override public void disconnect() { }
        @Override public void reconnect() { }
        @Override public ConnectionResult blockingConnect() { return ConnectionResult.RESULT_SUCCESS; }
        @Override public ConnectionResult blockingConnect(long timeout, TimeUnit unit) { return ConnectionResult.RESULT_SUCCESS; }
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw new UnsupportedOperationException(); }
        @Override public void stopAutoManage(FragmentActivity activity) { }
        @Override public boolean hasConnectedApi(Api<?> api) { return true; }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { return ConnectionResult.RESULT_SUCCESS; }
        @Override public void registerConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) { return false; }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public void registerConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { return false; }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    }
}
