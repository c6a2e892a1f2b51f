package game;

/**
 * Base sprite class for movable game objects (players, ball, etc).
 * Holds position, velocity, lane, state and animation data.
 */
public abstract class Sprite
{
    /** Horizontal position (pixels) */
    public int x;
    /** Vertical position (pixels) */
    public int y;
    /** Magnitude of the vertical speed set by the last kick */
    public int spin;
    /** Horizontal velocity (pixels per update) */
    public int speedX;
    /** Vertical velocity (pixels per update) */
    public int speedY;
    /** Movement direction: 1 or -1, -2=uninitialized */
    public int direction = -2;
    /** Current state; its meaning depends on the subclass */
    public int state;
    /** Index into Ball.velocityTable (lane * 3 + sub-lane) */
    public int variant;
    /** Current formation lane (0-2) */
    public int lane;
    /** Animation frame index */
    public int animFrame;
    /** Whether sprite is active in the game */
    public boolean active;
    /** Whether sprite has come to rest on the ground */
    public boolean landed = false;
    /** Score/goal count */
    public int score;
    /** Hit detection radius (pixels) */
    public int reach = 20;

    /** @return {x, y} position array */
    public int[] getPosition()
    {
        // The base returns null; subclasses supply the contact point.
        return null;
    }
}
