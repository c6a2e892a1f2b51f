/*
 * The computer-controlled opponent. It looks for a ball coming toward it that has fallen back near
 * its launch speed, runs sideways to the matching lane, then jumps and kicks the ball back. update
 * first picks a target from PlayScreen.enemies, then runs state 0 (standing and ready to hit), 1
 * (running across lanes) or 2 (jumping). The first instance built is stored in the static instance
 * field, which Ball uses to call intercept. The image and enemyType are static and are replaced by
 * each construction.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameCanvas;

public final class Defender extends Sprite
{
    public static Image enemyImage;
    /**
     * Besides naming the image file, this picks the flag cell drawn in paint.
     */
    private static int enemyType;
	private int frameWidth;
	private int frameHeight;
	boolean hasTarget = false;
	private int targetLane;
    public static Defender instance;
    private int targetIndex = -1;

    public Defender(int startX, int startY, int enemyVariant)
    {
        x = startX;
        y = startY;
        direction = -1;
        enemyType = enemyVariant;
        // Only the first Defender built becomes instance; later ones leave it unchanged.
        if (instance == null) instance = this;
        animFrame = 0;
        try
        {
            enemyImage = Image.createImage("/actor" + enemyVariant + ".png");
        }
        catch (Exception e)
        {
            System.out.println("ERROR LOAD ENEMY");
        }
        // The sheet is split into six frames stacked vertically: the code uses 0-1 for idle, 2-3
        // for jumping, and 4-5 for running.
        frameHeight = enemyImage.getHeight() / 6; // 6-frame sprite sheet
        frameWidth = enemyImage.getWidth();
        lane = 1;
        active = true;
    }

    public final void paint(Graphics g)
    {
        g.drawRegion(enemyImage, 0, animFrame * frameHeight, frameWidth, frameHeight, 0, x, y, Graphics.BOTTOM | Graphics.HCENTER);
        // Score and flag go at the right edge, shifted in by offsetX.
        TextDrawer.draw(g, score + "", GameCanvas.screenWidth - 80 - GameCanvas.offsetX, 20, 2);
        g.drawRegion(Assets.flag, enemyType * 39, 0, 39, 26, 0, GameCanvas.screenWidth - 40 - GameCanvas.offsetX, 10, Graphics.TOP | Graphics.HCENTER);
    }

    public final void update()
    {
        // A new target is searched for only while there is no current one.
        if (!hasTarget)
        {
            targetIndex = -1;
            
            if (PlayScreen.enemies != null)
            {
                for (int i = 0; i < PlayScreen.enemies.length; i++)
                {
                    if (PlayScreen.enemies[i] != null)
                    {
                        // direction 1 means the ball is moving toward the defender, and speedY > 0
                        // means it is coming down.
                        if (PlayScreen.enemies[i].direction == 1 && PlayScreen.enemies[i].speedY > 0)
                        {
                            // spin holds the size of the launch speedY, so this holds once speedY
                            // is at least spin - 1. With spin 11, speedY 10 or more qualifies,
                            // which is roughly back at kick height.
                            if (PlayScreen.enemies[i].spin - PlayScreen.enemies[i].speedY <= 1)
                            {
                                hasTarget = true;
                                targetIndex = i;
                                break;
                            }
                        }
                    }
                }
            }

            if (targetIndex != -1 && PlayScreen.enemies[targetIndex].direction == 1)
            {
                // Mirrors the ball's lane: 0 becomes 2, 1 stays 1, and 2 becomes 0.
                targetLane = PlayScreen.abs(PlayScreen.enemies[targetIndex].lane - 2);
                if (targetLane > lane)
                {
                    // A higher target lane means running left at spacing / 6 per update, shown
                    // with frame 5; a lower lane means running right with frame 4.
                    speedX = -(PlayScreen.spacing / 6);
                    state = 1;
                    animFrame = 5;
                }
                else if (targetLane < lane)
                {
                    speedX = (PlayScreen.spacing / 6);
                    state = 1;
                    animFrame = 4;
                }
            }
        }

        switch (state)
        {
            // ------------------- DEFENDING
            case 0:
            {
                // The idle animation toggles between frames 0 and 1 every third tick.
                if (PlayScreen.tick % 3 == 0)
                    animFrame = (animFrame + 1) % 2;
                // The target is dropped once the ball is no longer flying or has landed.
                if (targetIndex != -1 && (PlayScreen.enemies[targetIndex].state != 1 || PlayScreen.enemies[targetIndex].landed))
                    hasTarget = false;
                if (targetIndex != -1 && hasTarget)
                {
                    if (PlayScreen.isClose(PlayScreen.enemies[targetIndex], this, reach) &&
                        PlayScreen.enemies[targetIndex].state == 1 &&
                        !PlayScreen.enemies[targetIndex].kickCooldown && !Ball.goalScored)
                    {
                        state = 2;
                        animFrame = 2;
                        PlayScreen.enemies[targetIndex].x = x - 3;
                        PlayScreen.enemies[targetIndex].direction = -1;
                        // The jump starts at speedY -4 and gains 2 per update, so it moves -4, -2,
                        // 0, 2, 4 over five updates and ends on the ground.
                        speedY = -4;
                        PlayScreen.enemies[targetIndex].kick(lane);
                        intercept(PlayScreen.enemies[targetIndex]);
                        PlayScreen.enemies[targetIndex].kickCooldown = true;
                        hasTarget = false;
                        targetIndex = -1;
                    }
                }
                break;
            }
            case 1: // ---------------- RUNNING to intercept
            {
                x += speedX;
                // A step that would leave the span lanes[0][0]..lanes[0][2] is undone.
                if (x < PlayScreen.lanes[0][0] || x > PlayScreen.lanes[0][2])
                    x -= speedX;

                // While running, lane changes by one per update no matter how far x has moved;
                // moving left (speedX < 0) counts lanes upward.
                if (lane != targetLane)
                {
                    if (speedX < 0)
                    {
                        lane++;
                        // Clamping also sets targetLane, so the next update takes the arrival
                        // branch and stops.
                        if (lane > 2)
                        {
                            lane = 2;
                            targetLane = lane;
                        }
                    }
                    else if (speedX > 0)
                    {
                        lane--;
                        if (lane < 0)
                        {
                            lane = 0;
                            targetLane = lane;
                        }
                    }
                }
                else if (lane == targetLane)
                {
                    speedX = 0;
                    state = 0;
                    // On arrival x snaps to the lane's position in lanes[1].
                    x = PlayScreen.lanes[1][lane];
                }
                y = GameCanvas.screenHeight - 80;
                break;
            }
            case 2: // ------------- JUMPING to kick ball
            {
                if (PlayScreen.tick % 3 == 0)
                {
                    animFrame++;
                    if (animFrame > 3) animFrame = 2;
                }
                y += speedY;
                speedY += 2;
                // After the five-update arc in the trace above, the net height change is 0, and y
                // is reset to the ground line anyway.
                if (speedY > 4) // landed
                {
                    state = 0;
                    speedY = 0;
                    y = GameCanvas.screenHeight - 80;
                    hasTarget = false;
                }
                break;
            }
        }
    }

    // intercept - redirect a ball this actor has hit, taking the lane
    // of the first ball in play when that ball qualifies
    // ball: the Ball to redirect
    public final void intercept(Sprite ball)
    {
        // Looks only at the first non-null ball. The given ball is redirected only when that ball
        // is not heading right, has a different speedY from the given ball, and has a variant that
        // differs by anything other than 2. In every other case, including a null or empty array,
        // the ball is left as it is.
        if (PlayScreen.enemies != null)
        {
            for (int i = 0; i < PlayScreen.enemies.length; i++)
            {
                if (PlayScreen.enemies[i] != null)
                {
                    if (PlayScreen.enemies[i].direction != 1 &&
                        ball.speedY != PlayScreen.enemies[i].speedY &&
                        PlayScreen.abs(PlayScreen.enemies[i].variant - ball.variant) != 2)
                    {
                        ball.lane = PlayScreen.enemies[i].lane;
                        // The row comes from this defender's lane and the column from the other
                        // ball's lane; defender lane 1 with ball lane 2 gives variant 5, so speedX
                        // -5 and speedY -11.
                        ball.variant = (lane * 3 + ball.lane);
                        ball.speedX = -Ball.velocityTable[ball.variant][0];
                        ball.speedY = Ball.velocityTable[ball.variant][1];
                        return;
                    }
                    else
                    {
                        return;
                    }
                }
            }
        }
    }

    public final int[] getPosition()
    {
        // Returns the centre x and a point 10 pixels below the top of the bottom-anchored frame.
        return new int[] { x, y - frameHeight + 10 };
    }

}
