/*
 * Wraps a ProviderSource so that its first result is computed once and then returned by every
 * later get, using volatile fields and a lock on this object.
 */
package app.di;

import app.inject.InstanceProvider;

public final class DoubleCheck implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile ProviderSource provider;
    public volatile Object instance;

    public static InstanceProvider wrap(ProviderSource providerSource) {
        // A provider that already caches is returned as it is, so wrapping twice adds no second
        // layer.
        if ((Object) providerSource instanceof DoubleCheck) {
            return providerSource;
        }
        DoubleCheck doubleCheck = new DoubleCheck();
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.provider = providerSource;
        return doubleCheck;
    }

    @Override
    public final Object get() {
        Object obj = this.instance;
        Object uninitialized = UNINITIALIZED;
        // This read takes no lock. The value is read again inside the lock, because another thread
        // may have set it in the meantime.
        if (obj == uninitialized) {
            synchronized (this) {
                obj = this.instance;
                if (obj == uninitialized) {
                    obj = this.provider.get();
                    Object obj2 = this.instance;
                    // instance can change during provider.get only if that call reached this get
                    // again; a different result then throws.
                    if (obj2 != uninitialized && obj2 != obj) {
                        StringBuilder message = new StringBuilder("Scoped provider was invoked recursively returning different results: ");
                        message.append(obj2);
                        message.append(" & ");
                        message.append(obj);
                        message.append(". This is likely due to a circular dependency.");
                        throw new IllegalStateException(message.toString());
                    }
                    this.instance = obj;
                    // The provider is released here and is never called again.
                    this.provider = null;
                }
            }
        }
        return obj;
    }
}
