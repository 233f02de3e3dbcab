package android.support.v7.recyclerview;

public final class R {
    /**
     * Resource ids for the item touch helper's drag-scroll and swipe-escape dimensions.
     */
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296367;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131296368;
        public static final int item_touch_helper_swipe_escape_velocity = 2131296369;
    }

    public static final class styleable {
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        /**
         * Attribute ids for RecyclerView; each index constant above must match its position in this
         * array.
         */
        public static final int[] RecyclerView;

        static {
            RecyclerView = new int[]{16842948, 2130772211, 2130772212, 2130772213, 2130772214};
        }
    }
}
