package httpauth;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

/** The sign-in button of the HTTP auth dialog: answers the request with the name and password typed. */
public final class SignInClickListener implements DialogInterface.OnClickListener {
    public final HttpAuthHandler handler;
    public final EditText usernameEditText;
    public final EditText passwordEditText;

    public SignInClickListener(HttpAuthHandler handler, EditText usernameEditText, EditText passwordEditText) {
        this.handler = handler;
        this.usernameEditText = usernameEditText;
        this.passwordEditText = passwordEditText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed(usernameEditText.getText().toString(), passwordEditText.getText().toString());
    }
}
