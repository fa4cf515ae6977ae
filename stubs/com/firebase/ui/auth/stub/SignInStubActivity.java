// Stand-in for FirebaseUI Auth's sign-in screens: one e-mail + password form that signs in to the
// Auth stand-in, creating the account when the e-mail is new. RESULT_OK carries an IdpResponse;
// back leaves RESULT_CANCELED with no data. Views are found by their tags (TAG_*).
package com.firebase.ui.auth.stub;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;

public class SignInStubActivity extends Activity {
    public static final String EXTRA_APP_NAME = "fui_stub_app_name";
    public static final String EXTRA_THEME = "fui_stub_theme";
    public static final String EXTRA_LOGO = "fui_stub_logo";
    public static final String EXTRA_TOS_URL = "fui_stub_tos_url";
    public static final String EXTRA_PRIVACY_URL = "fui_stub_privacy_url";

    public static final String TAG_EMAIL = "fui_stub_email";
    public static final String TAG_PASSWORD = "fui_stub_password";
    public static final String TAG_SIGN_IN = "fui_stub_sign_in";

    private EditText emailView;
    private EditText passwordView;
    private Button signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        int logo = getIntent().getIntExtra(EXTRA_LOGO, 0);
        if (logo != 0) {
            ImageView logoView = new ImageView(this);
            logoView.setImageResource(logo);
            layout.addView(logoView);
        }
        emailView = new EditText(this);
        emailView.setId(View.generateViewId());
        emailView.setTag(TAG_EMAIL);
        emailView.setHint("Email");
        emailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(emailView);

        passwordView = new EditText(this);
        passwordView.setId(View.generateViewId());
        passwordView.setTag(TAG_PASSWORD);
        passwordView.setHint("Password");
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(passwordView);

        signInButton = new Button(this);
        signInButton.setId(View.generateViewId());
        signInButton.setTag(TAG_SIGN_IN);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(v -> signIn());
        layout.addView(signInButton);

        String tosUrl = getIntent().getStringExtra(EXTRA_TOS_URL);
        String privacyUrl = getIntent().getStringExtra(EXTRA_PRIVACY_URL);
        if (tosUrl != null || privacyUrl != null) {
            TextView terms = new TextView(this);
            terms.setText("Terms of Service: " + tosUrl + "\nPrivacy Policy: " + privacyUrl);
            layout.addView(terms);
        }
        setContentView(layout);
    }

    private void signIn() {
        String email = emailView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (email.isEmpty()) {
            emailView.setError("Enter your email address");
            return;
        }
        if (password.isEmpty()) {
            passwordView.setError("Enter your password");
            return;
        }
        String appName = getIntent().getStringExtra(EXTRA_APP_NAME);
        FirebaseAuth auth = FirebaseAuth.getInstance(
                appName == null ? FirebaseApp.getInstance() : FirebaseApp.getInstance(appName));
        signInButton.setEnabled(false);
        auth.signInWithEmailAndPassword(email, password)
                .continueWithTask(task -> {
                    if (!task.isSuccessful() && task.getException() instanceof FirebaseAuthException
                            && "ERROR_USER_NOT_FOUND".equals(((FirebaseAuthException) task.getException()).getErrorCode())) {
                        // An unknown e-mail creates the account with only the password entered.
                        // FirebaseUI's e-mail flow first shows a separate sign-up screen that asks
                        // for a name by default.
                        return auth.createUserWithEmailAndPassword(email, password);
                    }
                    return task;
                })
                .addOnCompleteListener(this, (Task<AuthResult> task) -> {
                    signInButton.setEnabled(true);
                    if (task.isSuccessful()) {
                        // The response always reports no e-mail and an existing user, even when
                        // the account was just created. FirebaseUI's IdpResponse carries the
                        // e-mail and marks a newly created account as a new user.
                        setResult(RESULT_OK, new IdpResponse("password", null, false, null).toIntent());
                        finish();
                    } else if (task.getException() instanceof FirebaseAuthException
                            && "ERROR_INVALID_EMAIL".equals(((FirebaseAuthException) task.getException()).getErrorCode())) {
                        emailView.setError(task.getException().getMessage());
                    } else {
                        passwordView.setError(task.getException() == null ? "Sign-in failed" : task.getException().getMessage());
                    }
                });
    }
}
