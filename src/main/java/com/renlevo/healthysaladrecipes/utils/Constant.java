/*
 * Mutable static fields shared across the app, each starting at zero or null.
 */
package com.renlevo.healthysaladrecipes.utils;

import android.util.DisplayMetrics;

public class Constant {
	public static DisplayMetrics metrics;
    public static int recipesOpened = 0;
    public static int TEXT_SIZE = 0;
	public static int animationid=0;
}
