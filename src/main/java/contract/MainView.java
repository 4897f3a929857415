package contract;

/** The main screen as its presenter sees it. */
public interface MainView {
    void onLicenseDowngraded(String skuGroup);

    void onLicenseUpgraded();

    void onRefresh();
}
