/*
 * Draws uniform random integers: rollDie returns 1 to 6 and rollTriDie returns 1 to 3, because
 * nextInt(n) yields 0 to n-1 and one is added.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import java.util.Random;

public class GameEmojiUtil {

    /**
     * 获取1到6的随机数
     */
    public static int rollDie() {
        return new Random().nextInt(6) + 1;
    }

    /**
     * 获得1到3的随机数
     */
    public static int rollTriDie() {
        return new Random().nextInt(3) + 1;
    }
}
