package app.adapter;

import adevents.BrokenCreativeEvent;
import adevents.PrivacySheetParams;

/**
 * Told of what happens to a shown ad: it showed, was clicked away, closed or dismissed, its
 * creative broke, its privacy sheet opened, it was activated or released, or its resources are
 * to be disposed of.
 */
public interface AdClickListener {
    void onAdShowed();

    void onClose();

    void onDismiss();

    void onBrokenCreative(BrokenCreativeEvent event);

    void openPrivacySheet(PrivacySheetParams params);

    void onActivate();

    void onAdReleased();

    void dispose();
}
