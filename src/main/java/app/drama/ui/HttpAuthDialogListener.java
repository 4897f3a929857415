/*
 * Answers a WebView HTTP authentication challenge with the username and password typed into a
 * dialog's two text fields, acting as that dialog's button click listener.
 */
package app.drama.ui;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

public final class HttpAuthDialogListener implements DialogInterface.OnClickListener {
    public final HttpAuthHandler authHandler;
    public final EditText password_edit_text;
    public final EditText username_edit_text;

    public HttpAuthDialogListener(HttpAuthHandler authHandler, EditText usernameEditText, EditText passwordEditText) {
        this.authHandler = authHandler;
        this.username_edit_text = usernameEditText;
        this.password_edit_text = passwordEditText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both fields are read at click time and the button index is ignored, so whichever button
        // this is attached to proceeds with the credentials.
        this.authHandler.proceed(this.username_edit_text.getText().toString(), this.password_edit_text.getText().toString());
    }
}
