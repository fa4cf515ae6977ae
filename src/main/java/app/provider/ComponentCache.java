/*
 * Keeps one ScopedInstance per key, created on the first request with the shared dependency source
 * and reused afterwards.
 */
package app.provider;

import app.deps.DependencySource;
import app.scope.ScopedInstance;

import android.content.Context;

import java.util.HashMap;

public final class ComponentCache {
    public final DependencySource dependencies;

    public ComponentCache(Context context, DependencySource dependencySource) {
        this.dependencies = dependencySource;
    }

    /**
     * The method is synchronized, so concurrent first requests for one key end up sharing a single
     * instance.
     */
    public final synchronized ScopedInstance getOrCreate(String key) {
        HashMap map = cache;
        if (!map.containsKey(key)) {
            map.put(key, new ScopedInstance(dependencies, key));
        }
        return (ScopedInstance) map.get(key);
    }

    public final HashMap cache = new HashMap();
}
