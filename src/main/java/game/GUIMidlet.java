/*
 * MIDlet entry point. The constructor stores the static instance, creates the game canvas and
 * shows a StatusScreen first. quit clears the canvas's started flag and asks the platform to
 * destroy the app. sendSms runs an SmsSender on a new thread so the caller is not blocked while
 * the message is sent.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

import unnamed.GameCanvas;

public class GUIMidlet extends MIDlet implements MessageListener{	
	private GameCanvas gameCanvas;
    public static GUIMidlet instance;
    public static String highscorePrefix = "TEAM HIGHSCORE 020001 ";

    public GUIMidlet() {
        instance = this;
        gameCanvas = new GameCanvas();
        Display.getDisplay(this).setCurrent(new StatusScreen(gameCanvas, this));
    }

	protected void destroyApp(boolean unconditional) {
	}

	protected void pauseApp() {
	}

	protected void startApp() {
	}
	public final void quit()
	{
		GameCanvas.started = false; 
		System.gc();
		notifyDestroyed();
	}
    
    public static void sendSms(String content, String destination) {
        new Thread(new SmsSender(destination, content)).start();
    }

    public void notifyIncomingMessage(MessageConnection conn) {
    }
}
