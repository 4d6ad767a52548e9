// Stand-in for the Samsung Accessory SDK (com.samsung.android.sdk.accessory): a connection to one Gear watch;
// what is sent is kept in sent() in order.
package com.samsung.android.sdk.accessory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class SASocket {
    private final List<byte[]> sent = new ArrayList<>();

    protected SASocket(String name) {
    }

    public void send(int channelId, byte[] data) throws IOException {
        sent.add(data);
    }

    public List<byte[]> sent() {
        return sent;
    }

    public abstract void onReceive(int channelId, byte[] data);

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    protected abstract void onServiceConnectionLost(int reason);
}
