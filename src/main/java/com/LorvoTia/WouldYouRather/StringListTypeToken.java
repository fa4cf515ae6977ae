/*
 * Captures List<String> as a runtime generic type, read through getType(), for Gson
 * deserialization.
 */
package com.LorvoTia.WouldYouRather;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>>
{
    public StringListTypeToken() {
    }
}
