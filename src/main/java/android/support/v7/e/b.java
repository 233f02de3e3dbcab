package android.support.v7.e;

/**
 * Resource ids for the item touch helper's drag-scroll and swipe-escape dimensions.
 */
public final class b {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296367;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131296368;
    public static final int item_touch_helper_swipe_escape_velocity = 2131296369;
}
