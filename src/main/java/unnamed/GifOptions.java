package unnamed;

public final class GifOptions {
  /**
   * Defaults: DecodeFormat.c, and animation enabled because the disable flag is false.
   */
  public static final Option<DecodeFormat> decodeFormatOption =
      Option.a(
          DecodeFormat.c, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");

  public static final Option<Boolean> disableAnimationOption =
      Option.a(
          Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
