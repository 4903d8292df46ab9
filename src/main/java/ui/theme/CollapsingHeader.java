/*
 * Controls a collapsing app-bar header that shows a profile and an amount. The constructor finds
 * the header views, colors them from the theme and registers a listener that fades the title and
 * balance as the bar collapses. bindContent then fills in the avatar, title and balance. If the
 * avatar image fails to load, a bitmap showing the name's first letter is drawn instead, and the
 * caller's callback is notified after either outcome.
 */
package ui.theme;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.ui.api.view.CFCircularNetworkImageView;
import com.cashfree.pg.ui.api.view.CFNetworkImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import payment.AmountInfo;
import payment.ProfileInfo;
import resources.ResourceIds;
import resources.StringResources;

public class CollapsingHeader {

  private final AppBarLayout appBar;

  private final CollapsingToolbarLayout collapsingToolbar;

  private final CFCircularNetworkImageView avatar;

  private final View topDivider;

  private final View bottomDivider;

  private final MaterialToolbar toolbar;

  private final TextView titleView;

  private final TextView subtitleView;

  private final TextView balanceView;

  private final CFTheme theme;

  @SuppressLint("RestrictedApi")
  public CollapsingHeader(CoordinatorLayout coordinatorLayout, CFTheme theme) {
    // Most views are looked up inside the app bar, but the avatar is found from the coordinator
    // layout root.
    appBar = coordinatorLayout.findViewById(ResourceIds.app_bar);
    this.theme = theme;
    collapsingToolbar = appBar.findViewById(ResourceIds.collapsing_toolbar);
    avatar = coordinatorLayout.findViewById(ResourceIds.avatar);
    topDivider = appBar.findViewById(ResourceIds.top_divider);
    bottomDivider = appBar.findViewById(ResourceIds.bottom_divider);
    toolbar = appBar.findViewById(ResourceIds.toolbar);
    titleView = appBar.findViewById(ResourceIds.title);
    subtitleView = appBar.findViewById(ResourceIds.subtitle);
    balanceView = appBar.findViewById(ResourceIds.amount);

    // Theme colors are applied before any content is bound; the registered listener references
    // this object, so the app bar keeps it reachable.
    applyThemeColors();
    registerOffsetListener();
  }

