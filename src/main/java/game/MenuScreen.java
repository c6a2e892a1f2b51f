/*
 * Level-intro screen. It draws the sky, the tiled ground, the backdrop and a 2x2 grid of flag
 * cells 1 to 4, with a blinking highlight behind the cell chosen by selection. After 51 updates it
 * resets PlayScreen, places the defender for that selection and switches to play.
 */
package game;

import javax.microedition.lcdui.Graphics;

import unnamed.GameCanvas;

public final class MenuScreen extends BaseScreen
{
    public static int selection = 1;

    private boolean blink;
    private int tick;

    public final void paint(Graphics g)
    {
        g.setColor(0x73caff);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Starting at width % 94 puts the tiles flush with x = 0; for a width of 240 they land at
        // 188, 94, 0 and -94.
        for (int i = GameCanvas.screenWidth % 94; i < GameCanvas.screenWidth + 94; i += 94)
            g.drawImage(Assets.background, GameCanvas.screenWidth - i, GameCanvas.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
        g.drawImage(Assets.background1, centerX, height, Graphics.HCENTER | Graphics.BOTTOM);

        if (blink) g.setColor(0xFF0000);
        else g.setColor(0xFF);
        int i = 0;
        // offset highlight column based on selection
        if (selection % 2 == 0) i = 1;
        // 80: column spacing; 41,28: highlight size; 18/-42: row offset
        g.fillRect(GameCanvas.halfWidth - 60 + (i * 80), GameCanvas.halfHeight - 2 + (selection > 2 ? 18 : -42), 41, 28);
        for (i = 0; i < 2; i++)
        {
            // 40: flag X offset from center; 30: row offset; 80: column spacing
            g.drawRegion(Assets.flag, (i + 1) * 39, 0, 39, 26, 0,
                GameCanvas.halfWidth - 40 + (i * 80), GameCanvas.halfHeight - 30, Graphics.HCENTER | Graphics.VCENTER);
            g.drawRegion(Assets.flag, (i + 3) * 39, 0, 39, 26, 0,
                GameCanvas.halfWidth - 40 + (i * 80), GameCanvas.halfHeight + 30, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void paintStatusBar(Graphics g) {}

    protected final void update()
    {
        tick++;
        // The highlight flips between red and blue every second tick.
        if (tick % 2 == 0) blink = !blink;
        if (tick > 50)
        {
            tick = 0;
            // init runs before placeDefender so the new selection applies to fresh play state.
            PlayScreen.instance.init();
            PlayScreen.placeDefender(selection);
            GameCanvas.setScreen(PlayScreen.instance);
        }
    }
}
