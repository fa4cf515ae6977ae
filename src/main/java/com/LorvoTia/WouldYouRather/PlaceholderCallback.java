package com.LorvoTia.WouldYouRather;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface PlaceholderCallback {
}
