/*
 * Tints an image view with the theme's primary text color (white when disabled) and, on demand,
 * swaps in one of two animated vector drawables, starting each as soon as it is set.
 */
package ui.theme;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Animatable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.cashfree.pg.core.api.CFTheme;

import resources.AnimationResources;

public class AnimatedIconTinter {

  private final AppCompatImageView imageView;

  @SuppressLint("RestrictedApi")
  public AnimatedIconTinter(AppCompatImageView imageView, CFTheme theme) {
    this.imageView = imageView;
    int primaryTextColor = Color.parseColor(theme.getPrimaryTextColor());

    // The enabled state is listed first so it takes precedence for enabled views.
    int[][] states = new int[][] {new int[] {android.R.attr.state_enabled}, new int[] {-android.R.attr.state_enabled}};
    int[] colors = new int[] {primaryTextColor, Color.WHITE};
    ColorStateList colorStateList = new ColorStateList(states, colors);
    imageView.setSupportImageTintList(colorStateList);
  }

  public void startPrimaryAnimation() {
    // A new drawable is created on each call, so the animation plays from its first frame; the
    // cast holds because the compat drawable implements Animatable.
    AnimatedVectorDrawableCompat arrow = AnimatedVectorDrawableCompat.create(imageView.getContext(), AnimationResources.arrowCollapse);
    imageView.setImageDrawable(arrow);
    Animatable vectorAnim = (Animatable) imageView.getDrawable();
    vectorAnim.start();
  }

  public void startSecondaryAnimation() {
    AnimatedVectorDrawableCompat arrow = AnimatedVectorDrawableCompat.create(imageView.getContext(), AnimationResources.arrowExpand);
    imageView.setImageDrawable(arrow);
    Animatable vectorAnim = (Animatable) imageView.getDrawable();
    vectorAnim.start();
  }
}
