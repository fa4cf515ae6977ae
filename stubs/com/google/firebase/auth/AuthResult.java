// Stand-in for com.google.firebase.auth.AuthResult (Firebase Authentication): result of a sign-in;
// the app reads nothing from it.
package com.google.firebase.auth;

/**
 * Unlike Firebase's AuthResult, this one has no getUser.
 */
public interface AuthResult {
}
