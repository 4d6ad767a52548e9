package com.dsi.ant.message.fromhost;

import com.dsi.ant.message.MessageUtils;

/**
 * Base for network key messages; subclasses fix the key length, and the content is the network
 * number followed by the key bytes.
 */
public abstract class SetNetworkKeyMessage extends AntMessageFromHost
{	
	public static final int OFFSET_NETWORK_NUMBER = 0;
	public static final int SIZE_NETWORK_NUMBER = 1;
	
	public static final int OFFSET_NETWORK_KEY = 1;
	
	private byte[] mRawNetworkKey;
	
	/**
	 * Creates a SetNetworkKey message.
	 * 
	 * @param rawNetworkKey The network key to be set.
	 */
	public SetNetworkKeyMessage(byte[] rawNetworkKey)
	{
		// The length check calls the abstract getNetworkKeyLengthBytes() during construction, so a
		// subclass must return its length without relying on its own fields being set.
		if(isValidLength(rawNetworkKey))
		{
			// Copy array to be immutable
			mRawNetworkKey = rawNetworkKey.clone();
		}
		else
		{
			throw new IllegalArgumentException("Received network key with invalid length.");
		}
	}
	
	/**
	 * Gets the raw network key.
	 * 
	 * @return the raw network key.
	 */
	public byte[] getRawNetworkKey()
	{
		// Clone array to ensure immutability
		return mRawNetworkKey.clone();
	}

	@Override
    public byte[] getMessageContent(int channelNumber, int networkNumber)
	{
		// One network number byte plus the key, e.g. 9 bytes for an 8-byte key or 17 for a 16-byte
		// key.
		byte[] content = new byte[getNetworkKeyLengthBytes() + SIZE_NETWORK_NUMBER]; 

		// Network Number
		MessageUtils.placeInArray(networkNumber, content, 0);

		// Network Key
		System.arraycopy(mRawNetworkKey, 0, content, OFFSET_NETWORK_KEY, getNetworkKeyLengthBytes());

		return content;
	}
	
	private boolean isValidLength(byte[] networkKey)
	{
		boolean isValid = false;
		
		if(networkKey == null)
		{
			isValid = false;
		}
		else
		{
			isValid = (networkKey.length == getNetworkKeyLengthBytes());
		}
		
		return isValid;
	}

	/**
	 * Extracts a network key from an incoming message's content. 
	 * 
	 * @param messageContent An array containing incoming message's content.
	 * @param networkKeyLengthBytes The length of the network key.
	 * @return A network key byte array, with the network number removed.
	 */
	protected static byte[] getNetworkKey(byte[] messageContent, final int networkKeyLengthBytes)
	{
		// Content must be exactly one network number byte plus the key; null or any other length
		// throws.
		if(messageContent == null || messageContent.length != networkKeyLengthBytes + 1)
		{
			throw new IllegalArgumentException("Invalid message content size");
		}
		
		byte[] key = new byte[networkKeyLengthBytes];
		System.arraycopy(messageContent, OFFSET_NETWORK_KEY, key, 0, networkKeyLengthBytes);

		return key;
	}
	
	/**
	 * Returns the length of the network key in bytes.
	 * 
	 * @return the length of the network key in bytes;
	 */
	protected abstract int getNetworkKeyLengthBytes();
	
	/**
	 * Uses the sent message type to parse the incoming network key message.
	 * 
	 * @param sentType the type of message that should be in the byte array.
	 * @param networkKey an array containing the content of the network key message.
	 * @return An SetNetworkKeyMessage.
	 */
	@SuppressWarnings("fallthrough")
    protected static AntMessageFromHost createSetNetworkKeyMessage(
			final MessageFromHostType sentType,
			final byte[] networkKey)
	{
		AntMessageFromHost message;
		
		// Only the two key message types are accepted; the 16 and 8 here must match each
		// subclass's key length, or that subclass's constructor will throw.
		switch(sentType)
		{
			case SET_128BIT_NETWORK_KEY:
				message =  new SetLongNetworkKeyMessage(getNetworkKey(networkKey, 16));
				break;
				
			case SET_NETWORK_KEY:
				message = new SetShortNetworkKeyMessage(getNetworkKey(networkKey, 8));
				break;
				
			default:
				throw new IllegalArgumentException("Message Type not a network key message");
		}
		
		return message;
	}
	
	@Override
    public String toString()
	{
		StringBuilder sb = new StringBuilder(toStringHeader());
		sb.append("\n");
		sb.append("  ");
		sb.append("Key=").append(MessageUtils.getHexString(getRawNetworkKey()));
		return sb.toString();
	}
}
