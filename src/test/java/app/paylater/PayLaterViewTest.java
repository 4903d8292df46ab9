/*
 * Drives PayLaterView inside a FrameLayout: two providers, an INR amount of 250.5 and a theme,
 * with a callback that records submitted requests and open and close events. The view's ids are
 * found on parent, so the section adds its layout to the parent it is given. The tests cover the
 * card list, the pay label, expanding and collapsing, phone trimming and when pay is enabled.
 */
package app.paylater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.zalrelin.play11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import payment.AmountInfo;
import paymodel.PayLaterTag;
import request.PayLaterRequest;

@RunWith(RobolectricTestRunner.class)
public class PayLaterViewTest {

    private final FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
    private final List<String> events = new ArrayList<>();
    private final List<PayLaterRequest> requests = new ArrayList<>();
    private final PayLaterView section = new PayLaterView(parent,
            Arrays.asList(new PayLaterTag("simpl", "Simpl", "pay_later"), new PayLaterTag("lazypay", "LazyPay", "pay_later")),
            new AmountInfo(250.5, "INR", ""),
            new CFTheme.CFThemeBuilder().setNavigationBarBackgroundColor("#2B0143").setNavigationBarTextColor("#FFFFFF")
                    .setButtonBackgroundColor("#2B0143").setButtonTextColor("#FFFFFF").setPrimaryTextColor("#000000").build(),
            new PayLaterView.PayLaterCallback() {
                @Override
                public void submitRequest(PayLaterRequest request) {
                    requests.add(request);
                }

                @Override
                public void onOpened(PaymentMode paymentMode) {
                    events.add("opened " + paymentMode);
                }

                @Override
                public void onClosed(PaymentMode paymentMode) {
                    events.add("closed " + paymentMode);
                }
            });
    /**
     * These lookups follow section in field order; declared earlier, they would run before the
     * section's views exist.
     */
    private final GridLayout cards = parent.findViewById(R.id.cardGrid);
    private final TextInputEditText phone = parent.findViewById(R.id.phoneInput);
    private final MaterialButton pay = parent.findViewById(R.id.payButton);

    @Test
    public void listsTheProvidersTakesATenDigitPhoneAndSubmitsTheRequest() {
        assertEquals(2, cards.getChildCount());
        assertEquals("LazyPay", ((TextView) cards.getChildAt(1).findViewById(R.id.optionName)).getText().toString());
        // 250.5 INR is shown with the rupee sign and two decimals.
        assertEquals("Pay ₹250.50", pay.getText().toString());

        parent.findViewById(R.id.toggleRow).performClick();
        assertTrue(section.isExpanded());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.detailsLayout).getVisibility());
        // A +91 prefix is dropped, leaving the ten digits.
        phone.setText("+919876543210");
        assertEquals("9876543210", phone.getText().toString());
        assertFalse(pay.isEnabled()); // no provider chosen yet
        cards.getChildAt(1).performClick();
        // A ten-digit phone and a chosen provider together enable pay.
        assertTrue(pay.isEnabled());
        pay.performClick();
        assertEquals(1, requests.size());
        assertNotNull(requests.get(0));

        parent.findViewById(R.id.toggleRow).performClick();
        assertFalse(section.isExpanded());
        // Pay is disabled once the section collapses, so submitting needs it open.
        assertFalse(pay.isEnabled());
        // Each toggle reports once, with the PAY_LATER mode.
        assertEquals(Arrays.asList("opened PAY_LATER", "closed PAY_LATER"), events);
    }

    @Test
    public void aPhoneIsCutToTenDigitsAndPayWaitsForTen() {
        // A leading 0 is dropped and an eleventh digit is cut off, while nine digits stay as
        // typed.
        assertEquals("9876543210", typed("09876543210"));
        assertEquals("9876543210", typed("98765432109"));
        assertEquals("987654321", typed("987654321"));
        cards.getChildAt(0).performClick();
        // A chosen provider is not enough while the phone has nine digits.
        assertFalse(pay.isEnabled());
    }

    private String typed(String text) {
        // Clearing first makes each case start from an empty field, so earlier digits cannot join
        // the new text.
        phone.setText("");
        phone.setText(text);
        return phone.getText().toString();
    }
}
