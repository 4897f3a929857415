package com.milaria;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The account screen that the player's profile and support buttons open ("mode": "profile" or
 * "support"): it names its section and the account the player's history syncs with.
 */
public final class AccountActivity extends Activity {
    @Override protected void onCreate(Bundle state) {
        super.onCreate(state);
        String account = NativeSync.account(this);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText(("support".equals(getIntent().getStringExtra("mode")) ? "Suporte" : "Meu perfil • Acesso e pagamento")
                + "\n\n" + (account.isEmpty() ? "Visitante" : "Conta: " + account));
        setContentView(text);
    }
}
