/*
 * Resolves the colors, spacings and drawables for a card screen once, at construction, and later
 * applies the theme's button colors and backgrounds to CpdButtonView instances. Base colors come
 * from adSdkContext when theming is enabled and from the activity otherwise. Button colors always
 * come from adSdkContext, and button drawables always from the activity. Spacings are looked up by
 * resource name through ThemeResources in the activity's resources. Both apply methods re-check
 * ThemeUtils.isThemeEnabled at call time and do nothing when it is false, so the result can differ
 * from the check made here.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.calrorix.sms.feature.ui.cpd.CpdActivity;
import com.calrorix.sms.feature.ui.cpd.CpdButtonView;
import com.calrorix.sms.plugin.R;

import java.util.Arrays;

public final class CpdCardStyle {

    public final Context context;

    public final Context adSdkContext;

    //app card background.
    public final GradientDrawable cardBackground;

    public final float maxStart;

    public final float maxEnd;

    public final float horizontalLargeSpacing;

    public final ThemeResources.ButtonDrawables buttonDrawables;

    public final GradientDrawable gradientBackground;

    public final float horizontalMiddleSpacing2;

    public final float verticalMiddleSpacing2;

    public final float verticalXSmallSpacing;

    public final float verticalLargeSpacing;

    public final float verticalSmallSpacing;

    public final float spacingLarge2;

    public final Integer primaryColor;

    public final Integer cardColor;

    public final Integer textColor;

    public final Integer doneColor;

    public final ThemeResources.ButtonColors buttonColors;

    /**
     * init CpdCardStyle.
     *
     * @param factory context used to load the card resources
     */
    public CpdCardStyle(Context factory, CpdActivity context, Context adSdkContext) {
        this.context = factory;
        this.adSdkContext = adSdkContext;

        // The theme flag is read only once here. Fields derived from it do not follow later
        // changes to the flag.
        Context themeContext = ThemeUtils.isThemeEnabled() ? adSdkContext : context;
        ThemeResources.BaseColors generalColors = new ThemeResources.BaseColors(themeContext);
        primaryColor = generalColors.primaryColor;
        cardColor = generalColors.cardColor;

        if (cardColor != null) {
            // The corner radius comes from the factory context, not the activity, unlike the
            // spacing values below.
            float corner = factory.getResources().getDimension(R.dimen.cpd_app_list_bg_corner);
            int color = cardColor;
            // only the top-left and top-right corners are rounded
            float[] radii = new float[8];
            // setCornerRadii takes four x/y pairs ordered top-left, top-right, bottom-right,
            // bottom-left. With a 16px corner the array is {16,16,16,16,0,0,0,0}.
            Arrays.fill(radii, 0.0F);
            radii[3] = corner;
            radii[2] = corner;
            radii[1] = corner;
            radii[0] = corner;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadii(radii);
            drawable.setColor(color);
            cardBackground = drawable;
        } else {
            // cardBackground stays null in this case, so code that uses it must check for null.
            Logger2.tag("TedCpdStyle").e("can not create card background drawable.");
            cardBackground = null;
        }

        buttonColors = new ThemeResources.ButtonColors(adSdkContext);
        textColor =
                buttonColors.textColor;
        // doneColor always equals textColor, including when both are null.
        doneColor =
                textColor;

        Resources resources = context.getResources();

        maxStart = ThemeResources.getDimension(resources, "max_start");
        maxEnd = ThemeResources.getDimension(resources, "max_end");
        spacingLarge2 = ThemeResources.getDimension(resources, "element_vertical_large_2");
        horizontalLargeSpacing = ThemeResources.getDimension(resources, "element_horizontal_large");
        verticalLargeSpacing = ThemeResources.getDimension(resources, "element_vertical_large");
        verticalSmallSpacing = ThemeResources.getDimension(resources, "element_vertical_small");
        verticalXSmallSpacing = ThemeResources.getDimension(resources, "element_vertical_xsmall");
        horizontalMiddleSpacing2 = ThemeResources.getDimension(resources, "element_horizontal_middle_2");
        verticalMiddleSpacing2 = ThemeResources.getDimension(resources, "element_vertical_middle_2");

        ThemeResources.getDimension(resources, "element_horizontal_large_2");

        Resources resources1 = context.getResources();
        ThemeResources.getTextSize(resources1, "size_headline7");
        ThemeResources.getTextSize(resources1, "size_caption");
        ThemeResources.getTextSize(resources1, "size_subtitle2");
        ThemeResources.getTextSize(resources1, "size_button1");

        // Without a theme card color, the factory's fixed SDK list-card color is used. The
        // gradient then runs from color 0, which is fully transparent, at the top to that color at
        // the bottom, so the card fades in downward.
        int cardColorValue =
                cardColor != null
                        ? cardColor
                        : factory.getColor(
                        com.hihonor.adsdk.app.R.color.honor_ads_magic_color_list_card_bg);
        gradientBackground =
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, cardColorValue});
        gradientBackground.setShape(GradientDrawable.RECTANGLE);

        buttonDrawables = new ThemeResources.ButtonDrawables(context);
    }

    /**
     * apply button color for theme.
     *
     * @param buttonView button view
     */
    public final void applyButtonColors(CpdButtonView buttonView) {
        // All three button colors are set to the single text color. A null color leaves the view's
        // colors as they were.
        if (ThemeUtils.isThemeEnabled()) {
            Integer textColor = buttonColors.textColor;
            if (textColor != null) {
                buttonView.setTextColor(textColor);
                buttonView.setInstallColor(buttonColors.textColor);
                buttonView.setDoneColor(buttonColors.textColor);
            }
        }
    }

    /**
     * apply button background for theme.
     *
     * @param buttonView button view
     */
    public final void applyButtonBackgrounds(CpdButtonView buttonView) {
        if (ThemeUtils.isThemeEnabled()) {
            // Each setter gets its own getBackground result, and a null result leaves that
            // background unchanged.
            Drawable backgroundDrawable = buttonDrawables.getBackground();
            if (backgroundDrawable != null) {
                buttonView.setBackgroundDrawable(backgroundDrawable);
            }
            Drawable installDrawable = buttonDrawables.getBackground();
            if (installDrawable != null) {
                buttonView.setInstallBackground(installDrawable);
            }
            Drawable doneDrawable = buttonDrawables.getBackground();
            if (doneDrawable != null) {
                buttonView.setDoneBackground(doneDrawable);
            }
        }
    }
}
