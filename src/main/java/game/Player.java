/*
 * The user's sprite. It draws one frame of a 6-frame actor sheet, mirrored, then its match score,
 * flag cell 0 and the running total points on the left side of the screen. This class has no
 * movement code, so the position, lane and frame are set by other code.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameCanvas;

public final class Player extends Sprite {
    private static Image actorImage;
    public int frameHeight;
    private int frameWidth;

    public Player(int px, int py)
    {
        x = px;
        y = py;
        lane = 0;
        animFrame = 0;
        try
        {
            // The image is static, so it is loaded once and shared by every Player.
            if (actorImage == null) actorImage = Image.createImage("/actor0.png");
        }
        catch (Exception e)
        {
            System.out.println("ERROR LOAD ACTOR");
        }
        // image is 6-frame sprite sheet: each frame is frameHeight tall
        frameHeight = actorImage.getHeight() / 6;
        frameWidth = actorImage.getWidth();
        active = false;
    }

    public final void paint(Graphics g)
    {
        // Transform 2 is the MIDP mirror transform, so the actor faces the other way from the
        // defender's sheet.
        g.drawRegion(actorImage, 0, animFrame * frameHeight, frameWidth, frameHeight, 2,
            x, y, Graphics.BOTTOM | Graphics.HCENTER);
        TextDrawer.draw(g, score + "", GameCanvas.offsetX + 80, 20, 2);
        g.drawRegion(Assets.flag, 0, 0, 39, 26, 0, GameCanvas.offsetX + 40, 10,
            Graphics.TOP | Graphics.HCENTER);
        TextDrawer.draw(g, "\u0110i\u1ec3m: " + PlayScreen.score, GameCanvas.offsetX + 25, 40,
            0);
    }

    public final int[] getPosition()
    {
        // Returns the centre x and a point 10 pixels below the top of the bottom-anchored frame.
        return new int[] { x, y - frameHeight + 10 };
    }
}
