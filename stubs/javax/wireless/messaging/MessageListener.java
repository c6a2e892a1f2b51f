/*
 * Stand-in for the phone's messaging (the Wireless Messaging API, JSR 120), which no registry
 * serves: only the members the game calls. Not packed into the MIDlet jar.
 */
package javax.wireless.messaging;

public interface MessageListener {
	void notifyIncomingMessage(MessageConnection connection);
}
