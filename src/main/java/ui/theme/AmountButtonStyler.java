/*
 * Writes a formatted payment amount onto a button and colors it from a theme. The label uses a USD
 * or a default format string, and its last two characters are drawn at 80% size. Background and
 * text use the theme colors when the button is enabled, and gray background with white text when
 * it is disabled.
 */
package ui.theme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import com.cashfree.pg.core.api.CFTheme;
import com.google.android.material.button.MaterialButton;

import payment.AmountInfo;
import resources.StringResources;

public class AmountButtonStyler {

  public static void applyAmountStyle(MaterialButton payableButton, AmountInfo amountInfo, CFTheme theme) {
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    final String amountString;
    // Only the exact string USD selects the USD format; any other currency, including null, uses
    // the default format.
    if ("USD".equals(amountInfo.getCurrency())) {
      amountString = String.format(payableButton.getContext().getString(StringResources.button_amount_usd), amountInfo.getAmount());
    } else {
      amountString = String.format(payableButton.getContext().getString(StringResources.button_amount), amountInfo.getAmount());
    }
    spannableStringBuilder.append(amountString);

    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
    // The span covers the final two characters of the formatted text, so that text must be at
    // least two characters long.
    spannableStringBuilder.setSpan(relativeSizeSpan, spannableStringBuilder.length() - 2, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    payableButton.setText(spannableStringBuilder);

    int buttonBackgroundColor = Color.parseColor(theme.getButtonBackgroundColor());
    int buttonTextColor = Color.parseColor(theme.getButtonTextColor());

    // State lists match entries in order, so the enabled entry is first and the negated entry
    // covers every disabled state.
    int[][] states = new int[][] {new int[] {android.R.attr.state_enabled}, new int[] {-android.R.attr.state_enabled}};
    int[] colors = new int[] {buttonBackgroundColor, Color.GRAY};
    ColorStateList btnBackgroundColorStateList = new ColorStateList(states, colors);

    colors = new int[] {buttonTextColor, Color.WHITE};
    ColorStateList btnTextColorStateList = new ColorStateList(states, colors);

    payableButton.setBackgroundTintList(btnBackgroundColorStateList);
    payableButton.setTextColor(btnTextColorStateList);
  }
}
