/*
 * Static, reassignable copies of three fragment-related view id resources, read from R.id when the
 * class initializes.
 */
package app.tags;

public abstract class ViewTags {
    public static int fragment_container_view_tag = R.id.fragment_container_view_tag;
    public static int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;
    public static int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;

}
