package app.profile;

import android.content.DialogInterface;

import app.addquestion.FragmentMenuProvider;

import com.google.firebase.auth.FirebaseUser;
/* Imports of the Firebase Auth internals left out below (README).
import auth.DeleteUserCallback;
*/

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;

/* Imports of the Firebase Auth internals left out below (README).
import firebase.AppHandle;

import session.UserSession;
*/

/**
 * Confirms one account action from the profile menu: kind 0 sends a password reset e-mail, any
 * other kind deletes the signed-in account.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final FragmentMenuProvider owner;

    public ConfirmClickListener(final FragmentMenuProvider owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            // send a password reset e-mail
            case 0: {
                FragmentMenuProvider owner = this.owner;
                ProfileFragment fragment = (ProfileFragment) owner.fragment;
                FirebaseAuth firebaseAuth = fragment.activity.auth;
                String email = fragment.activity.user.getEmail();
                // Throws before the request is sent if the profile has no e-mail.
                Preconditions.checkNotEmpty(email);
                // Kind 1 on the completion listener selects the reset-password messages.
                firebaseAuth.sendPasswordResetEmail(email).addOnCompleteListener(new AuthTaskCompleteListener(owner, 1));
            } break;
            // delete the account
            default: {
                FragmentMenuProvider owner = this.owner;
                ProfileFragment fragment = (ProfileFragment) owner.fragment;
                FirebaseUser firebaseUser = fragment.activity.user;
                firebaseUser.delete().addOnCompleteListener(new AuthTaskCompleteListener(owner, 0));
                /* Firebase Auth's own FirebaseUser.delete code, inlined (the delete call above), left out of the build (README).
                // The auth instance is taken from the user's own app name, so the deletion targets
                // the app the user belongs to.
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(AppHandle.getInstance(((UserSession) firebaseUser).appName));
                Preconditions.checkNotNull(firebaseUser);
                DeleteUserCallback callbacks = new DeleteUserCallback(firebaseAuth, firebaseUser);
                // Kind 0 on the completion listener selects the account deletion messages.
                firebaseAuth.e.zza(firebaseUser, callbacks).addOnCompleteListener(new AuthTaskCompleteListener(owner, 0));
                */
            } break;
        }
    }
}
