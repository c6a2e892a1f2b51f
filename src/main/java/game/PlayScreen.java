/*
 * Main play screen, a lazily built singleton whose game state is all static. init must run before
 * paint or update, since it builds the lanes, ball slots and player. Each update steps the
 * countdown, the defender and the player's state. When the player meets a ball in state 1 he jumps
 * and kicks it. After the countdown it also takes lane-change input, adds balls over time up to
 * five slots and removes landed ones. reset starts a new round, and resetAll a new game.
 */
package game;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import unnamed.GameCanvas;
import unnamed.MenuItem;

public final class PlayScreen extends BaseScreen {

    /**
     * x positions of the three lanes: row 0 is the player's side and row 1 mirrors it across
     * halfWidth.
     */
    public static int[][] lanes;
    public static int spacing = 8 * 22;

    public static Ball[] enemies;
    public static Defender defender;
    public static Player player;
    public static int score = 0;
    public static int tick = 0;
    
    private static Random random;
    private static int spawnTimer = 0;
    /**
     * Number of slots spawnEnemy may fill; it grows by one each time spawnTimer hits zero, is
     * capped at the slot count and drops by one when a ball lands.
     */
    private static int maxEnemies = 1;
    private static boolean spawnPending = false;
    
    /**
     * Counts down once every 10 ticks; reaching zero sets countdownOver, which is what lets play
     * input and balls run.
     */
    private static int countdown = 5;
    private static boolean countdownOver = false;
    public static PlayScreen instance;
    
    public static boolean showHud;
    
    public PlayScreen() {
        GoalScreen.reset();
    }
    
    /**
     * Only builds the object; callers still have to call init.
     */
    public static PlayScreen getInstance() {
        if (instance == null) {
            instance = new PlayScreen();
        }
        return instance;
    }
    
    public final void init() {
        if (rightButton == null)
            rightButton = new MenuItem("Thoát", new ConfirmQuitAction(this));
        
        random = new Random();
        random.setSeed(System.currentTimeMillis());

        // Lanes with halfWidth 120 are {42, 72, 101} and {198, 168, 139}, since spacing / 3 is 58
        // and spacing / 6 is 29; both arrays are built once and kept across later init calls.
        if (lanes == null) {
            lanes = new int[2][3];
            lanes[0][0] = GameCanvas.halfWidth - 13 * 6;
            lanes[0][1] = GameCanvas.halfWidth - spacing / 3 + 10;
            lanes[0][2] = GameCanvas.halfWidth - spacing / 6 + 10;
            lanes[1][0] = GameCanvas.halfWidth + 13 * 6;
            lanes[1][1] = GameCanvas.halfWidth + spacing / 3 - 10;
            lanes[1][2] = GameCanvas.halfWidth + spacing / 6 - 10;
        }
        if (enemies == null) {
        	enemies = new Ball[5];
        }
        // A fresh player is made on every init, in lane 0 on the ground line at screenHeight - 80.
        player = new Player(lanes[0][0], GameCanvas.screenHeight - 80);
    }

    /**
     * The defender starts from the middle lane of the right-hand row, at the player's height.
     */
    public static void placeDefender(int variant) {
        defender = new Defender(lanes[1][1], GameCanvas.screenHeight - 80, variant);
    }
    
    /**
     * Fills the first empty slot among the first maxEnemies at lane 0 and ball height, and sets
     * the wait before the next growth, e.g. slot 2 gives 200 frames; with no free slot it does
     * nothing and spawnTimer is left alone.
     */
    private static void spawnEnemy() {
        for (int i = 0; i < maxEnemies; i++) {
            if (enemies[i] == null) {
                enemies[i] = new Ball(
                    lanes[0][0],
                    GameCanvas.screenHeight - 116, 1,i);
                spawnTimer = 140 + i * 30;
                return;
            }
        }
    }

