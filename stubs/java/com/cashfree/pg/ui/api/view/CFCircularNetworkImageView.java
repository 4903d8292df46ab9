// Stand-in for com.cashfree.pg.ui.api.view.CFCircularNetworkImageView (Cashfree payment SDK): the
// network image view the checkout header shows its avatar in.
package com.cashfree.pg.ui.api.view;

import android.content.Context;
import android.util.AttributeSet;

public class CFCircularNetworkImageView extends CFNetworkImageView {

    public CFCircularNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
