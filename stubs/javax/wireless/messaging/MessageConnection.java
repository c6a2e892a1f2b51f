/*
 * Stand-in for the phone's messaging (the Wireless Messaging API, JSR 120), which no registry
 * serves: only the members the game calls. Not packed into the MIDlet jar.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	Message newMessage(String type);

	void send(Message message) throws IOException;
}
