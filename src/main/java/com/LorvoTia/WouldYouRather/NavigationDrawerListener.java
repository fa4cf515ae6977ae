package com.LorvoTia.WouldYouRather;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/* Imports of the library code left out below (README).
import callback.ViewCallback;

import com.google.android.material.navigation.NavigationView;
*/

import androidx.annotation.NonNull;

/* Imports of the library code left out below (README).
import java.util.Objects;
*/

/**
 * Handles navigation drawer events.
 */
public final class NavigationDrawerListener implements DrawerLayout.DrawerListener
{
    /**
     * Depends on type: an ActivityMain when type is 0, and a NavigationView for any other value.
     * The casts below throw ClassCastException if the two disagree.
     */
    public final KeyEvent.Callback target;
    public final int type;

    public NavigationDrawerListener(KeyEvent.Callback target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDrawerSlide(@NonNull View view, float slideOffset)
    {
    }

    @Override
    public final void onDrawerStateChanged(int newState)
    {
    }

    @Override
    public final void onDrawerClosed(View view)
    {
        // For the activity, closing the drawer sets its lock mode to 1 (locked closed) on the START edge. The lock
        // mode is the only thing this branch changes.
        switch(type)
        {
            case 0: // Called from ActivityMain
            {
                ((DrawerLayout) ((ActivityMain) target).binding.drawerLayout).setDrawerLockMode(1, Gravity.START);
                break;
            }
            default: // Called from NavigationView
            {
                /* Material Components' own NavigationView drawer listener (drawer closed; any type but 0), not reached by the app: left out of the build (README).
                NavigationView navigationView = (NavigationView) target;

                // Only acts when the closed drawer is this NavigationView itself, so events for
                // other drawers in the same layout are ignored.
                if(view == navigationView)
                {
                    androidx.work.C_2 helper = navigationView.x;
                    // A null helper fails here at once, instead of later inside the posted task.
                    Objects.requireNonNull(helper);
                    // Posted rather than run inline, so the work runs after the close has finished
                    // dispatching.
                    view.post(new com.google.android.material.timepicker.e_2(helper, 13));
                }
                */
            }
        }
    }

    @Override
    public final void onDrawerOpened(View view)
    {
        switch(type)
        {
            // Opening sets lock mode 0 (unlocked) on the START edge, the opposite of the close branch.
            case 0: // Called from ActivityMain
            {
                ((DrawerLayout) ((ActivityMain) target).binding.drawerLayout).setDrawerLockMode(0, Gravity.START);
                break;
            }
            default: // Called from NavigationView
            {
                /* Material Components' own NavigationView drawer listener (drawer opened; any type but 0), not reached by the app: left out of the build (README).
                NavigationView navigationView = (NavigationView) target;

                if(view == navigationView)
                {
                    androidx.work.C_2 helper = navigationView.x;

                    // The callback is optional; when it is null the release step is skipped.
                    ViewCallback callback = (ViewCallback) helper.c;
                    if(callback != null)
                    {
                        callback.release((View) helper.f);
                    }

                    // When flag t is set and s is not yet 0, s is reset to 0 and g is called with
                    // the current size. A matching s skips the recompute.
                    if(navigationView.t)
                    {
                        final int top;
                        if(navigationView.s != (top = 0))
                        {
                            navigationView.s = top;
                            navigationView.g(navigationView.getWidth(), navigationView.getHeight());
                        }
                    }
                }
                */
            }
        }
    }
}
