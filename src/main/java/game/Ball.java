/*
 * A ball sprite that flies in an arc under gravity applied each update, is kicked back and forth
 * between the player and the defender, and scores when it reaches the ground. update runs three
 * states: 1 is flying, 3 is rising after the ground bounce, and 4 is falling and settling. kick
 * picks a new trajectory from velocityTable using the kicker's lane and a random sub-lane. The
 * static goalScored flag and the shared PlayScreen and GoalScreen fields tie a landing to the
 * score, the HUD and the goal animation.
 */
package game;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import unnamed.GameCanvas;

public final class Ball extends Sprite {
    public static boolean goalScored = false;

    /**
     * GoalScreen raises this to at most 4 and uses level - 1 to index its points table.
     */
    public static int level = 1;
    // velocity lookup: [speedX, speedY] per lane/index
    public static int[][] velocityTable = {
        {4, -11}, {5, -11}, {6, -12},
        {3, -9},  {4, -11}, {5, -11},
        {2, -7},  {3, -9},  {4, -11}
    };

    // offset added (times 20) to the RNG seed on each kick
    private int seedOffset;

    /**
     * Set on each kick and cleared once speedY reaches 0 at the top of the arc, so nobody can hit
     * the ball again while it is still rising.
     */
    public boolean kickCooldown;
    private Random r;
    private int frame;

    /**
     * Every ball starts in flight with variant 2, which gives speedX 6 and speedY -12, so spin is
     * 12. The slot value becomes the seed offset that kick uses.
     */
    public Ball(int startX, int startY, int startSpeedX, int slot)
    {
        kickCooldown = false;
        seedOffset = 0;
        direction = 1;
        x = startX;
        y = startY;
        variant = 2;
        lane = 2;
        speedX = velocityTable[variant][0];
        speedY = velocityTable[variant][1];
        spin = PlayScreen.abs(speedY);
        kickCooldown = false;
        seedOffset = slot;
        frame = 0;
        state = 1; // start in flight
        if (r == null)
        {
            r = new Random();
            long s = System.currentTimeMillis();
            r.setSeed(s);
        }
    }

    public final void paint(Graphics g)
    {
        // Cuts a 20x20 cell from a vertical strip; frame cycles 0 to 3.
        g.drawRegion(Assets.ball, 0, frame * 20, 20, 20, 0, x, y, Graphics.HCENTER | Graphics.BOTTOM);
    }

    public final void update()
    {
        // Moves to the next spin frame every second tick and wraps after 3, so the four-frame
        // strip loops.
        if (PlayScreen.tick % 2 == 0)
        {
            frame++;
            if (frame > 3)
                frame = 0;
        }

        switch (state)
        {
            case 1: // --------------------------- FLYING
            {
                // check ground collision
                if (y - 10 >= GameCanvas.screenHeight - 80)
                {
                    // Gives a small rebound: state 3 then rises for six updates (speedY -6 up to
                    // -1) before state 4 starts the fall.
                    speedY = -6;
                    if (!goalScored)
                    {
                        // award the point by the side of the screen the ball landed on
                        if (x < GameCanvas.halfWidth) PlayScreen.defender.score++;
                        else PlayScreen.player.score++;

                        if (x > GameCanvas.halfWidth)
                            GoalScreen.goalIndex = 0;
                        else
                            GoalScreen.goalIndex = 1;

                        PlayScreen.showHud = true;
                        // While goalScored is set, landings add no more points and neither the
                        // player nor the defender can intercept.
                        goalScored = true;
                    }
                    state = 3; // bounce
                    return;
                }

                // ==================== PLAYER INTERCEPTION
                if (PlayScreen.isClose(this, PlayScreen.player, PlayScreen.player.reach) &&
                    !kickCooldown && !goalScored)
                {
                    // Places the ball just ahead of the player at kick height, heading right
                    // (direction 1), before choosing the new trajectory.
                    x = PlayScreen.player.x + 3;
                    direction = 1;
                    y = GameCanvas.screenHeight - 116;
                    kick(PlayScreen.player.lane);
                    kickCooldown = true;
                }
                // ========================= defender interception
                else if (PlayScreen.isClose(this, PlayScreen.defender, PlayScreen.defender.reach) &&
                         !kickCooldown && !goalScored)
                {
                    // hit back
                    x = PlayScreen.defender.x - 3;
                    direction = -1;
                    y = GameCanvas.screenHeight - 116;
                    kick(PlayScreen.defender.lane);
                    // intercept may overwrite the trajectory that kick just chose.
                    Defender.instance.intercept(this);
                    // Defender state 0 is standing; this starts its jump state with an upward
                    // push.
                    if (PlayScreen.defender.state == 0) // defender is standing - make it jump
                    {
                        PlayScreen.defender.speedY -= 4;
                        PlayScreen.defender.state = 2;
                    }
                    PlayScreen.defender.hasTarget = false;
                    kickCooldown = true;
                }

                // Gravity adds one to speedY each update. A kick with speedY -12 rises 12+11+...+1
                // = 78 pixels before it turns down.
                y += speedY;
                speedY++;

                // Reaching the apex re-enables interception for the way down.
                if (speedY >= 0) kickCooldown = false;

                x += speedX;
                return;
            }
            case 3: // -------------------- bouncing up after hitting the ground
            {
                y += speedY;
                x += speedX;
                speedY++;
                // Once the rebound peaks, state 4 lets the ball fall back to the ground line.
                if (speedY == 0) state = 4;
                return;
            }
            case 4: // -------------------- falling back and settling on the ground
            {
                // check ground collision
                if (y >= GameCanvas.screenHeight - 80)
                {
                    // Clamps to the ground line each time the ball would go below it and sets
                    // landed, which the defender checks to drop its target.
                    y = GameCanvas.screenHeight - 80;
                    speedY = 0;
                    landed = true;
                }
                x += speedX;
                y += speedY;
                speedY++;
                return;
            }
        }
    }

    // kick - pick a new trajectory based on the kicker's lane
    // lane: lane of the sprite that kicked the ball
    public final void kick(int lane)
    {
        // The seed is the time plus seedOffset * 20, so balls in different slots kicked in the
        // same millisecond still get different seeds.
        r.setSeed(System.currentTimeMillis() + (seedOffset * 20));

        // Java's remainder keeps the sign, so abs turns -2..2 into a sub-lane from 0 to 2.
        this.lane = PlayScreen.abs(r.nextInt() % 3);
        if (direction == 1) this.y = GameCanvas.screenHeight - 116;

        // The kicker's lane picks the table row and the random sub-lane picks the column; for
        // example lane 1 and sub-lane 2 give variant 5, which is {5, -11}.
        variant = lane * 3 + this.lane;

        // Multiplying by direction sends the ball right for the player (1) and left for the
        // defender (-1).
        speedX = velocityTable[variant][0] * direction;
        speedY = velocityTable[variant][1];
        spin = PlayScreen.abs(speedY);
    }

    public final int[] getPosition()
    {
        // The ball is drawn bottom-anchored and 20 pixels tall, so y - 10 is its vertical centre.
        return new int[] { x, y - 10 };
    }
}
