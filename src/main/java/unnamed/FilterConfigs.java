/*
 * Holds the sixteen filter strings in one array, four per group in button order, so the groups use
 * indexes 0–3, 4–7, 8–11 and 12–15.
 */
package unnamed;

/**
 * The filter configs, one for each filter button of the four groups (classic, modern, selfie,
 * blend). A button's tag is its index here.
 */
public class FilterConfigs {
    /**
     * Each entry chains one or more steps, each starting with @ and followed by a name and
     * numbers. The order of entries must stay as it is, because a button's tag is used as the
     * index: the third selfie button has tag 10 and gets configs[10].
     */
    public static final String[] configs = {
            // classic: mono, sepia, fade, warm
            "@adjust saturation 0",
            "@adjust saturation 0 @adjust whitebalance 0.4 1",
            "@adjust contrast 0.7 @adjust brightness 0.1",
            "@adjust whitebalance 0.3 1",
            // modern: vivid, cool, pop, film
            "@adjust saturation 1.6",
            "@adjust whitebalance -0.3 1",
            "@adjust contrast 1.4 @adjust saturation 1.3",
            "@adjust contrast 1.2 @vignette 0.2 0.9",
            // selfie: soft, glow, rosy, clear
            "@beautify bilateral 100 3.5 2",
            "@adjust exposure 0.3",
            "@adjust whitebalance 0.2 1.2",
            "@adjust sharpen 1.5",
            // blend: dream, dusk, mist, candy
            "@adjust brightness 0.2 @vignette 0.1 0.8",
            "@adjust exposure -0.3 @adjust whitebalance 0.4 1",
            "@adjust contrast 0.6 @adjust saturation 0.7",
            "@adjust saturation 1.4 @adjust whitebalance 0.1 1.3"};
}
