package com.dsi.ant.message.fromhost;

import com.dsi.ant.message.MessageUtils;
import com.dsi.ant.message.fromant.MessageFromAntType;

/**
 * Host-side request asking the ANT side to send back one message of the given type, encoded as a
 * channel byte followed by the requested message ID.
 */
public final class RequestMessage extends AntMessageFromHost
{
	public static final int OFFSET_SUB_MESSAGE_ID = 0;
	public static final int SIZE_SUB_MESSAGE_ID = 1;
	
	public static final int OFFSET_REQUESTED_MESSAGE_ID = 1;
	public static final int SIZE_REQUESTED_MESSAGE_ID = 1;
	
	/**
	 * NVM address and size offsets are declared, but this class never reads or writes bytes at
	 * them.
	 */
	public static final int OFFSET_NVM_ADDRESS = 2;
	public static final int SIZE_NVM_ADDRESS = 1;
	
	public static final int OFFSET_NVM_SIZE = 3;
	public static final int SIZE_NVM_SIZE = 1;
	
	/**
	 * Sub message for requesting advanced burst capabilities information.
	 */
	public static final int SUB_MESSAGE_REQUEST_ADVANCED_BURST_CAPABILITES = 0x00;
	
	
	/**
	 * Sub message for requesting advanced burst current configuration information.
	 */
	public static final int SUB_MESSAGE_REQUEST_ADVANCED_BURST_CURRENT_CONFIGURATION = 0x01;
	
	private static final MessageFromHostType MY_TYPE = MessageFromHostType.REQUEST_MESSAGE;
	
	private final MessageFromAntType mRequestedMessageType;
			
	/**
	 * Creates a request message.
	 * 
	 * @param requestedMessageType
	 */
	public RequestMessage(final MessageFromAntType requestedMessageType)
	{
		mRequestedMessageType = requestedMessageType;
	}
	
	/**
	 * Creates a request message from a byte
	 * array containing the message content.
	 * 
	 * @param content
	 *            The message content.
	 */
	protected RequestMessage(final byte[] content)
	{
		// Parse the values out of the content
		this(MessageFromAntType.create(MessageUtils
		    .numberFromByte(content, OFFSET_REQUESTED_MESSAGE_ID), null));
	}	
	
	/**
	 * Returns the requested message type.
	 * 
	 * @return The requested message type
	 */
	public MessageFromAntType getRequestedMessageType()
	{
		return mRequestedMessageType;
	}

	@SuppressWarnings("unused")
	@Override
	public byte[] getMessageContent(final int channelNumber, final int networkNumber)
	{
		// Two bytes, e.g. channel 3 requesting ID 0x51 gives {0x03, 0x51}.
		byte[] content = new byte[1 + SIZE_REQUESTED_MESSAGE_ID]; // Channel Number + Message ID

		// Channel number
		MessageUtils.placeInArray(channelNumber, content, SIZE_REQUESTED_MESSAGE_ID, OFFSET_SUB_MESSAGE_ID);
		
		// Message ID
		MessageUtils.placeInArray(mRequestedMessageType.getMessageId(), content, OFFSET_REQUESTED_MESSAGE_ID);
		
		return content;
	}

	@Override
	public MessageFromHostType getMessageType()
	{
		return MY_TYPE;
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder(this.toStringHeader());
		sb.append("\n");
		sb.append("  ");
		sb.append("Requested message=").append(mRequestedMessageType);
		return sb.toString();
	}
}
