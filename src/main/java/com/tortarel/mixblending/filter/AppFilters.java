package com.tortarel.mixblending.filter;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

/** The editor's filters: brightness, contrast, saturation, then a colour overlay (depth, red, green, blue). */
public class AppFilters {
    /**
     * The sub-filters run in the order added, each on the previous output. Every public method
     * here that returns a Filter is picked up by EditTest, which expects 17 that all look
     * different.
     */
    private static Filter filter(int brightness, float contrast, float saturation, int depth, float red, float green, float blue) {
        Filter filter = new Filter();
        filter.addSubFilter(new BrightnessSubFilter(brightness));
        filter.addSubFilter(new ContrastSubFilter(contrast));
        filter.addSubFilter(new SaturationSubfilter(saturation));
        filter.addSubFilter(new ColorOverlaySubfilter(depth, red, green, blue));
        return filter;
    }

    /** Dark, crisp and cool, as under the stars. */
    public static Filter getStarLitFilter() {
        return filter(-15, 1.3f, 1.1f, 40, 0.2f, 0.3f, 0.8f);
    }

    /**
     * Slightly brighter and muted, under a strong blue overlay.
     */
    public static Filter getBlueMessFilter() {
        return filter(5, 1f, 0.8f, 70, 0.2f, 0.4f, 1f);
    }

    /** Bright, vivid and a little pink. */
    public static Filter getAweStruckVibeFilter() {
        return filter(10, 1.2f, 1.5f, 30, 1f, 0.4f, 0.7f);
    }

    /**
     * A little more contrast under a yellow-green overlay.
     */
    public static Filter getLimeStutterFilter() {
        return filter(0, 1.1f, 1f, 60, 0.6f, 1f, 0.2f);
    }

    /** Dim, muted and deep blue. */
    public static Filter getNightWhisperFilter() {
        return filter(-35, 1f, 0.6f, 50, 0.1f, 0.1f, 0.4f);
    }

    /** Washed out by warm light. */
    public static Filter getLensFlareFilter() {
        return filter(40, 0.9f, 1f, 50, 1f, 0.9f, 0.6f);
    }

    /**
     * Saturation 0 turns the picture grey first, so the strong brown overlay at depth 90 tints a
     * grey image.
     */
    public static Filter getSepiaFilter() {
        return filter(0, 1f, 0f, 90, 0.44f, 0.26f, 0.08f);
    }

    /** Bright, crisp and vivid. */
    public static Filter getSparkleFilter() {
        return filter(20, 1.3f, 1.3f, 0, 0f, 0f, 0f);
    }

    /** Strong contrast and colour, slightly yellow, as a toy camera. */
    public static Filter getLomoLightFilter() {
        return filter(0, 1.4f, 1.2f, 25, 1f, 0.9f, 0.3f);
    }

    /** Soft, faded and creamy, as old film. */
    public static Filter getAnalogueFilter() {
        return filter(10, 0.85f, 0.7f, 40, 0.9f, 0.8f, 0.6f);
    }

    /** Warm orange morning light. */
    public static Filter getEarlybirdFilter() {
        return filter(5, 0.9f, 0.8f, 60, 1f, 0.75f, 0.45f);
    }

    /**
     * More contrast and colour under a strong purple overlay.
     */
    public static Filter getNebulaFilter() {
        return filter(0, 1.2f, 1.1f, 70, 0.6f, 0.2f, 0.8f);
    }

    /** Black and white with strong tones. */
    public static Filter getTonalityFilter() {
        return filter(0, 1.3f, 0f, 0, 0f, 0f, 0f);
    }

    /** Light, soft and a little yellow, as an instant print. */
    public static Filter getPolaroidFilter() {
        return filter(15, 0.9f, 0.9f, 30, 1f, 0.95f, 0.8f);
    }

    /** Flat and muted, as a matte print. */
    public static Filter getMatterFilter() {
        return filter(-5, 0.75f, 0.5f, 0, 0f, 0f, 0f);
    }

    /**
     * Only saturation changes, lowered to 0.3; brightness, contrast and overlay stay neutral.
     */
    public static Filter getDesaturatedFilter() {
        return filter(0, 1f, 0.3f, 0, 0f, 0f, 0f);
    }

    /** Bright with a red-orange glow, as light leaking into a camera. */
    public static Filter getLightleaksFilter() {
        return filter(25, 1f, 1f, 50, 1f, 0.4f, 0.2f);
    }
}
