/*
 * Takes an email, saves it through EmailPrefs and starts MainActivity. On creation it either
 * clears the saved email, when started with the logout extra, or skips the form when an email is
 * already saved.
 */
package com.norrivex.truckman;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norrivex.truckentry.R;
import com.norrivex.truckman.util.EmailPrefs;

public class LoginActivity extends c {

    EditText emailEdit;
    EmailPrefs userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userSession = new EmailPrefs(this);
        emailEdit = findViewById(R.id.email_edit_text);

        findViewById(R.id.login_button).setOnClickListener((View v) -> {
            // Spaces around the address are dropped, so an entry of only spaces counts as empty
            // and is refused.
            String email = emailEdit.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                emailEdit.setError("Must fill the field");
                return;
            }
            // TruckEntry reads it back as the user whose projects are listed
            userSession.setEmail(email);
            openMain();
        });

        // TruckEntry's logout comes back here with "logout"; otherwise a saved email goes straight on
        if (getIntent().getBooleanExtra("logout", false)) {
            userSession.setEmail("");
        } else if (!TextUtils.isEmpty(userSession.getEmail())) {
            openMain();
        }
    }

    /**
     * This activity is not finished, so it stays beneath MainActivity on the back stack.
     */
    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
