/*
 * Shows the invite-a-friend screen with a share button. onCreateView registers a menu provider
 * tied to the view lifecycle, inflates the layout, checks that the share button and the image view
 * exist, and keeps a binding. onViewCreated then attaches the share button's click listener and
 * sets the activity title, and onDestroyView drops the binding.
 */
package com.LorvoTia.WouldYouRather.Fragments

import E.FragmentInviteAFriendBinding

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import app.addquestion.FragmentMenuProvider

import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.R

import com.LorvoTia.WouldYouRather.FragmentClickListener

class FragmentInviteAFriend : Fragment() {
    lateinit var activityMain: ActivityMain

    private var fragmentInviteAFriendBinding: FragmentInviteAFriendBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast fails if any other activity hosts this fragment.
        activityMain = activity as ActivityMain
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tied to viewLifecycleOwner with State.CREATED, the provider is removed when the view is
        // destroyed, so recreating the view does not stack duplicate menu providers.
        requireActivity().addMenuProvider(FragmentMenuProvider(this, 3), viewLifecycleOwner, Lifecycle.State.CREATED)
        val view: View = inflater.inflate(R.layout.fragment_invite_a_friend, container, false)
        // id holds the view currently being checked, so the exception below names whichever
        // required view is missing.
        var id = R.id.buttonShare
        val buttonShare = ViewBindings.findChildViewById<View>(view, id) as Button?
        if (buttonShare != null) {
            val guideline = ViewBindings.findChildViewById<View>(view, R.id.guideline) as Guideline?
            id = R.id.imageViewQrCode
            if ((ViewBindings.findChildViewById<View>(view, id) as ImageView?) != null) {
                val root = view as ConstraintLayout
                fragmentInviteAFriendBinding = FragmentInviteAFriendBinding(root, buttonShare)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no views are held after the view is destroyed; onViewCreated's !! relies on
        // onCreateView having set it again.
        fragmentInviteAFriendBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (fragmentInviteAFriendBinding!!.buttonShare as Button).setOnClickListener(FragmentClickListener(this, 4))
        activityMain.setTitle(getString(R.string.navigation_invite_a_friend))
    }
}