  private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    // Progress is the bar's upward Y shift over its scroll range, e.g. Y -50 with range 400 gives
    // 0.125, making title alpha 0.7-0.5=0.2 and balance alpha 1-0.5=0.5. The title is fully hidden
    // at progress 0.175 and the balance at 0.25.
    float progressRatio = -1 * appBarLayout.getY() / appBarLayout.getTotalScrollRange();
    titleView.setAlpha(Math.max(0, 0.7f - progressRatio * 4));
    balanceView.setAlpha(Math.max(0, 1 - progressRatio * 4));
  }

  private void registerOffsetListener() {
    // Fade the header texts out while the app bar collapses
    AppBarLayout.OnOffsetChangedListener listener = this::onOffsetChanged;
    appBar.addOnOffsetChangedListener(listener);
  }

  private void applyThemeColors() {
    // Change divider color
    int headerBackgroundColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
    int headerTextColor = Color.parseColor(theme.getNavigationBarTextColor());

    // Dividers take the navigation bar background color when enabled and white when disabled.
    int[][] states = new int[][] {new int[] {android.R.attr.state_enabled}, new int[] {-android.R.attr.state_enabled}};
    int[] colors = new int[] {headerBackgroundColor, Color.WHITE};
    ColorStateList colorStateList = new ColorStateList(states, colors);

    ViewCompat.setBackgroundTintList(topDivider, colorStateList);
    ViewCompat.setBackgroundTintList(bottomDivider, colorStateList);

    // Set the text color of the various components
    subtitleView.setTextColor(headerTextColor);
    titleView.setTextColor(headerTextColor);
    balanceView.setTextColor(headerTextColor);
    toolbar.setTitleTextColor(headerTextColor);
    // Ensure icons have the same color
    if (toolbar.getNavigationIcon() != null) {
      DrawableCompat.setTint(toolbar.getNavigationIcon(), headerTextColor);
    }
  }

  private Bitmap createInitialAvatar(CFCircularNetworkImageView imageView, @ColorInt int backgroundColor, @ColorInt int textColor, String nameInitial) {
    // The bitmap copies the view's current size, so the view must already be laid out;
    // Bitmap.createBitmap rejects a zero width or height.
    Bitmap bmp = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);

    // Converts 52 density-independent pixels to pixels, e.g. 104 px at density 2.
    float textSize = imageView.getResources().getDisplayMetrics().density * 52;

    // Create a canvas to draw on
    Canvas canvas = new Canvas(bmp);
    canvas.drawColor(backgroundColor);
    // The view's current contents are painted over the fill before the letter is drawn.
    imageView.draw(canvas);

    // Create a Paint object to configure the text properties.
    Paint textPaint = new Paint();
    textPaint.setColor(textColor);
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(textSize);
    textPaint.setTextAlign(Paint.Align.CENTER);

    String initial;
    // A null or empty name gives no letter, leaving only the background.
    if (TextUtils.isEmpty(nameInitial)) {
      initial = "";
    } else {
      initial = nameInitial.substring(0, 1);
    }

    Rect textBounds = new Rect();
    textPaint.getTextBounds(initial, 0, initial.length(), textBounds);

    int xPos = (bmp.getWidth() - textBounds.width()) / 2;
    // yPos puts the text box's centre at the bitmap's centre; e.g. height 200 with text bounds
    // height 60 gives 130, and a bounds bottom of 2 moves the baseline to 128.
    int yPos = (bmp.getHeight() + textBounds.height()) / 2;

    // Shift the baseline by the bottom of the text's bounding box to center it vertically.
    canvas.drawText(initial, bmp.getWidth() / 2f, yPos - textBounds.bottom, textPaint);

    return bmp;
  }

  public void collapse() {
    appBar.setExpanded(false);
  }

  public MaterialToolbar getToolbar() {
    return toolbar;
  }

  public void expand() {
    appBar.setExpanded(true);
  }

  public void bindContent(ProfileInfo profileInfo, AmountInfo amountInfo, LoadCallback imageLoadCallback) {
    // onDone is called after a successful load, or after the fallback avatar is set on failure, so
    // the caller is notified in either case.
    CFNetworkImageView.ImageLoadListener avatarLoadListener = new CFNetworkImageView.ImageLoadListener() {
      @Override
      public void onLoadSuccess() {
        imageLoadCallback.onDone();
      }

      @Override
      public void onLoadFailure() {
        int headerBackgroundColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int headerTextColor = Color.parseColor(theme.getNavigationBarTextColor());
        avatar.setImageBitmap(createInitialAvatar(avatar, headerTextColor, headerBackgroundColor, profileInfo.getName()));
        imageLoadCallback.onDone();
      }
    };

    avatar.setImageLoadListener(avatarLoadListener);
    // The listener is set before the load starts, so both outcomes of this load reach it.
    avatar.loadUrl(profileInfo.getLogoUrl(), 0);
    String contentFormat = appBar.getContext().getString(StringResources.title_format);
    String title = String.format(contentFormat, profileInfo.getName());
    titleView.setText(title);
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

    final String balance;
    // Same currency rule and last-two-character shrink as the pay button: only USD picks the USD
    // header format, and the span needs a string at least two characters long.
    if ("USD".equals(amountInfo.getCurrency())) {
      balance = String.format(appBar.getContext().getString(StringResources.header_amount_usd), amountInfo.getAmount());
    } else {
      balance = String.format(appBar.getContext().getString(StringResources.header_amount), amountInfo.getAmount());
    }

    spannableStringBuilder.append(balance);

    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
    spannableStringBuilder.setSpan(relativeSizeSpan, spannableStringBuilder.length() - 2, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    balanceView.setText(spannableStringBuilder);
  }
}
