/*
 * Holds ten named int ids as public static fields of an abstract class, read through the class
 * name without any instance.
 */
package com.LorvoTia.WouldYouRather;

public abstract class MenuIds
{
    /**
     * These fields are not final, so any code can reassign them, and none of them can serve as a
     * switch case label.
     */
    public static int
            main_drawer = 2131689474,
            menu_add_new_content = 2131689476,
            menu_comment_section_comment_info = 2131689477,
            menu_comment_section_sort_comments = 2131689478,
            menu_invite_a_friend = 2131689479,
            menu_profile = 2131689480,
            menu_profile_comments_info = 2131689481,
            menu_profile_content_info = 2131689482,
            menu_profile_notifications_info = 2131689483,
            menu_would_you_rather = 2131689484;
}
