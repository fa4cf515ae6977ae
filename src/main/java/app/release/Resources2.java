/*
 * Builds a MultiFactory of kind 21 from a SizedPool of poolSize, the given Supplier and one shared
 * TaggedHandler.
 */
package app.release;

import app.common.TaggedHandler;
import app.factory.MultiFactory;
import app.pool.SizedPool;

public abstract class Resources2
{
    public static final TaggedHandler defaultPool = new TaggedHandler(8);

    public static MultiFactory create(int poolSize, Supplier factory)
    {
        return new MultiFactory(21, new SizedPool(poolSize), factory, defaultPool, false);
    }
}
