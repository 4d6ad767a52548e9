package com.dsi.ant.message.fromhost;

import com.dsi.ant.message.MessageUtils;

/**
 * Serial Number Set Channel ID message.
 */
public final class SerialNumberSetChannelIdMessage extends AntMessageFromHost
{
	public static final int OFFSET_PAIRING_BIT = 1;
	/**
	 * The pairing flag and the device type share byte 1: bit 7 is the pair flag and bits 0-6 are
	 * the device type.
	 */
	public static final int OFFSET_DEVICE_TYPE = 1;
	public static final int OFFSET_TRANSMISSION_TYPE = 2;
	
	public static final int SIZE_DEVICE_TYPE = 1;
	
	public static final int SIZE_TRANSMISSION_TYPE = 1;

	private static final MessageFromHostType MY_TYPE = MessageFromHostType.SERIAL_NUMBER_SET_CHANNEL_ID;

	private final boolean mPair;
	
	private final int mDeviceType;
	
	private final int mTransmissionType;

	// Pairing bit-masks
	/** Bit-mask for the Pairing bit. */
	public static final int BITMASK_PAIR = 0x80;

	/** Device type range is 0-127 */
	public static final int BITMASK_DEVICE_TYPE = 0x7F;
	
	/**
	 * Creates a serial number set channel ID message. 
	 * 
	 * @param pair If true, creates a pairing channel. If false creates a searching channel.
	 * @param deviceType the type of perpheral for which to search.
	 * @param transmissionType the transmission type.
	 */
	public SerialNumberSetChannelIdMessage(final boolean pair, final int deviceType, final int transmissionType)
	{
		mPair = pair;
		mDeviceType = deviceType;
		mTransmissionType = transmissionType;
	}

	/**
	 * Creates a serial number set channel ID message from a byte array.
	 * 
	 * @param content an byte array containing the serial number set channel ID message.
	 */
	protected SerialNumberSetChannelIdMessage(final byte[] content)
	{
		// Splitting byte 1 with the two masks means a parsed device type is always 0-127, whatever
		// the pair bit.
		this(
				MessageUtils.isFlagSet(BITMASK_PAIR, content, OFFSET_PAIRING_BIT),
				MessageUtils.numberFromBits(content, OFFSET_DEVICE_TYPE, BITMASK_DEVICE_TYPE, 0),
				MessageUtils.numberFromByte(content, OFFSET_TRANSMISSION_TYPE));
	}
	
	/**
	 * Returns true if this is a pairing message, false if this is a search message.
	 * 
	 * @return True if this is a pairing message, false if this is a search message.
	 */
	public boolean getPair()
	{
		return mPair;
	}

	/**
	 * Gets the device type.
	 * 
	 * @return the device type.
	 */
	public int getDeviceType()
	{
		return mDeviceType;
	}

	/**
	 * Gets the transmission type.
	 * 
	 * @return the transmission type.
	 */
	public int getTransmissionType()
	{
		return mTransmissionType;
	}

	@Override
	public byte[] getMessageContent(final int channelNumber, final int networkNumber)
	{
		// Three bytes are allocated, one for each of offsets 0-2.
		byte[] content = new byte[OFFSET_TRANSMISSION_TYPE + SIZE_TRANSMISSION_TYPE];

		int deviceTypeByte = mDeviceType;
		// Adding 0x80 sets the pair bit only while the device type stays within 0-127, e.g. type
		// 120 with pairing gives 248 (0xF8); a larger type would carry into other bits.
		deviceTypeByte += mPair ? BITMASK_PAIR : 0;

		// The channel number goes in the byte just before the pairing byte, at offset 0.
		MessageUtils.placeInArray(channelNumber, content, 1, OFFSET_PAIRING_BIT - 1);
		MessageUtils.placeInArray(deviceTypeByte, content, SIZE_DEVICE_TYPE, OFFSET_DEVICE_TYPE);
		MessageUtils.placeInArray(mTransmissionType, content, SIZE_TRANSMISSION_TYPE, OFFSET_TRANSMISSION_TYPE);
		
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
		StringBuilder sb = new StringBuilder(toStringHeader());
		sb.append("\n");
		sb.append("  ");
		sb.append("Pair=").append(mPair);
		sb.append(", Device Type=").append(mDeviceType);
		sb.append(", Transmission Type=").append(mTransmissionType);
		return sb.toString();
	}

}
