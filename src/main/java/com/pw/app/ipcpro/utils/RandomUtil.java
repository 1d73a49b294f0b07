/*
 * Returns a pseudo-random int in [min, max); max must exceed min or nextInt throws.
 */
package com.pw.app.ipcpro.utils;

import java.util.Random;

public abstract class RandomUtil {
    public static int randomInt(int min, int max) {
        return new Random().nextInt(max - min) + min;
    }
}
