/*
 * Outline provider with two modes. Mode 0 casts the target to a Context and gives the view a
 * rounded rectangle covering its full bounds, with the th_button_radius dimension as corner
 * radius. Any other mode casts the target to a Chip and copies the outline from the chip's
 * ChipOutlineShape, or sets the outline alpha to 0 when the chip has none. A target of the wrong
 * type fails the cast.
 */
package app.drama.ui;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

import chip.ChipOutlineShape;
import you.drama.shorts.R;

public final class OutlineProvider extends ViewOutlineProvider {
    public final int mode;
    public final Object target;

    public OutlineProvider(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.mode) {
            case 0:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((Context) this.target).getResources().getDimension(R.dimen.th_button_radius));
                return;
            default:
                Chip chip = (Chip) this.target;
                ChipOutlineShape chipOutlineShape = chip.f;
                if (chipOutlineShape != null) {
                    chipOutlineShape.getOutline(outline);
                    return;
                } else {
                    outline.setAlpha(0.0f);
                    return;
                }
        }
    }
}
