/*
 * A plain holder of a RecyclerView and three public scheduling values.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public class ScheduledTask {
    public RecyclerView recyclerView;
    public boolean immediate;
    public int priority;
    public int offset;
}
