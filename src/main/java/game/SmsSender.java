/*
 * Sends one text message on the calling thread. The destination string is used both to open the
 * connection and as the message address. The result goes to StatusScreen.status: 5 after a send
 * and onSent, or 6 after any exception. The connection is closed in finally whenever it was
 * opened.
 */
package game;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable {
    private final String address;
    private final String text;

    SmsSender(String dest, String msg) {
        address = dest;
        text = msg;
    }

    public final void run() {
        MessageConnection conn = null;
        try {
            conn = (MessageConnection)Connector.open(address);
            TextMessage msg = (TextMessage)conn.newMessage("text");
            msg.setAddress(address);
            msg.setPayloadText(text);
            conn.send(msg);
            StatusScreen.onSent();
            StatusScreen.status = 5;
        } catch (Exception e) {
            StatusScreen.status = 6;
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }
    }
}
