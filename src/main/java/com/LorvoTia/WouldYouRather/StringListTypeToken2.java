package com.LorvoTia.WouldYouRather;

import java.util.List;

/**
 * Type reference capturing the generic type `List<String>`.
 */
class StringListTypeToken2 extends types.GenericTypeReference<List<String>> {
    /**
     * The anonymous subclass keeps List<String> in its generic superclass, so a parser can read
     * the element type that erasure would otherwise drop.
     */
    public StringListTypeToken2() {}
}
