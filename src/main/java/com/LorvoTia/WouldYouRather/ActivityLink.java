package com.LorvoTia.WouldYouRather;

/**
 * Marks the activity that hosts the comment section; the section talks to its host only through
 * this link (ActivityMain implements it).
 */
public interface ActivityLink {
}
