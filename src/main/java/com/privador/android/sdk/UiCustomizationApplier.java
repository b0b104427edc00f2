/*
 * Applies caller-supplied UI settings to the SDK's views: fonts, text colors and sizes,
 * backgrounds, the toolbar title and an activity theme. The constructor pulls the label, text box
 * and toolbar parts and the theme out of one UiCustomization. Each apply method works only on its
 * own part and changes nothing when that part is missing. Unset values are skipped one by one
 * (null strings, zero sizes and zero resource ids), so those views keep their default look. Colors
 * go through Color.parseColor, and fonts go through applyFont, which checks the system font names
 * before falling back to assets.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privador.android.sdk.customization.ExtendedButtonCustomization;
import com.privador.android.sdk.customization.ExtendedLabelCustomization;
import com.privador.android.sdk.customization.ExtendedTextBoxCustomization;

import java.lang.reflect.Field;
import java.util.Map;

import org.garmeza.threeds.core.exceptions.InvalidInputException;
import org.garmeza.threeds.core.ui.ButtonCustomization;
import org.garmeza.threeds.core.ui.ButtonType;
import org.garmeza.threeds.core.ui.LabelCustomization;
import org.garmeza.threeds.core.ui.TextBoxCustomization;
import org.garmeza.threeds.core.ui.ToolbarCustomization;
import org.garmeza.threeds.core.ui.UiCustomization;

final class UiCustomizationApplier {
    /**
     * Kept whole so button settings can be looked up by type; when the constructor gets null, this
     * stays null and applyButtonCustomization does nothing.
     */
    private UiCustomization uiCustomization;
    private LabelCustomization labelCustomization;
    private TextBoxCustomization textBoxCustomization;
    private ToolbarCustomization toolbarCustomization;
    /**
     * Style resource id laid over the activity theme; null means the theme is left unchanged.
     */
    private Integer theme;
    private final SdkLogger logger = new SdkLogger(UiCustomizationApplier.class);

    /**
     * Used to load drawables and assets; it is set even when no customization is given.
     */
    private Context context;
    /**
     * Loads a drawable resource by id; these ids come only from the Extended customization types.
     */
    private Drawable getDrawableById(int resId) {
        return context.getDrawable(resId);
    }

    private static final String LOG_TAG = "ce";

    /**
     * parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on other input, which is not caught here.
     */
    private void setTextColorFromString(String colorStr, TextView textView) {
        int color = Color.parseColor(colorStr);
        textView.setTextColor(color);
    }

    /**
     * Styles a body label by applying font, color, size and then background, each only when it is
     * set.
     */
    public void applyLabelCustomization(TextView labelView) {
        if (labelCustomization == null) {
            return;
        }
        if (labelCustomization.getTextFontName() != null) {
            applyFont(labelCustomization.getTextFontName(), labelView);
        }

        if (labelCustomization.getTextColor() != null) {
            setTextColorFromString(labelCustomization.getTextColor(), labelView);
        }

        // A size of 0 means unset; setTextSize takes the value in scaled pixels.
        if (labelCustomization.getTextFontSize() != 0) {
            labelView.setTextSize(labelCustomization.getTextFontSize());
        }

        // Only the extended label type carries a background drawable, and a resource id of 0 means
        // none.
        if (labelCustomization instanceof ExtendedLabelCustomization) {
            ExtendedLabelCustomization customization = (ExtendedLabelCustomization) labelCustomization;
            if(customization.getBackgroundResourceId() != 0) {
                labelView.setBackground(getDrawableById(customization.getBackgroundResourceId()));
            }
        }
    }

    /**
     * The name is treated as a path inside the app's assets; a missing or unreadable font is
     * logged and the view keeps its current typeface.
     */
    private void applyFontFromAssets(String path, TextView labelView) {
        try {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), path);
            if (tf != null) {
                labelView.setTypeface(tf);
            }
        } catch (Exception e) {
            logger.log("Invalid path to font in assets was given", e);
        }
    }

    public UiCustomizationApplier(Context context, UiCustomization uiCustomization) {
        this.context = context;
        // With null input every part stays null, so every apply method becomes a no-op.
        if (uiCustomization != null) {
            this.uiCustomization = uiCustomization;
            this.labelCustomization = uiCustomization.labelCustomization;
            this.textBoxCustomization = uiCustomization.textBoxCustomization;
            this.toolbarCustomization = uiCustomization.toolbarCustomization;
            this.theme = uiCustomization.theme;
        }
    }

    /**
     * With no customization at all this returns before buttonType is checked, so a null type
     * throws only when settings exist.
     */
    public void applyButtonCustomization(Button button, ButtonType buttonType) {
        if(uiCustomization == null) return;
        if (buttonType == null) {
            throw new InvalidInputException("'buttonType' can not be null!", 0);
        }

        // If there is no entry for this button type, the button is left untouched.
        ButtonCustomization customization = (ButtonCustomization) uiCustomization.buttonCustomizations.get(buttonType);
        if(customization != null) {
            // An extended setting with a non-zero drawable id wins, and the color and corner
            // radius are then ignored for the background.
            if (customization instanceof ExtendedButtonCustomization
                    && ((ExtendedButtonCustomization) customization).getBackgroundResourceId() != 0) {
                ExtendedButtonCustomization extendedCustomization = (ExtendedButtonCustomization) customization;
                button.setBackground(getDrawableById(extendedCustomization.getBackgroundResourceId()));
            } else if (customization.getCornerRadius() != 0 || customization.getBackgroundColor() != null) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                // Transparent is the starting fill, so a setting with only a radius paints no
                // color.
                drawable.setColor(Color.TRANSPARENT);

                if (customization.getBackgroundColor() != null) {
                    setDrawableColor(customization.getBackgroundColor(), drawable);
                }

                // GradientDrawable takes the corner radius in pixels, so the value is used without
                // density scaling.
                if (customization.getCornerRadius() != 0) {
                    drawable.setCornerRadius(customization.getCornerRadius());
                }

                button.setBackground(drawable);
            }

            // The text settings below apply whichever background branch ran, including when none
            // did.
            if (customization.getTextFontName() != null) {
                applyFont(customization.getTextFontName(), button);
            }

            if (customization.getTextColor() != null) {
                setTextColorFromString(customization.getTextColor(), button);
            }

            if (customization.getTextFontSize() != 0) {
                button.setTextSize(customization.getTextFontSize());
            }
        }
    }

    /**
     * Styles an input field: text size, color and font are applied first, then at most one
     * background.
     */
    public void applyTextBoxCustomization(EditText textBox) {
        if (textBoxCustomization == null) return;

        if (textBoxCustomization.getTextFontSize() != 0) {
            textBox.setTextSize(textBoxCustomization.getTextFontSize());
        }

        if (textBoxCustomization.getTextColor() != null) {
            setTextColorFromString(textBoxCustomization.getTextColor(), textBox);
        }

        if (textBoxCustomization.getTextFontName() != null) {
            applyFont(textBoxCustomization.getTextFontName(), textBox);
        }

        Drawable backgroundDrawable = null;

        // A non-zero extended drawable id takes priority over the border settings.
        if (textBoxCustomization instanceof ExtendedTextBoxCustomization && ((ExtendedTextBoxCustomization) textBoxCustomization).getBackgroundResourceId() != 0) {
            ExtendedTextBoxCustomization extendedTextBoxCustomization = (ExtendedTextBoxCustomization) textBoxCustomization;
            backgroundDrawable = getDrawableById(extendedTextBoxCustomization.getBackgroundResourceId());
        } else if (textBoxCustomization.getCornerRadius() != 0 || textBoxCustomization.getBorderWidth() != 0 || textBoxCustomization.getBorderColor() != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(Color.TRANSPARENT);

            // The border color defaults to black; for example, width 2 with no color gives a 2
            // pixel black stroke.
            String borderColor = textBoxCustomization.getBorderColor() != null ? textBoxCustomization.getBorderColor() : "#000000";
            drawable.setStroke(textBoxCustomization.getBorderWidth(), Color.parseColor(borderColor));
            if (textBoxCustomization.getCornerRadius() != 0) {
                drawable.setCornerRadius(textBoxCustomization.getCornerRadius());
            }
            backgroundDrawable = drawable;
        }

        // With no background setting, the field keeps its theme background.
        if (backgroundDrawable != null) {
            textBox.setBackground(backgroundDrawable);
        }
    }

    /**
     * Works like label styling but reads the heading font, color and size; the background id is
     * the same one body labels use.
     */
    public void applyHeadingCustomization(TextView headingView) {
        if (labelCustomization == null) return;

        if (labelCustomization.getHeadingTextFontName() != null) {
            applyFont(labelCustomization.getHeadingTextFontName(), headingView);
        }

        if (labelCustomization.getHeadingTextColor() != null) {
            setTextColorFromString(labelCustomization.getHeadingTextColor(), headingView);
        }

        if (labelCustomization.getHeadingTextFontSize() != 0) {
            headingView.setTextSize(labelCustomization.getHeadingTextFontSize());
        }

        if (labelCustomization instanceof ExtendedLabelCustomization) {
            ExtendedLabelCustomization customization = (ExtendedLabelCustomization) labelCustomization;
            if(customization.getBackgroundResourceId() != 0) {
                headingView.setBackground(getDrawableById(customization.getBackgroundResourceId()));
            }
        }
    }

    public void applyTheme(AppCompatActivity activity) {
        if (theme != null) {
            // applyStyle with force set to true overrides attributes already in the theme, and it
            // only affects views inflated after the call.
            activity.getTheme().applyStyle(theme, true);
        }
    }

    /**
     * Styles the title view supplied by the challenge activity; a null header text keeps the
     * existing title.
     */
    public void applyToolbarCustomization(ChallengeFlowActivity challengeFlowActivity) {
        if (toolbarCustomization == null) return;

        TextView actionBarTitle = challengeFlowActivity.getActionBarTitle();
        String headerText = toolbarCustomization.headerText;
        if (headerText != null) {
            actionBarTitle.setText(headerText);
        }

        if (toolbarCustomization.getTextColor() != null) {
            setTextColorFromString(toolbarCustomization.getTextColor(), actionBarTitle);
        }
        if (toolbarCustomization.getTextFontName() != null) {
            applyFont(toolbarCustomization.getTextFontName(), actionBarTitle);
        }
        if (toolbarCustomization.getTextFontSize() != 0) {
            actionBarTitle.setTextSize(toolbarCustomization.getTextFontSize());
        }
    }

    /**
     * Throws on a color string it cannot parse, just like setTextColorFromString.
     */
    private void setDrawableColor(String backgroundColor, GradientDrawable drawable) {
        int color = Color.parseColor(backgroundColor);
        drawable.setColor(color);
    }

    // Uses a system font when one with this name exists, otherwise loads the font from assets
    private void applyFont(String fontName, TextView labelView) {
        try {
            // Serves only as the object passed to the field read; for a static field, get ignores
            // that object.
            Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            // System font names are read from Typeface's private sSystemFontMap field by
            // reflection. If the field does not exist, this is logged; then, as on any other
            // failure, the font comes from the assets.
            Field f = Typeface.class.getDeclaredField("sSystemFontMap");
            // The field is private, so access has to be enabled before it can be read.
            f.setAccessible(true);
            Map<String, Typeface> map = (Map<String, Typeface>) f.get(defaultTypeface);
            // A name missing from the system map, or no map at all, is treated as an asset path;
            // for example, "fonts/x.ttf" is loaded from assets.
            if ((map == null) || !map.keySet().contains(fontName)) {
                applyFontFromAssets(fontName, labelView);
            } else {
                // A known name is created as a system typeface in normal style, so no bold or
                // italic variant is selected here.
                labelView.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
            }
        } catch (NoSuchFieldException noEx) {
            logger.log("Looks like android implementation was changed", noEx);
            applyFontFromAssets(fontName, labelView);
        } catch (Exception ex) {
            applyFontFromAssets(fontName, labelView);
        }
    }
}
