/*
 * A single-method callback: onDone takes nothing and returns nothing.
 */
package ui.theme;

public interface LoadCallback {
    void onDone();
}
