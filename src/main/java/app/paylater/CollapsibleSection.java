/*
 * Contract for a section that reports and sets its expanded state.
 */
package app.paylater;

/**
 * Base for section views that can be expanded.
 */
public abstract class CollapsibleSection {

    public abstract boolean isExpanded();
    public abstract void expand();
}
