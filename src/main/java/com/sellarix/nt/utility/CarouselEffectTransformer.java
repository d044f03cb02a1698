package com.sellarix.nt.utility;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The viewer's carousel: the centre page at full size, its neighbours smaller and dimmer at the
 * sides.
 */
public class CarouselEffectTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.6f;

    public CarouselEffectTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        ViewPager pager = (ViewPager) page.getParent();
        int pageWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        // Position is measured from the pager's left padding edge; shift it so 0 is the centre.
        float offset = pageWidth > 0 ? position - (float) pager.getPaddingLeft() / pageWidth : position;
        float distance = Math.min(1f, Math.abs(offset));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
