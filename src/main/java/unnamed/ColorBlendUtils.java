package unnamed;

import android.graphics.Color;

public final class ColorBlendUtils {
    public static final int BLEND_MODE_NORMAL = 0;

    static {
        new ThreadLocal<>();
    }

    public static int blend(int backColor, int frontColor) {
        int frontAlpha = Color.alpha(frontColor);
        int backAlpha = Color.alpha(backColor);
        int blendedAlpha = 255 - (255 - backAlpha) * (255 - frontAlpha) / 255;

        return Color.argb(
            blendedAlpha,
            blendChannel(Color.red(backColor), backAlpha, Color.red(frontColor), frontAlpha, blendedAlpha),
            blendChannel(Color.green(backColor), backAlpha, Color.green(frontColor), frontAlpha, blendedAlpha),
            blendChannel(Color.blue(backColor), backAlpha, Color.blue(frontColor), frontAlpha, blendedAlpha)
        );
    }

    public static int blendChannel(int backChannel, int backAlpha, int frontChannel, int frontAlpha, int blendedAlpha) {
        if (blendedAlpha == 0) return 0;
        return ((255 - backAlpha) * (frontChannel * frontAlpha) + backChannel * 255 * backAlpha) / (blendedAlpha * 255);
    }
}
