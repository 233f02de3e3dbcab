package android.support.v7.e;

public final class d {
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
