/*
 * A static goal overlay: a goal image drops from above the screen, rebounds once, and after a
 * timer runs out shows a hint and waits for any key. On that key it advances the level, shows the
 * win or lose prompt, or resets play for the next point, depending on the scores. It then restores
 * its animation fields so the next goal starts from above the screen again.
 */
package game;

import javax.microedition.lcdui.Graphics;

import unnamed.GameCanvas;
import unnamed.ResourceText;

public final class GoalScreen extends BaseScreen
{
    private static int goalX;
    private static int goalY;
    private static int bounceSpeed = 0;
    private static int bounceDamping = 6;
    private static int timer;
    private static boolean bouncing;
    /**
     * Indexed by Ball.level - 1, so levels 1 to 4 add 100, 300, 600 and 1200 points.
     */
    private static int[] pointsPerLevel = { 100, 300, 600, 1200 };

    /**
     * Split into lines once, when the class loads.
     */
    private static String[] hintLines = TextDrawer.wrap("Nh\u1ea5n ph\u00edm b\u1ea5t k\u1ef3 \u0111\u1ec3 ti\u1ebfp t\u1ee5c", 125);

    // index into Assets.goals[] to display
    public static int goalIndex = 0;

    public static void reset()
    {
        timer = 40;
        bouncing = false;
        goalX = GameCanvas.halfWidth;
        // Places the image just above the top edge, ready to drop in.
        goalY = -Assets.goals[0].getHeight();
    }

    public static void paintGoal(Graphics g)
    {
        // The final win view appears on level 4 once the player has 5 points.
        if (Ball.level >= 4 && PlayScreen.player.score >= 5)
        {
            // draw cup + goal if game won
            g.drawImage(Assets.cup, GameCanvas.halfWidth, GameCanvas.halfHeight - 10, Graphics.HCENTER | Graphics.BOTTOM);
            g.drawImage(Assets.goals[0], GameCanvas.halfWidth, GameCanvas.halfHeight, Graphics.TOP | Graphics.HCENTER);
        }
        else
        {
            g.drawImage(Assets.goals[goalIndex], goalX, goalY, Graphics.TOP | Graphics.HCENTER);
            // The hint appears only once the timer has gone below zero.
            if (timer < 0)
            {
                for (int s = 0; s < hintLines.length; s++)
                {
                    TextDrawer.draw(g, hintLines[s], GameCanvas.halfWidth, GameCanvas.halfHeight + 40 + (s * 20),
                        2);
                }
            }
        }
    }

    public static void updateGoal()
    {
        // Everything is frozen while a dialog is open.
        if (BaseScreen.dialogOpen) return;
        if (!bouncing)
        {
            // The drop speeds up by 2 per update, moving 0, 2, 4, 6 and so on until goalY passes
            // halfHeight.
            if (goalY <= GameCanvas.halfHeight) 
            {
                goalY += bounceSpeed;
                bounceSpeed += 2;
            }
            else
            {
                bouncing = true;
            }
        }
        else
        {
            // The timer falls 6 per update from 40 and goes negative after seven updates. Over
            // those updates goalY moves up 6, 4, 2, 0, -2, -4, -6, so the net change is 0.
            bounceSpeed = 2;
            if (timer >= 0)
            {
                timer -= 6;
                goalY -= bounceDamping;
                bounceDamping -= 2;
            }
            else
            {
                bouncing = false;
            }
        }

        if (timer < 0)
        {
            // Any pressed key flag ends the wait; the first one found is acted on.
            for (int k = 0; k < GameCanvas.keyPressedFlags.length; k++)
            {
                if (GameCanvas.keyPressedFlags[k]) // continue when any key is pressed
                {
                    if (PlayScreen.player.score >= 5)
                    {
                        PlayScreen.score += pointsPerLevel[Ball.level - 1];
                        if (Ball.level < 4)
                        {
                            // Next level: the menu selection moves on, the match score is cleared,
                            // and Ball.level goes up before the menu is shown.
                            MenuScreen.selection++;
                            PlayScreen.player.score = 0;
                            PlayScreen.reset();
                            Ball.level++;
                            GameCanvas.setScreen(new MenuScreen());
                        }
                        else
                        {
                            BaseScreen.showConfirm(ResourceText.winPrompt, PlayScreen.instance);
                        }
                    }
                    else if (PlayScreen.defender.score >= 5)
                    {
                        BaseScreen.showConfirm(ResourceText.losePrompt, PlayScreen.instance);
                    }
                    else
                    {
                        PlayScreen.reset();
                    }
                    // The rebound leaves bounceDamping at -8 and bounceSpeed raised, so both must
                    // go back to their starting values for the next drop to look the same.
                    timer = 40;
                    bounceSpeed = 0;
                    bounceDamping = 6;
                    bouncing = false;
                    goalY = -Assets.goals[0].getHeight();
                    return;
                }
            }
        }
    }
}
