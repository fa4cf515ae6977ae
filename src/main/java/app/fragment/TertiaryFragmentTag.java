/*
 * Final AbstractFragmentTag subclass forwarding fragment and arguments to its parent unchanged.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public final class TertiaryFragmentTag extends AbstractFragmentTag {
    public TertiaryFragmentTag(final Fragment fragment, final String arguments) {
        super(fragment, arguments);
    }
}
