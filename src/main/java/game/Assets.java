/*
 * Loads the shared images into static fields that the screens and sprites draw from. Each field is
 * loaded only while it is still null, so calling this again keeps images that are already loaded.
 * Any exception is caught and printed, and fields that were not reached stay null.
 */
package game;

import javax.microedition.lcdui.Image;

public final class Assets {
    public static Image menuBackground;
    public static Image[] numbers;
    public static Image background1;
    public static Image flag;
    public static Image[] goals;
    public static Image cup;
    public static Image background;
    public static Image ball;

    public static void loadImages() {
        try {
            if (flag == null) flag = Image.createImage("/flag.png");
            if (cup == null) cup = Image.createImage("/cup.png");
            // goals holds two goal pictures; GoalScreen chooses one of them through its goalIndex.
            if (goals == null) {
                goals = new Image[2];
                goals[0] = Image.createImage("/goal0.png");
                goals[1] = Image.createImage("/goal1.png");
            }
            if (menuBackground == null) menuBackground = Image.createImage("/bkgMenu.png");
            if (background1 == null) background1 = Image.createImage("/bk1.png");
            if (background == null) background = Image.createImage("/bk.png");
            if (ball == null) ball = Image.createImage("/ball.png");
            if (numbers == null) {
                // The eight digit images come from paths built from the loop index, "/0.png" up to
                // "/7.png".
                numbers = new Image[8];
                for (int i = 0; i < numbers.length; i++)
                    numbers[i] = Image.createImage("/" + i + ".png");
            }
        } catch (Exception e) {
            // One catch covers every load, so the first failure skips all later loads in this
            // call; a later call tries again only for fields that are still null.
            System.out.println("ERROR LOAD RES");
        }
        ball.getHeight();
        ball.getWidth();
    }
}
