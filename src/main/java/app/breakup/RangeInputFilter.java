package app.breakup;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An Filter for the {@link android.widget.EditText} that returns null(ACCEPTS the input) if the
 * input integer is within the range specified by the given Max and Min values, returns an empty string ("") (REJECTS the input)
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
    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {

            // The candidate is the existing text followed by the new text, e.g. "1" then "5" gives
            // 15; anything that fails to parse is rejected.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
        }
        return "";
    }

}
