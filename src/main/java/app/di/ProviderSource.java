/*
 * An InstanceProvider type that DoubleCheck.wrap accepts for caching.
 */
package app.di;

import app.inject.InstanceProvider;

public interface ProviderSource extends InstanceProvider {
}
