// Stand-in for the native ad template view (sample code, not served): styles its child views and shows the ad's assets.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import app.security.R;
import com.google.android.gms.internal.ads.tt;
import templates.TemplateStyle;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the sample TemplateView, the main background is set only on the background view, not
     * also on the text views.
     */
    public void setStyles(TemplateStyle s) {
        if (s.mainBackgroundColor != null) findViewById(R.id.background).setBackground(s.mainBackgroundColor);
        style(R.id.cta, s.callToActionBackgroundColor, s.callToActionTypefaceColor, s.callToActionTextTypeface, s.callToActionTextSize);
        style(R.id.primary, s.primaryTextBackgroundColor, s.primaryTextTypefaceColor, s.primaryTextTypeface, s.primaryTextSize);
        style(R.id.secondary, s.secondaryTextBackgroundColor, s.secondaryTextTypefaceColor, s.secondaryTextTypeface, s.secondaryTextSize);
        style(R.id.tertiary, s.tertiaryTextBackgroundColor, s.tertiaryTextTypefaceColor, s.tertiaryTextTypeface, s.tertiaryTextSize);
    }

    private void style(int id, Drawable background, Integer color, Typeface face, Float size) {
        TextView v = findViewById(id);
        if (background != null) v.setBackground(background);
        if (color != null) v.setTextColor(color);
        if (face != null) v.setTypeface(face);
        if (size != null) v.setTextSize(size);
    }

    /**
     * Unlike the sample, no native ad view is given the ad, and a missing icon is not hidden.
     */
    public void setNativeAd(tt ad) {
        ((TextView) findViewById(R.id.primary)).setText(ad.headline);
        ((TextView) findViewById(R.id.secondary)).setText(ad.body);
        ((TextView) findViewById(R.id.tertiary)).setText(ad.advertiser);
        ((TextView) findViewById(R.id.cta)).setText(ad.callToAction);
        ((ImageView) findViewById(R.id.icon)).setImageDrawable(ad.icon);
    }
}
