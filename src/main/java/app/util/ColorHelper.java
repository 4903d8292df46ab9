/*
 * Cycles through a fixed eight-colour palette; the one shared DEFAULT instance hands the next
 * colour to each caller.
 */
package app.util;

/** Hands out the colours of a fixed palette in turn, for letter avatars. */
public class ColorHelper {

    public static final ColorHelper DEFAULT = new ColorHelper(new int[]{
            0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC, 0xFFA1887F, 0xFF90A4AE});

    private final int[] colors;
    private int next;

    private ColorHelper(int[] colors) {
        this.colors = colors;
    }

    public synchronized int nextColor() {
        int color = colors[next];
        // Wraps back to index 0 after the eighth colour. The method is synchronized, so concurrent
        // callers each advance the index by one step.
        next = (next + 1) % colors.length;
        return color;
    }
}
