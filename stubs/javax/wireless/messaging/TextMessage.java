/*
 * Stand-in for the phone's messaging (the Wireless Messaging API, JSR 120), which no registry
 * serves: only the members the game calls. Not packed into the MIDlet jar.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
	void setAddress(String address);

	void setPayloadText(String text);
}
