/*
 * Stand-in for the phone's SMS service: MicroEmulator's Connector opens "sms://..." through this
 * class. Nothing leaves the machine: each message sent is recorded and printed, and the
 * connections left open are counted.
 */
package org.microemu.cldc.sms;

import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
	/** Each message sent, as "address text". */
	public static final Vector sent = new Vector();
	/** How many connections are open: each open adds one, each close takes it away. */
	public static volatile int openCount;

	public javax.microedition.io.Connection open(String name) {
		openCount++;
		return this;
	}

	/**
	 * Any type gives a text message here; the messaging API rejects unknown types.
	 */
	public Message newMessage(String type) {
		return new Text();
	}

	public void send(Message message) {
		Text text = (Text) message;
		String record = text.address + " " + text.payload;
		sent.addElement(record);
		System.out.println("SMS sent: " + record);
	}

	public void close() {
		openCount--;
	}

	private static final class Text implements TextMessage {
		private String address;
		private String payload;

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPayloadText(String text) {
			payload = text;
		}
	}
}
