package purchase;

import app.drama.feed.LoadingDialogFragment;

/**
 * The "preparing ads" progress dialog shown before an ad when a purchase may follow; its arguments
 * may carry the purchase event parameters under "purchase_event_parameters".
 */
public class PurchaseProgressDialog extends LoadingDialogFragment {
}
