/*
 * An empty interface with no members; it only tags the types that implement it.
 */
package com.LorvoTia.WouldYouRather;

public interface Marker  {

}
