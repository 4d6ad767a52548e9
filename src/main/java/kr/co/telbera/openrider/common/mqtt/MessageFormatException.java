/*
 * A checked exception that carries a text message and, through the second constructor, an
 * underlying cause.
 */
package kr.co.telbera.openrider.common.mqtt;

public class MessageFormatException extends Exception {

    public MessageFormatException(String message) {
        super(message);
    }

    public MessageFormatException(String message, Throwable e) {
        super(message, e);
    }
}
