package templates;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/** A native ad template's colors, faces and sizes; null leaves a view as the layout has it. */
public class TemplateStyle {
    public ColorDrawable mainBackgroundColor, callToActionBackgroundColor, primaryTextBackgroundColor,
            secondaryTextBackgroundColor, tertiaryTextBackgroundColor;
    public Integer callToActionTypefaceColor, primaryTextTypefaceColor, secondaryTextTypefaceColor, tertiaryTextTypefaceColor;
    public Typeface callToActionTextTypeface, primaryTextTypeface, secondaryTextTypeface, tertiaryTextTypeface;
    public Float callToActionTextSize, primaryTextSize, secondaryTextSize, tertiaryTextSize;
}
