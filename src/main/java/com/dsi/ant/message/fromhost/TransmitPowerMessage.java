package com.dsi.ant.message.fromhost;

import com.dsi.ant.channel.Capabilities;
import com.dsi.ant.message.MessageUtils;

/**
 * Device-wide transmit power; unlike the per-channel message, the first byte is always written as
 * 0.
 */
public final class TransmitPowerMessage extends AntMessageFromHost
{
	public static final int OFFSET_TX_POWER = 1;
	public static final int SIZE_TX_POWER = 1;
	
	public static final int MIN_TRANSMIT_POWER_LEVEL = 0;
	
	private final static MessageFromHostType MY_TYPE = MessageFromHostType.TRANSMIT_POWER;

	private final int mOutputPowerLevelSetting;
	
	/**
	 * Creates a TransmitPower message.
	 * 
	 * @param outputPowerLevelSetting The transmit power to be set.
	 * @param capabilities The capabilities of the target device.
	 */
	public TransmitPowerMessage(final int outputPowerLevelSetting, final Capabilities capabilities)
	{
		// Accepts settings from 0 up to the device's reported maximum; anything outside throws.
		if(!(MessageUtils.inRange(outputPowerLevelSetting, MIN_TRANSMIT_POWER_LEVEL, capabilities.getMaxOutputPowerLevelSetting())))
		{
			throw new IllegalArgumentException("Transmit power level setting is out of range.");
		}

		mOutputPowerLevelSetting = outputPowerLevelSetting;		
	}

	/**
	 * Creates a TransmitPower message from a byte array.
	 * 
	 * @param content an byte array containing the transmit power message.
	 */
	protected TransmitPowerMessage(final byte[] content)
	{
		// Parsed content skips the range check, so no capabilities are needed to rebuild a
		// received message.
		mOutputPowerLevelSetting = MessageUtils.numberFromByte(content, OFFSET_TX_POWER); 
	}

	@Override
    public byte[] getMessageContent(int channelNumber, int networkNumber)
	{
		// channelNumber has been included for API consistency - we don't use it in this method
		byte[] content = new byte[1 + SIZE_TX_POWER];
		
		// Byte 0 is written as a constant zero instead of the channel, so the result is always {0,
		// power}.
		MessageUtils.placeInArray(0L, content, SIZE_TX_POWER, OFFSET_TX_POWER - 1);
		MessageUtils.placeInArray((byte)mOutputPowerLevelSetting, content, OFFSET_TX_POWER);
		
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
		sb.append("Transmit power setting=").append(mOutputPowerLevelSetting);
		return sb.toString();
	}
}
