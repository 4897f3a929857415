// Stand-in for BidMachine's privacy sheet data (BidMachine SDK, not served): the params its privacy sheet opens with; no BidMachine ad fills here, so no sheet is offered.
package io.bidmachine;

public final class PrivacySheetData {
    public Object privacySheetParams;
}
