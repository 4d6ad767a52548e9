// Stand-in for the ANT Radio library (com.dsi.ant.message.fromhost): the base of a message the host sends to the ANT chip.
package com.dsi.ant.message.fromhost;

public abstract class AntMessageFromHost {

    public abstract byte[] getMessageContent(int channelNumber, int networkNumber);

    public abstract MessageFromHostType getMessageType();

    protected String toStringHeader() {
        return getMessageType().toString();
    }
}
