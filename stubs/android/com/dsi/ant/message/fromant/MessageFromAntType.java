// Stand-in for the ANT Radio library (com.dsi.ant.message.fromant): the type of a message sent by the ANT chip,
// known here by its message ID only.
package com.dsi.ant.message.fromant;

public final class MessageFromAntType {
    private final int messageId;

    private MessageFromAntType(int messageId) {
        this.messageId = messageId;
    }

    public static MessageFromAntType create(int messageId, byte[] messageContent) {
        return new MessageFromAntType(messageId);
    }

    public int getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        return String.format("0x%02X", messageId);
    }
}
