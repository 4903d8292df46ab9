/*
 * Carries the selected tab position through view state saving by adding one int after the base
 * state in the parcel.
 */
package com.eightbitlab.bottomnavigationbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class BottomNavigationSavedState extends View.BaseSavedState {

    int selectedPosition;

    BottomNavigationSavedState(Parcel source) {
        super(source);
        // Read after super(source) so the order matches writeToParcel, which writes the int after
        // the base state.
        selectedPosition = source.readInt();
    }

    /**
     * Used when saving; selectedPosition stays 0 until the caller sets it.
     */
    BottomNavigationSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(selectedPosition);
    }

    /**
     * Lets the framework rebuild this state from a parcel when the view is restored.
     */
    public static final Parcelable.Creator<BottomNavigationSavedState> CREATOR
            = new Parcelable.Creator<BottomNavigationSavedState>() {
        @Override
        public BottomNavigationSavedState createFromParcel(Parcel in) {
            return new BottomNavigationSavedState(in);
        }

        @Override
        public BottomNavigationSavedState[] newArray(int size) {
            return new BottomNavigationSavedState[size];
        }
    };
}
