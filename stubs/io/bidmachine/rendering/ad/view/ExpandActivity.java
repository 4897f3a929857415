// Stand-in for BidMachine's expanded-ad activity (the BidMachine SDK is not served here): closes at once.
package io.bidmachine.rendering.ad.view;

import android.app.Activity;
import android.os.Bundle;

public class ExpandActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
