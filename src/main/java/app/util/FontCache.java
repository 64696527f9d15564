/*
 * Shared holder for Typefaces keyed by their font asset path.
 */
package app.util;

import android.graphics.Typeface;

import androidx.collection.ArrayMap;

/**
 * Typefaces by asset path, so that each font file is loaded once.
 */
public class FontCache {
    public static FontCache instance;
    public final ArrayMap<String, Typeface> cache = new ArrayMap<>();
}
