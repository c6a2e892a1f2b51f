/*
 * Shows the logo on black for 30 updates. It then recomputes the GameCanvas screen metrics from
 * the canvas's current height and opens a sound prompt whose choices run SoundOnAction or
 * ContinueAction. splashTimer and logo are static, so the wait happens once per run and the image
 * is loaded only once. The dialogOpen check stops the prompt being rebuilt on every frame while it
 * is shown.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.GameCanvas;
import unnamed.MenuItem;

public final class SplashScreen extends BaseScreen {

	private static int splashTimer = 30;
	private static Image logo;

	public SplashScreen() {
		try {
			// A failed load leaves logo null, and paint then draws only the black fill.
			if (logo != null) return;
			logo = Image.createImage("/logo.png");
            
		} catch (Exception e) {
			System.out.println("error load splash img");
		}

	}

	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.screenWidth, 320);
		if(logo != null)
			g.drawImage(logo, GameCanvas.halfWidth, GameCanvas.halfHeight, Graphics.VCENTER | Graphics.HCENTER);
	}

	public final void paintStatusBar(Graphics g) {
		// Once the wait is over, a light strip 21 px tall is drawn along the bottom 20 px.
		if (splashTimer <= 0) {
			g.setColor(0xb1f7f7);
			g.fillRect(0, GameCanvas.screenHeight - 20, GameCanvas.screenWidth, 21);
		}
	}

	public final void update() {
		if (splashTimer > 0) {
			--splashTimer;
		} else {
	        // The halves and quarters are rederived by shifts, e.g. height 320 gives halfHeight
	        // 160 and quarterHeight 80.
	        GameCanvas.screenHeight = GameCanvas.instance.getHeight();
	        GameCanvas.halfWidth = GameCanvas.screenWidth >> 1;
	        GameCanvas.quarterWidth = GameCanvas.screenWidth >> 2;
	        GameCanvas.halfHeight = GameCanvas.screenHeight >> 1;
	        GameCanvas.quarterHeight = GameCanvas.screenHeight >> 2;
	        BaseScreen.height = GameCanvas.screenHeight;
			if (!BaseScreen.dialogOpen) {
				BaseScreen.showDialog("Bật âm thanh", new MenuItem("Có", new SoundOnAction(this)),
						new MenuItem("Không", new ContinueAction(this)));
			}
		}
	}
}
