// Stand-in for the ANT Radio library (com.dsi.ant.message.fromhost): the host message types the project's messages use.
package com.dsi.ant.message.fromhost;

public enum MessageFromHostType {
    REQUEST_MESSAGE, SERIAL_NUMBER_SET_CHANNEL_ID, SET_CHANNEL_TRANSMIT_POWER, TRANSMIT_POWER,
    SET_NETWORK_KEY, SET_128BIT_NETWORK_KEY
}
