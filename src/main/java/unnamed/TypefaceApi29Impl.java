/*
 * Builds Typeface objects on Android API 29 and later from font provider results, a single font
 * resource, or a font-family resource, using the platform Font, FontFamily and
 * CustomFallbackBuilder classes. The multi-font paths gather every font that loads into one
 * FontFamily. findBestFont then uses styleDistance to pick the member closest to the requested
 * bold and italic flags, and that member's style is applied. Fonts that fail to open or load are
 * skipped, and an empty family or any other exception gives null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompatBaseImpl;
import androidx.core.provider.FontsContractCompat.FontInfo;

public final class TypefaceApi29Impl extends TypefaceCompatBaseImpl {

    @Override
    public final Typeface createFromFontInfo(
            Context context, FontInfo[] fonts, int style) {
        final ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder tmpBuilder = null;
            for (FontInfo font : fonts) {
                // Each URI is opened read-only and closed by try-with-resources once its Font is
                // built; a null descriptor skips that font.
                try (ParcelFileDescriptor fd = resolver.openFileDescriptor(font.getUri(), "r",
                        null)) {
                    if (fd == null) {
                        continue;
                    }
                    Font.Builder builder = new Font.Builder(fd).setWeight(font.getWeight())
                            .setSlant(font.isItalic() ? FontStyle.FONT_SLANT_ITALIC
                                    : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(font.getTtcIndex());
                    // The first font that loads seeds the FontFamily.Builder, whose constructor
                    // needs one font; later fonts are added to it.
                    if (tmpBuilder == null) {
                        tmpBuilder = new FontFamily.Builder(builder.build());
                    } else {
                        tmpBuilder.addFont(builder.build());
                    }
                } catch (IOException e) {
                    // Ignore
                }
            }
            // No font loaded, so there is no family to build.
            if (tmpBuilder == null) {
                return null;
            }
            FontFamily family = tmpBuilder.build();
            // The family holds at least one font here, so findBestFont can read index 0.
            FontStyle requestStyle = findBestFont(family, style).getStyle();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(requestStyle).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Typeface createFromResources(Context context, Resources resources, int id,
            String path, int style) {
        try {
            // The style comes from the font itself; the style argument is not consulted.
            Font font = new Font.Builder(resources, id).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(font.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final FontInfo selectFromFonts(int style, FontInfo[] fonts) {
        // Font choice is made by findBestFont, so this is never called and throws.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromFontFamilies(Context context,
            FontResourcesParserCompat.FontFamilyFilesResourceEntry files, Resources resources, int style) {
        try {
            FontFamily.Builder tmpBuilder = null;
            for (FontResourcesParserCompat.FontFileResourceEntry entry : files.getEntries()) {
                try {
                    // Resource entries also carry variation settings, which file-based fonts above
                    // do not.
                    Font.Builder builder = new Font.Builder(resources, entry.getResourceId())
                            .setWeight(entry.getWeight())
                            .setSlant(entry.isItalic() ? FontStyle.FONT_SLANT_ITALIC
                                    : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(entry.getTtcIndex())
                            .setFontVariationSettings(entry.getVariationSettings());
                    if (tmpBuilder == null) {
                        tmpBuilder = new FontFamily.Builder(builder.build());
                    } else {
                        tmpBuilder.addFont(builder.build());
                    }
                } catch (IOException e) {
                    // Ignore
                }
            }
            if (tmpBuilder == null) {
                return null;
            }
            FontFamily family = tmpBuilder.build();
            FontStyle requestStyle = findBestFont(family, style).getStyle();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(requestStyle).build();
        } catch (Exception e) {
            return null;
        }
    }

    public static Font findBestFont(FontFamily family, int style) {
        // Maps the style flags to a target: weight 700 for bold, 400 otherwise, with italic or
        // upright slant.
        final int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        final boolean italic = (style & Typeface.ITALIC) != 0;
        final FontStyle target = new FontStyle(
                weight,
                italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
        Font bestFont = family.getFont(0);
        int bestScore = styleDistance(target, bestFont.getStyle());
        // Strict less-than keeps the earliest font among equal scores.
        for (int i = 1; i < family.getSize(); ++i) {
            Font candidate = family.getFont(i);
            int candidateScore = styleDistance(target, candidate.getStyle());
            if (candidateScore < bestScore) {
                bestScore = candidateScore;
                bestFont = candidate;
            }
        }
        return bestFont;
    }

    public static int styleDistance(FontStyle a, FontStyle b) {
        // Each 100 units of weight cost 1 and a slant mismatch costs 2, e.g. target 700 italic
        // against 400 italic gives 3, against 700 upright gives 2, so the upright bold wins.
        return Math.abs(a.getWeight() - b.getWeight()) / 100
                + (a.getSlant() == b.getSlant() ? 0 : 2);
    }
}
