package app.image.codec;

/**
 * The preferred format for images to be decoded.
 */
public enum DecodeFormat {
    /**
     * Always use the ARGB_8888 format.
     */
    ALWAYS_ARGB_8888,
    /**
     * Prefer the ARGB_8888 format.
     */
    PREFER_ARGB_8888,
    /**
     * Prefer the RGB_565 format.
     */
    PREFER_RGB_565;

    /**
     * The default format, {@link #PREFER_RGB_565}.
     */
    public static final DecodeFormat DEFAULT = PREFER_RGB_565;
}
