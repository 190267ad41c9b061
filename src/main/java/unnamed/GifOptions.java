package unnamed;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class GifOptions {
  /**
   * Defaults: DecodeFormat.DEFAULT, and animation enabled because the disable flag is false.
   */
  public static final Option<DecodeFormat> decodeFormatOption =
      Option.memory(
          "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

  public static final Option<Boolean> disableAnimationOption =
      Option.memory(
          "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
