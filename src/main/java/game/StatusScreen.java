package game;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

/**
 * The MIDlet's first screen: once shown it hands the display to the game canvas and starts the
 * game loop. It also holds the state of the score message.
 */
public final class StatusScreen extends Canvas {
	/** 5 when the score message was sent, 6 when sending failed. */
	public static int status;
	private GameCanvas gameCanvas;
	private MIDlet midlet;

	public StatusScreen(GameCanvas gameCanvas, MIDlet midlet) {
		this.gameCanvas = gameCanvas;
		this.midlet = midlet;
	}

	/**
	 * Runs when this canvas is shown and hands the display straight to the game canvas. started is
	 * set before start(), since the loop runs only while it is true.
	 */
	protected final void showNotify() {
		Display.getDisplay(midlet).setCurrent(gameCanvas);
		GameCanvas.started = true;
		gameCanvas.start();
	}

	/**
	 * Nothing is drawn because the game canvas replaces this screen as soon as it is shown.
	 */
	protected final void paint(Graphics g) {
	}

	/**
	 * Tells the player that the score was sent, over the game canvas, which comes back after.
	 */
	static void onSent() {
		Display.getDisplay(GUIMidlet.instance).setCurrent(
				new Alert("", "Đã gửi điểm", null, AlertType.INFO), GameCanvas.instance);
	}
}