    public final void paint(Graphics g) {
    	g.setColor(0x73caff);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

    	int a=  188/2;
    	int xStart = GameCanvas.screenWidth % (a);
        for (int x = xStart; x < GameCanvas.screenWidth + a; x += a) {
            g.drawImage(Assets.background, GameCanvas.screenWidth - x, GameCanvas.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
        g.drawImage(Assets.background1, GameCanvas.halfWidth, GameCanvas.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);

        player.paint(g);
        if (defender != null) {
            defender.paint(g);
        }
        
        // Until the countdown ends, the remaining count is drawn at ball height in place of the
        // balls; landed balls are never drawn.
        if (countdownOver) {
            for (int i = 0; i < enemies.length; i++) {
                if (enemies[i] != null && !enemies[i].landed) {
                    enemies[i].paint(g);
                }
            }
        } else {
            TextDrawer.draw(g, String.valueOf(countdown), GameCanvas.halfWidth, GameCanvas.screenHeight - 116, 2);
        }
        TextDrawer.draw(g, "Trận " + Ball.level, GameCanvas.halfWidth, 5, 2);
        if(showHud) GoalScreen.paintGoal(g);
    }

    public final void paintStatusBar(Graphics g) {
    }

    protected final void update() {
    	// tick wraps after 10000; the countdown drops at ticks 10, 20 and on, so it reaches zero
    	// on the 50th update after tick starts at 0.
    	if(tick < 10000) tick++;
    	else tick = 0;
    	if(tick%10 == 0 && !countdownOver) {
    		countdown--;
    		if(countdown <= 0) {
    			countdownOver = true;
    		}
    	}
    	
        if (defender != null) {
            defender.update();
        }
        Player player1 = player;
        // State 0 stands and checks for kicks, state 1 changes lane, and state 2 is the kick jump.
        switch (player1.state) {
        case 0:
            if (tick % 3 == 0) {
                player1.animFrame++;
                if (player1.animFrame > 1) {
                    player1.animFrame = 0;
                }
            }

            for (int i = 0; i < enemies.length; i++) {
                if (enemies[i] != null && isClose(enemies[i], player1, 20)) {
                    // A kick needs a ball in state 1, off cooldown, with no goal pending; the ball
                    // is snapped to the player's feet and the player jumps with speedY -4.
                    if (enemies[i].state == 1 && !enemies[i].kickCooldown && !Ball.goalScored) {
                        player1.state = 2;
                        player1.animFrame = 2;
                        enemies[i].x = player1.x + 3;
                        enemies[i].y = GameCanvas.screenHeight - 116;
                        enemies[i].direction = 1;
                        player1.speedY = -4;
                        enemies[i].kickCooldown = true;
                        Ball ball = enemies[i];
                        Player kicker = player1;
                        
                        if (enemies != null) {
                            for (int i1 = 0; i1 < enemies.length; i1++) {
                                if (enemies[i1] != null && enemies[i1].speedY > 0 && enemies[i1].direction == -1) {
                                    int currGap = -enemies[i1].y + (kicker.y - kicker.frameHeight);
                                    
                                    if (currGap < 20) {
                                        enemies[i1].getClass();
                                        ball.getClass();
                                    }
                                }
                            }
                        }
                        enemies[i].kick(player1.lane);
                    }
                }
            }
            break;

        case 1:
            // The lane's x overrides any step here, so a lane change completes within one frame
            // and returns to state 0.
            player1.x += player1.speedX;
            if (player1.x < lanes[0][0] || player1.x > lanes[0][2]) {
                player1.x -= player1.speedX;
            }
            player1.speedX = 0;
            player1.x = lanes[0][player1.lane];
            player1.state = 0;
            player1.y = GameCanvas.screenHeight - 80;
            break;

        case 2:
            if (tick % 3 == 0) {
                player1.animFrame++;
                if (player1.animFrame > 3) {
                    player1.animFrame = 2;
                }
            }

            // The jump moves y by -4, -2, 0, +2 and +4, then ends on the fifth frame with speedY
            // 6, back on the ground line.
            player1.y += player1.speedY;
            player1.speedY += 2;

            if (player1.speedY > 4) {
                player1.state = 0;
                player1.speedY = 0;
                player1.y = GameCanvas.screenHeight - 80;
            }
            break;
        }
    	if(showHud) GoalScreen.updateGoal();

        // Before the countdown ends, no input, spawning or ball movement happens.
        if(!countdownOver) return;
    	if(!Ball.goalScored) {
    		// The tap is consumed here; taps above the bottom 51 px press key 6 on the right half
    		// or key 4 on the left half, and a tap exactly on the middle x presses neither.
    		if(GameCanvas.pointerClicked) {
    			GameCanvas.pointerClicked = false;
    			if (GameCanvas.pointerY <= GameCanvas.screenHeight - 51) {
    				if (GameCanvas.pointerX > GameCanvas.screenWidth/2) // right
    					GameCanvas.keyPressedFlags[6] = true;
    				if (GameCanvas.pointerX < GameCanvas.screenWidth/2) // left
    					GameCanvas.keyPressedFlags[4] = true;
    			}
    		}
    		
    		// The lane is clamped to 0 through 2; state 1 is applied by the switch on the next
    		// update.
    		if(GameCanvas.keyPressedFlags[4]) {
    			player.speedX = -spacing / 6;
                player.lane--;
                if (player.lane < 0) {
                	player.lane = 0;
                }
                player.animFrame = 4;
                player.state = 1;
    		} else if(GameCanvas.keyPressedFlags[6]) {
    			player.speedX = spacing / 6;
                player.lane++;
                if (player.lane > 2) {
                	player.lane = 2;
                }
                player.animFrame = 5;
                player.state = 1;
    		}
    		
    		// The timer stops at -1, so it passes zero only once per value set by spawnEnemy or
    		// reset.
    		if (spawnTimer > -1) {
    			spawnTimer--;
    		}
    		if (spawnTimer == 0) {
    			maxEnemies++;
    			if (maxEnemies > enemies.length) {
    				maxEnemies = enemies.length;
    			}
    			spawnPending = true;
    		}
    		if (spawnPending && !Ball.goalScored) {
    			spawnEnemy();
    			spawnPending = false;
    		}
    		
    		boolean finished = true;
    		for (int i = 0; i < enemies.length; i++) {
    			if (enemies[i] != null) {
    				finished = false;
    				break;
    			}
    		}
    		// With no balls left and no kick running, the round restarts with a single ball; this
    		// requires defender to be non-null.
    		if (finished && !Ball.goalScored) {
    			maxEnemies = 1;
    			defender.hasTarget = false;
    			spawnEnemy();
    			// Returning skips the ball updates for this frame.
    			return;
    		}
    	}
    	     
        // A landed ball frees its slot and lowers maxEnemies, so spawnEnemy can refill it later.
        for (int i = 0; i < enemies.length; i++) {
            if (enemies[i] != null) {
                enemies[i].update();
                if (enemies[i].landed) {
                    enemies[i] = null;
                    maxEnemies--;
                }
            }
        }
    }

    /**
     * Uses Manhattan distance, strictly below dist: points (10, 0) and (0, 5) are 15 apart, so a
     * limit of 20 gives true.
     */
    public static boolean isClose(Sprite a, Sprite b, int dist) {
        int x1 = a.getPosition()[0];
        int y1 = a.getPosition()[1];
        int x2 = b.getPosition()[0];
        int y2 = b.getPosition()[1];
        int distance = abs(x2 - x1) + abs(y2 - y1);
        if (distance < (dist)) {
            return true;
        }
        return false;
    }
    
    /**
     * Clears balls for a new round but keeps level, score and the countdown; defender must exist.
     */
    public static void reset() {
        // maxEnemies is left as it was; spawnTimer 140 delays the next added ball by 140 frames.
        for (int i = 0; i < enemies.length; i++) {
            enemies[i] = null;
        }
        defender.hasTarget = false;
        tick = 0;
        Ball.goalScored = false;
        spawnTimer = 140;
        showHud = false;
    }
    
    /**
     * Full restart back to level 1. defender.hasTarget is set before defender is nulled, so
     * defender must not already be null here.
     */
    public static void resetAll() {
        // Zeros player.score but not PlayScreen.score, which QuitAction and SubmitScoreAction zero
        // themselves; it also clears Defender.enemyImage and sets MenuScreen.selection to 1.
        for (int i = 0; i < enemies.length; i++) {
            enemies[i] = null;
        }
        Ball.level = 1;
        Ball.goalScored = false;
        Defender.enemyImage = null;
        player.score = 0;
        player.active = false;
        countdown = 5;
        countdownOver = false;
        defender.hasTarget = false;
        tick = 0;
        spawnTimer = 140;
        defender = null;
        showHud = false;
        MenuScreen.selection = 1;
    }

    /**
     * For Integer.MIN_VALUE the negation overflows and the same negative value comes back.
     */
    public static int abs(int x) {
        return x > 0 ? x : -x;
    }
}
