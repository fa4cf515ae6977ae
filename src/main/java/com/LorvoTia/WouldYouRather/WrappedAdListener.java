package com.LorvoTia.WouldYouRather;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
/* Imports of the library code left out below (README).
import android.view.ViewGroup;
import com.google.android.gms.ads.AdView;
*/

// This class handles wrapped 'AdListener'
public final class WrappedAdListener extends AdListener
{
    /**
     * Picks the event route: 1, 2 and 3 forward to the matching AdEventForwarder kind, and any
     * other value is treated as the ActivityMain listener.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, or the casts in each callback throw ClassCastException.
     */
    public final Object owner;

    public WrappedAdListener(Object owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Each forwarding case calls super first and then passes the event on to the forwarder's
     * listener. In the default case nothing is passed on.
     */
    @Override
    public void onAdClicked()
    {
        switch(kind)
        {
            /* Unity Ads' own SCAR (GMA adapter) banner forwarders (kinds 1-3), not reached by the app: left out of the build (README).
            case 1: // Called from adcontainer.AdEventForwarder
            {
                super.onAdClicked();
                ((adcontainer.AdEventForwarder) owner).listener.onAdClicked();
                break;
            }
            case 2: // Called from adplacement.AdEventForwarder
            {
                super.onAdClicked();
                ((adplacement.AdEventForwarder) owner).listener.onAdClicked();
                break;
            }
            case 3: // Called from adslot.AdEventForwarder
            {
                super.onAdClicked();
                ((adslot.AdEventForwarder) owner).listener.onAdClicked();
                break;
            }
            */
            default: // Called from 'ActivityMain' AdListener
            {
                super.onAdClicked();
            }
        }
    }

    @Override
    public void onAdClosed()
    {
        switch(kind)
        {
            /* Unity Ads' own SCAR (GMA adapter) banner forwarders (kinds 1-3), not reached by the app: left out of the build (README).
            case 1: // Called from adcontainer.AdEventForwarder
            {
                super.onAdClosed();
                ((adcontainer.AdEventForwarder) owner).listener.onAdClosed();
                break;
            }
            case 2: // Called from adplacement.AdEventForwarder
            {
                super.onAdClosed();
                ((adplacement.AdEventForwarder) owner).listener.onAdClosed();
                break;
            }
            case 3: // Called from adslot.AdEventForwarder
            {
                super.onAdClosed();
                ((adslot.AdEventForwarder) owner).listener.onAdClosed();
                break;
            }
            */
            default: // Called from 'ActivityMain' AdListener
            {
                super.onAdClosed();
            }
        }
    }

    /**
     * When a load fails, the ad view is removed from its container before the listener is told.
     * The remove is skipped if the container or the view is null, so a failed ad leaves no empty
     * space.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error)
    {
        /* The container variable of Unity Ads' own SCAR (GMA adapter) banner forwarders (kinds 1-3), not reached by the app: left out of the build (README).
        ViewGroup container;
        */
        switch(kind)
        {
            /* Unity Ads' own SCAR (GMA adapter) banner forwarders (kinds 1-3), not reached by the app: left out of the build (README).
            case 1: // Called from adcontainer.AdEventForwarder
            {
                super.onAdFailedToLoad(error);
                adcontainer.AdEventForwarder forwarder = (adcontainer.AdEventForwarder) owner;
                adcontainer.AdViewHolder holder = forwarder.holder;
                if((container = holder.container) != null)
                {
                    AdView adView = holder.adView;
                    if(adView != null) container.removeView(adView);
                }
                // The LoadAdError object is flattened into its code and message for the listener.
                forwarder.listener.onAdFailedToLoad(error.getCode(), error.getMessage());
                break;
            }
            case 2: // Called from adplacement.AdEventForwarder
            {
                super.onAdFailedToLoad(error);
                adplacement.AdEventForwarder forwarder = (adplacement.AdEventForwarder) owner;
                adplacement.AdViewHolder holder = forwarder.holder;
                if((container = holder.container) != null)
                {
                    AdView adView = holder.adView;
                    if(adView != null) container.removeView(adView);
                }
                forwarder.listener.onAdFailedToLoad(error.getCode(), error.getMessage());
                break;
            }
            case 3: // Called from adslot.AdEventForwarder
            {
                super.onAdFailedToLoad(error);
                adslot.AdEventForwarder forwarder = (adslot.AdEventForwarder) owner;
                adslot.AdViewHolder holder = forwarder.holder;
                if((container = holder.container) != null)
                {
                    AdView adView = holder.adView;
                    if(adView != null) container.removeView(adView);
                }
                forwarder.listener.onAdFailedToLoad(error.getCode(), error.getMessage());
                break;
            }
            */
            default: // Called from 'ActivityMain' AdListener
            {
                super.onAdFailedToLoad(error);
            }
        }
    }

