/*
 * Holds a fixed array of 19 int resource ids for use as a styleable attribute set.
 */
package app.rating;

public final class StyleableIds {
    public static final int[] ids = {2130968688, 2130968689, 2130968919, 2130968920, 2130968921, 2130968925, 2130968926,
            2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968982,
            2130968992, 2130969302, 2130969457};
}
