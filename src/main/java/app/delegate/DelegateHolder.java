/*
 * Mutable holder for one Delegate reference, with no behaviour.
 */
package app.delegate;

import delegate.Delegate;

public final class DelegateHolder {
    public Delegate delegate;
}
