/*
 * Hosts a tab strip over a ViewPager2 whose pages come from ProfilePagerAdapter. Swiping is turned
 * off, so pages change only through the tabs. onCreateView builds the binding, then sets up the
 * pager, an optional one-time start page, the tab mediator, a menu provider and the title.
 * onDestroyView releases the adapter and binding.
 */
package com.LorvoTia.WouldYouRather.Fragments

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2

import app.addquestion.FragmentMenuProvider
import callbacks.EventCallback
import app.databinding.TabsContentBinding

import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.LayoutIds
import com.LorvoTia.WouldYouRather.ProfilePagerAdapter
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.LorvoTia.WouldYouRather.ViewIdConstants
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class FragmentWouldYouRatherSelector : Fragment() {

    lateinit var activityMain: ActivityMain
    var binding: TabsContentBinding? = null

    /**
     * The cast throws if the host activity is not an ActivityMain.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityMain = activity as ActivityMain
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the fragment manager attaches the returned root.
        val view = layoutInflater.inflate(LayoutIds.fragment_would_you_rather_selector, null, false)
        var id = ViewIdConstants.tabLayout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id)
        if (tabLayout != null) {
            id = ViewIdConstants.viewPager2
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, id)
            if (viewPager != null) {
                binding = TabsContentBinding(view as ConstraintLayout, tabLayout, viewPager)
                val pagerAdapter = ProfilePagerAdapter(this)
                binding!!.viewPager.adapter = pagerAdapter
                // openFresh opens the pager on page 2 without animation. Clearing the flag makes
                // that happen only once.
                if (activityMain.openFresh) {
                    binding!!.viewPager.setCurrentItem(2, false)
                    activityMain.openFresh = false
                }
                // Swiping is disabled, so only tab taps change the page.
                binding!!.viewPager.isUserInputEnabled = false

                // The mediator keeps tabs and pages in step and configures each tab through
                // EventCallback, which wraps the adapter.
                TabLayoutMediator(
                    binding!!.tabLayout, binding!!.viewPager,
                    EventCallback(
                        pagerAdapter,
                        13
                    )
                ).attach()

                // The menu provider is tied to the view lifecycle, so it is removed when the view
                // is destroyed.
                requireActivity().addMenuProvider(
                    FragmentMenuProvider(
                        this,
                        4
                    ), viewLifecycleOwner, Lifecycle.State.CREATED
                )
                activityMain.setTitle(StringResourceIds.app_name)
                return requireBinding().root
            }
        }
        // Reached only when the tab layout or the pager is missing; id names the one that failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Clearing the adapter drops the pager's reference to it before the binding is released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireBinding().viewPager.adapter = null
        requireBinding().root.removeAllViews()
        binding = null
    }

    /**
     * Throws outside the window between onCreateView and onDestroyView.
     */
    private fun requireBinding(): TabsContentBinding {
        return binding!!
    }
}
