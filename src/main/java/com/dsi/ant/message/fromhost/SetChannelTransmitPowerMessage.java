package com.dsi.ant.message.fromhost;

import com.dsi.ant.channel.Capabilities;
import com.dsi.ant.message.MessageUtils;

/**
 * Sets the transmit power for a single channel; the content is the channel number followed by one
 * power byte.
 */
public final class SetChannelTransmitPowerMessage extends AntMessageFromHost
{
	public static final int OFFSET_TX_POWER = 1;
	public static final int SIZE_TX_POWER = 1;
	
	public static final int MIN_TRANSMIT_POWER_LEVEL = 0;
	
	private final static MessageFromHostType MY_TYPE = MessageFromHostType.SET_CHANNEL_TRANSMIT_POWER;

	private final int mOutputPowerLevelSetting;
	
	/**
	 * Creates a SetChannelTransmitPower message.
	 * 
	 * @param outputPowerLevelSetting The transmit power to be set.
	 * @param capabilities The capabilities of the target device.
	 */
	public SetChannelTransmitPowerMessage(final int outputPowerLevelSetting, final Capabilities capabilities)
	{
		// Accepts settings from 0 up to the device's reported maximum; anything outside throws
		// before the object exists.
		if(!(MessageUtils.inRange(outputPowerLevelSetting, MIN_TRANSMIT_POWER_LEVEL, capabilities.getMaxOutputPowerLevelSetting())))
		{
			throw new IllegalArgumentException("Transmit power level setting is out of range.");
		}

		mOutputPowerLevelSetting = outputPowerLevelSetting;		
	}

	/**
	 * Creates a SetChannelTransmitPower message from a byte array.
	 * 
	 * @param content an byte array containing the set channel transmit power message.
	 */
	protected SetChannelTransmitPowerMessage(final byte[] content)
	{
		// Parsed content skips the range check, so no capabilities are needed to rebuild a
		// received message.
		mOutputPowerLevelSetting = MessageUtils.numberFromByte(content, OFFSET_TX_POWER); 
	}

	@Override
	public byte[] getMessageContent(int channelNumber, int networkNumber)
	{		
		byte[] content = new byte[1 + SIZE_TX_POWER];
		
		MessageUtils.placeInArray(channelNumber, content, SIZE_TX_POWER, OFFSET_TX_POWER - 1);
		// The cast keeps only the low 8 bits; the constructor's range check is what keeps the
		// value meaningful.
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
