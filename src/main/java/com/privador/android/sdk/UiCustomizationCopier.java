/*
 * Makes a deep copy of a UiCustomization, so later changes to the caller's objects do not reach
 * the copy. Each part is copied by serializing it to JSON with Gson and reading it back. The
 * Extended type is chosen when the source is one, so subclass fields and the runtime type carry
 * over. Button settings are copied per ButtonType, the theme id is assigned directly, and null
 * parts stay null in the copy. A part whose copy comes back null raises InvalidInputException.
 */
package com.privador.android.sdk;

import com.google.gson.Gson;
import com.privador.android.sdk.customization.ExtendedButtonCustomization;
import com.privador.android.sdk.customization.ExtendedLabelCustomization;
import com.privador.android.sdk.customization.ExtendedTextBoxCustomization;

import java.lang.reflect.Type;

import org.garmeza.threeds.core.exceptions.InvalidInputException;
import org.garmeza.threeds.core.ui.ButtonCustomization;
import org.garmeza.threeds.core.ui.ButtonType;
import org.garmeza.threeds.core.ui.LabelCustomization;
import org.garmeza.threeds.core.ui.TextBoxCustomization;
import org.garmeza.threeds.core.ui.ToolbarCustomization;
import org.garmeza.threeds.core.ui.UiCustomization;

final class UiCustomizationCopier {

    /**
     * The argument must be non-null, since its fields are read without any check.
     */
    public static UiCustomization copyUiCustomization(UiCustomization uiCustomization) {
        // The fresh instance supplies the button map that the loop below fills.
        UiCustomization copiedUiCustomization = new UiCustomization();
        if (uiCustomization.labelCustomization != null) {
            LabelCustomization labelCustomization = copyLabelCustomization(
                    uiCustomization.labelCustomization
            );
            if (labelCustomization == null) {
                throw new InvalidInputException("'labelCustomization' can not be null!", 0);
            }
            copiedUiCustomization.labelCustomization = labelCustomization;
        }
        if (uiCustomization.textBoxCustomization != null) {
            TextBoxCustomization textBoxCustomization = copyTextBoxCustomization(
                    uiCustomization.textBoxCustomization
            );
            if (textBoxCustomization == null) {
                throw new InvalidInputException("'textBoxCustomization' can not be null!", 0);
            }
            copiedUiCustomization.textBoxCustomization = textBoxCustomization;
        }
        // Only entries keyed by a ButtonType constant are copied, each looked up by that constant.
        for (ButtonType buttonType : ButtonType.values()) {
            if (buttonType == null) {
                throw new InvalidInputException("'buttonType' can not be null!", 0);
            }
            ButtonCustomization buttonCustomization = (ButtonCustomization) uiCustomization
                    .buttonCustomizations.get(buttonType);
            if (buttonCustomization != null) {
                // The JSON round trip yields a new object, so the caller's button setting is not
                // shared with the copy.
                buttonCustomization = copyButtonCustomization(buttonCustomization);
                if (buttonCustomization == null) {
                    throw new InvalidInputException("'buttonCustomization' can not be null!", 0);
                }
                copiedUiCustomization.buttonCustomizations.put(
                        buttonType,
                        buttonCustomization
                );
            }
        }
        if (uiCustomization.toolbarCustomization != null) {
            ToolbarCustomization copiedToolbarCustomization = copyToolbarCustomization(
                    uiCustomization.toolbarCustomization
            );
            if (copiedToolbarCustomization == null) {
                throw new InvalidInputException("'toolbarCustomization' can not be null!", 0);
            }
            copiedUiCustomization.toolbarCustomization = copiedToolbarCustomization;
        }
        // The theme is an Integer resource id, which is immutable, so assigning it shares no
        // mutable state.
        if (uiCustomization.theme != null) {
            copiedUiCustomization.theme = uiCustomization.theme;
        }

        return copiedUiCustomization;
    }

    private static LabelCustomization copyLabelCustomization(
            LabelCustomization labelCustomization
    ) {
        Gson gson = new Gson();
        // The runtime type picks the token; reading back as plain LabelCustomization would produce
        // the base class and drop the background id.
        Type type = labelCustomization instanceof ExtendedLabelCustomization
                ? new ExtendedLabelCustomizationType().getType()
                : new LabelCustomizationType().getType();
        // toJson uses the object's runtime class, so subclass fields are included in the JSON.
        String json =  gson.toJson(labelCustomization);
        return gson.fromJson(json, type);
    }

    /**
     * Same JSON round trip for text boxes, keeping the extended type when the source has it, so
     * the background id survives.
     */
    private static TextBoxCustomization copyTextBoxCustomization(
            TextBoxCustomization textBoxCustomization
    ) {
        Gson gson = new Gson();
        Type type = textBoxCustomization instanceof ExtendedTextBoxCustomization
                ? new ExtendedTextBoxCustomizationType().getType()
                : new TextBoxCustomizationType().getType();
        String json =  gson.toJson(textBoxCustomization);
        return gson.fromJson(json, type);
    }

    /**
     * Same JSON round trip for buttons, keeping the extended type when the source has it, so the
     * background id survives.
     */
    private static ButtonCustomization copyButtonCustomization(
            ButtonCustomization buttonCustomization
    ) {
        Gson gson = new Gson();
        Type type = buttonCustomization instanceof ExtendedButtonCustomization
                ? new ExtendedButtonCustomizationType().getType()
                : new ButtonCustomizationType().getType();
        String json =  gson.toJson(buttonCustomization);
        return gson.fromJson(json, type);
    }

    /**
     * Toolbar settings have no extended type here, so a single token covers them.
     */
    private static ToolbarCustomization copyToolbarCustomization(
            ToolbarCustomization toolbarCustomization
    ) {
        Gson gson = new Gson();
        Type type = new ToolbarCustomizationType().getType();
        String json =  gson.toJson(toolbarCustomization);
        return gson.fromJson(json, type);
    }
}
