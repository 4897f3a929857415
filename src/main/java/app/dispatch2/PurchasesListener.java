/*
 * Receives a Play Billing purchases query response and forwards it, with a stored sh_2 target and
 * a Function1 callback, to one of two sh_2 methods chosen by mode.
 */
package app.dispatch2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.sh_2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PurchasesListener
    implements PurchasesResponseListener
{
    public final Function1 callback;
    public final int mode;
    public final sh_2 target;

    public PurchasesListener(int mode, sh_2 target, Function1 callback)
    {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List list)
    {
        // Mode 0 calls sh_2.b and any other mode calls sh_2.a. Both get the same four arguments,
        // so only the mode separates the two paths.
        switch(mode)
        {
        default:
            sh_2.a(target, callback, result, list);
            break;

        case 0: // '\0'
            sh_2.b(target, callback, result, list);
            break;
        }
    }
}
