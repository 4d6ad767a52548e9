// Stand-in for the ANT Radio library (com.dsi.ant.message.fromhost): an 8-byte network key message.
package com.dsi.ant.message.fromhost;

public final class SetShortNetworkKeyMessage extends SetNetworkKeyMessage {

    public SetShortNetworkKeyMessage(byte[] rawNetworkKey) {
        super(rawNetworkKey);
    }

    @Override
    protected int getNetworkKeyLengthBytes() {
        return 8;
    }

    @Override
    public MessageFromHostType getMessageType() {
        return MessageFromHostType.SET_NETWORK_KEY;
    }
}
