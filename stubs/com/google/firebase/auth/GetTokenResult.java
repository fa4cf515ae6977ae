// Stand-in for com.google.firebase.auth.GetTokenResult (Firebase Authentication): the result of
// an ID token request; the app reads nothing from it.
package com.google.firebase.auth;

/**
 * Holds no token, unlike the real class's getToken().
 */
public class GetTokenResult {
    GetTokenResult() {
    }
}
