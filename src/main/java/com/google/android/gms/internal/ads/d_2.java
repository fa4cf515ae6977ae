/*
 * Static, stateless one-line helpers: random shard ids, substrings with a prefix, Firestore
 * document paths, one-entry maps and an adapter insert notice.
 */
package com.google.android.gms.internal.ads;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.CollectionReference;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The app's own small helpers that the code calls under this name (compiler-made outlines: they
 * have nothing to do with ads). The unused String arguments are the texts the outlines carried.
 */
public final class d_2 {
    private d_2() {
    }

    /** A new random shard id. */
    public static String j(Object firestore, String s1, String s2) {
        // Ignores all its arguments, so every call yields a new 36-character random UUID text.
        return UUID.randomUUID().toString();
    }

    /** prefix + the characters start..end of id. */
    public static String h(int start, int end, String id, String s, String prefix) {
        // For example, start 0, end 3, id "abcdef" and prefix "q_" give "q_abc". It throws
        // StringIndexOutOfBoundsException when end passes id's length or start exceeds end.
        return prefix + id.substring(start, end);
    }

    /** The path of the document id in the collection. */
    public static String m(CollectionReference collection, String id, String s) {
        return collection.document(id).getPath();
    }

    /** The path of the document prefix + c in the collection. */
    public static String k(String prefix, char c, CollectionReference collection, String s) {
        // String plus char appends the character itself, so prefix "s" with c '7' names document
        // "s7", not a numeric code.
        return collection.document(prefix + c).getPath();
    }

    /** A map with one entry. */
    public static HashMap<String, Object> n(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Tells the adapter that the list got one item at its end. */
    public static void x(List<?> list, int count, RecyclerView.Adapter<?> adapter) {
        // With count 1 and a list that now holds five items, this reports position 4, the last
        // one. The item must already be in the list when this runs.
        adapter.notifyItemInserted(list.size() - count);
    }
}
