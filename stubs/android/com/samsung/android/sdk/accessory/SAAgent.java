// Stand-in for the Samsung Accessory SDK (com.samsung.android.sdk.accessory): the phone-side service that a
// Gear watch connects to. No accessory framework here: a watch connects only when connectPeer is called.
package com.samsung.android.sdk.accessory;

import android.app.Service;

public abstract class SAAgent extends Service {
    public static final int CONNECTION_SUCCESS = 0;

    private final Class<? extends SASocket> socketClass;

    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
        this.socketClass = socketClass;
    }

    /** A watch asks to connect; the agent answers with a new socket of its socket class. */
    public void connectPeer(SAPeerAgent peerAgent) {
        try {
            onServiceConnectionResponse(peerAgent, socketClass.getDeclaredConstructor().newInstance(), CONNECTION_SUCCESS);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected abstract void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result);
}
