/*
 * Supplies ViewPager2 pages either for the user-profile screen or for the question selector
 * screen, depending on which public constructor is called. Each secondary constructor passes a
 * fixed variant code to the private primary one. The init block then builds the fragment list and
 * a title list of equal length for that variant. The fragments are created once, up front, and
 * createFragment hands back those same instances by position.
 */
package com.LorvoTia.WouldYouRather

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.addquestion.FreshFragment
import app.addquestion.QuestionFragment
import app.addquestion.RisingFragment
import app.profile.ProfileCommentsFragment
import app.profile.ProfileQuestionsFragment
import app.profile.ProfileFragment
import app.profile.CommentsFragment
import com.LorvoTia.WouldYouRather.Fragments.FragmentWouldYouRatherSelector
import com.LorvoTia.WouldYouRather.Fragments.Profile.FragmentUserProfile

/**
 * Single adapter that serves two pager contexts, distinguished by [variant].
 */
class ProfilePagerAdapter private constructor(
    fa: Fragment,
    private val variant: Int
) : FragmentStateAdapter(fa.childFragmentManager, fa.viewLifecycleOwner.lifecycle) {

    /**
     * fragments and titles are parallel by index, so titles[i] labels fragments[i]; the profile
     * variant has four entries and the selector variant three.
     */
    val fragments: List<Fragment>
    val titles: List<String>

    /**
     * Both branches give fragments.size, so the page count is 4 or 3 depending on the variant.
     */
    override fun getItemCount(): Int = when (variant) {
        VARIANT_PROFILE -> fragments.size
        else -> fragments.size
    }

    override fun createFragment(position: Int): Fragment = when (variant) {
        VARIANT_PROFILE -> fragments[position]
        else -> fragments[position]
    }

    companion object {
        private const val VARIANT_PROFILE = 0
        private const val VARIANT_SELECTOR = 1
    }

    init {
        // Any variant other than VARIANT_PROFILE builds the selector pages.
        when (variant) {
            // Profile tabs: my-profile, content, comments, notifications.
            VARIANT_PROFILE -> {
                fragments = listOf(
                    ProfileFragment(),
                    ProfileQuestionsFragment(),
                    ProfileCommentsFragment(),
                    CommentsFragment()
                )
                titles = listOf(
                    fa.getString(R.string.profileTitleMyProfile),
                    fa.getString(R.string.profileTitleContent),
                    fa.getString(R.string.profileTitleComments),
                    fa.getString(R.string.profileTitleNotifications)
                )
            }

            // Selector tabs: popular, rising, fresh.
            else -> {
                fragments = listOf(
                    QuestionFragment(),
                    RisingFragment(),
                    FreshFragment()
                )
                titles = listOf(
                    fa.getString(R.string.wyr_popular),
                    fa.getString(R.string.wyr_rising),
                    fa.getString(R.string.wyr_fresh)
                )
            }
        }
    }

    /**
     * The adapter must be built while the fragment's view exists, because the base constructor
     * reads fa.viewLifecycleOwner, which Android only provides between onCreateView and
     * onDestroyView.
     */
    constructor(profileFragment: FragmentUserProfile) : this(profileFragment, VARIANT_PROFILE)
    constructor(selector: FragmentWouldYouRatherSelector) : this(selector, VARIANT_SELECTOR)
}
