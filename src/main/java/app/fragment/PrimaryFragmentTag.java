/*
 * Final tag class passing fragment and arguments straight to BaseFragmentTag.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public final class PrimaryFragmentTag extends BaseFragmentTag {
    public PrimaryFragmentTag(final Fragment fragment, final String arguments) {
        super(fragment, arguments);
    }
}
