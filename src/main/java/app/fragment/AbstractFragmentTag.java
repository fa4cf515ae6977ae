/*
 * Abstract BaseFragmentTag subclass that forwards the fragment and argument string unchanged,
 * adding nothing.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public abstract class AbstractFragmentTag extends BaseFragmentTag {
    public AbstractFragmentTag(final Fragment fragment, final String arguments) {
        super(fragment, arguments);
    }
}
