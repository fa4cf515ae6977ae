// Stand-in for com.google.firebase.auth.UserProfileChangeRequest (Firebase Authentication): the
// display name and/or photo to set. The Auth stand-in keeps no profile (nothing reads it back), so
// the request carries nothing.
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {
    private UserProfileChangeRequest() {
    }

    public static class Builder {
        /**
         * The name is dropped, whereas the real builder keeps it for getDisplayName().
         */
        public Builder setDisplayName(String displayName) {
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest();
        }
    }
}
