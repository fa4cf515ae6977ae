/*
 * Holds six named int ids as static fields that are not final, so any code can read or reassign
 * them.
 */
package com.LorvoTia.WouldYouRather;

public abstract class XmlIds
{
    public static int
            backup_descriptor = 2132213760,
            data_extraction_rules = 2132213762,
            locales_config = 2132213767,
            preferences = 2132213768,
            remote_config_defaults = 2132213769,
            shortcuts = 2132213770;
}