    @Override
    public void onAdImpression()
    {
        switch(kind)
        {
            /* Unity Ads' own SCAR (GMA adapter) banner forwarders (kinds 1-3), not reached by the app: left out of the build (README).
            case 1: // Called from adcontainer.AdEventForwarder
            {
                super.onAdImpression();
                ((adcontainer.AdEventForwarder) owner).listener.onAdImpression();
                break;
            }
            case 2: // Called from adplacement.AdEventForwarder
            {
                super.onAdImpression();
                ((adplacement.AdEventForwarder) owner).listener.onAdImpression();
                break;
            }
            case 3: // Called from adslot.AdEventForwarder
            {
                super.onAdImpression();
                ((adslot.AdEventForwarder) owner).listener.onAdImpression();
                break;
            }
            */
            default: // Called from 'ActivityMain' AdListener
            {
                super.onAdImpression();
            }
        }
    }

    /**
     * Unlike the other callbacks, case 0 here is only the ActivityMain route. Every value outside
     * 0, 1 and 2, including unexpected ones, falls to the adslot forwarder cast.
     */
    @Override
    public final void onAdLoaded()
    {
        switch(kind)
        {
            case 0: // Called from 'ActivityMain' AdListener
            {
                ((ActivityMain) owner).binding.c.c.c.setVisibility(View.VISIBLE);
                break;
            }
            /* Unity Ads' own SCAR (GMA adapter) banner forwarders (kinds 1, 2), not reached by the app: left out of the build (README).
            case 1: // Called from adcontainer.AdEventForwarder
            {
                super.onAdLoaded();
                ((adcontainer.AdEventForwarder) owner).listener.onAdLoaded();
                break;
            }
            case 2: // Called from adplacement.AdEventForwarder
            {
                super.onAdLoaded();
                ((adplacement.AdEventForwarder) owner).listener.onAdLoaded();
                break;
            }
            */
            default: // Called from adslot.AdEventForwarder
            {
                /* Unity Ads' own SCAR (GMA adapter) banner forwarders (kinds 3 and above), not reached by the app: left out of the build (README).
                super.onAdLoaded();
                ((adslot.AdEventForwarder) owner).listener.onAdLoaded();
                */
            }
        }
    }

    @Override
    public void onAdOpened()
    {
        switch(kind)
        {
            /* Unity Ads' own SCAR (GMA adapter) banner forwarders (kinds 1-3), not reached by the app: left out of the build (README).
            case 1: // Called from adcontainer.AdEventForwarder
            {
                super.onAdOpened();
                ((adcontainer.AdEventForwarder) owner).listener.onAdOpened();
                break;
            }
            case 2: // Called from adplacement.AdEventForwarder
            {
                super.onAdOpened();
                ((adplacement.AdEventForwarder) owner).listener.onAdOpened();
                break;
            }
            case 3: // Called from adslot.AdEventForwarder
            {
                super.onAdOpened();
                ((adslot.AdEventForwarder) owner).listener.onAdOpened();
                break;
            }
            */
            default: // Called from 'ActivityMain' AdListener
            {
                super.onAdOpened();
            }
        }
    }
}
