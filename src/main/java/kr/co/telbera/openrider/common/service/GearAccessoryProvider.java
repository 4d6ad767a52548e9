/*
 * Keeps the socket from a watch connection and writes text to it. The constructor passes
 * GearConnection as a class, so the accessory framework creates the socket itself.
 * onServiceConnectionResponse stores the socket only when the result is success and a socket came
 * with it. sendData writes to that stored socket, and the socket's callbacks ignore incoming data,
 * errors and a lost connection.
 */
package kr.co.telbera.openrider.common.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import java.io.IOException;

/**
 * Samsung Accessory provider for the Gear watch: SettingWearableGearS2Activity binds it (LocalBinder) and sends
 * text messages ("mode|pro") to the connected watch with sendData.
 */
public class GearAccessoryProvider extends SAAgent {
    /**
     * Every message from sendData goes out on this one channel.
     */
    private static final int CHANNEL_ID = 104;

    private final IBinder binder = new LocalBinder();
    private SASocket connection;

    public GearAccessoryProvider() {
        super("GearAccessoryProvider", GearConnection.class);
    }

    public class LocalBinder extends Binder {
        public GearAccessoryProvider getService() {
            return GearAccessoryProvider.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    protected void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result) {
        // A failed attempt leaves any earlier socket in place.
        if (result == CONNECTION_SUCCESS && socket != null) {
            connection = socket;
        }
    }

    /** Sends one message to the watch; nothing is sent while no watch is connected. */
    public void sendData(String data) {
        if (connection != null) {
            try {
                // getBytes uses the platform default charset, which is UTF-8 on Android; a failed
                // write is only logged.
                connection.send(CHANNEL_ID, data.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static class GearConnection extends SASocket {
        public GearConnection() {
            super(GearConnection.class.getName());
        }

        @Override
        public void onReceive(int channelId, byte[] data) {
        }

        @Override
        public void onError(int channelId, String errorMessage, int errorCode) {
        }

        @Override
        protected void onServiceConnectionLost(int reason) {
        }
    }
}
