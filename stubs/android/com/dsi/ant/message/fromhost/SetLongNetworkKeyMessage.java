// Stand-in for the ANT Radio library (com.dsi.ant.message.fromhost): a 16-byte (128-bit) network key message.
package com.dsi.ant.message.fromhost;

public final class SetLongNetworkKeyMessage extends SetNetworkKeyMessage {

    public SetLongNetworkKeyMessage(byte[] rawNetworkKey) {
        super(rawNetworkKey);
    }

    @Override
    protected int getNetworkKeyLengthBytes() {
        return 16;
    }

    @Override
    public MessageFromHostType getMessageType() {
        return MessageFromHostType.SET_128BIT_NETWORK_KEY;
    }
}
