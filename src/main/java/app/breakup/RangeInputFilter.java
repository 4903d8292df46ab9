package app.breakup;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An Filter for the {@link android.widget.EditText} that returns null(ACCEPTS the input) if the
 * input integer is within the range specified by the given Max and Min values, returns an empty string ("") (REJECTS the input)
 * otherwise, unless more digits can still bring it into the range
 */

public class RangeInputFilter implements InputFilter {

    private int min;
    private int max;

    public RangeInputFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    /**
     * Bounds may come in either order and both are inclusive, so (10, 1, 5) and (1, 10, 5) both
     * accept.
     */
    private boolean isInRange(int bound1, int bound2, int value) {
        return bound2 > bound1 ? value >= bound1 && value <= bound2 : value >= bound2 && value <= bound1;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {

            // The candidate is the existing text with the new text in place of dstart..dend, e.g.
            // "1" then "5" gives 15; anything that fails to parse is rejected.
            int input = Integer.parseInt(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
            if (isInRange(min, max, input))
                return null;
            // A number below the range is accepted while more digits can still bring it in, e.g. 1
            // on the way to 15 for 10 to 100.
            for (long low = input, high = input; input > 0 && low <= Math.max(min, max); low *= 10, high = high * 10 + 9)
                if (high >= Math.min(min, max))
                    return null;
        } catch (NumberFormatException nfe) {
        }
        return "";
    }

}
