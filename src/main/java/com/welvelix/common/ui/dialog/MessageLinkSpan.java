/*
 * A clickable span that ProgressDialogFragment lays over its entire link text. A click only moves
 * the selection of its own text back to the start. When drawn, the text is colored with the value
 * ThemeAttrs resolves from colorThSecondary and th_clickable_span.
 */
package com.welvelix.common.ui.dialog;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.theme.ThemeAttrs;

import you.drama.shorts.R;

public final class MessageLinkSpan extends ClickableSpan {

    public final SpannableString text;

    public final ProgressDialogFragment fragment;
    public MessageLinkSpan(ProgressDialogFragment fragment, SpannableString text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Selection.setSelection(text, 0);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        Context context = fragment.getContext();
        // Without a context, the span keeps the link color and underline that the base
        // ClickableSpan applies.
        if (context == null) {
            return;
        }
        ds.setColor(context.getColor(ThemeAttrs.resolveThemeAttr(R.attr.colorThSecondary, context, R.color.th_clickable_span)));
    }
}
