package app.adview;

import app.adsupport.ClickInfo;
import app.lambdas.PrivacySheetParams;

/** Events from a shown ad view. */
public interface AdViewListener {
    void onDismissed();

    void onRefresh();

    void onClick(ClickInfo click);

    void onOpenPrivacySheet(PrivacySheetParams privacySheetParams);
}
