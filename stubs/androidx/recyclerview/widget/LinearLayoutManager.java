package androidx.recyclerview.widget;

import android.content.Context;

/** Part of the RecyclerView stand-in: the orientation and order of its rows. */
public class LinearLayoutManager {
    final int orientation;
    final boolean reverseLayout;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }
}
