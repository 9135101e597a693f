/*
 * Shows or hides a view around an animation: with mode 0 the view is set GONE once the animation
 * ends, and with any other mode it is made VISIBLE as the animation starts, so it is seen for the
 * whole show animation and leaves the layout only after the hide animation finishes.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
  public final int mode;
  public final View view;

  public VisibilityAnimationListener(int mode, View view) {
    this.mode = mode;
    this.view = view;
  }

  @Override public void onAnimationStart(Animation anim) {
    switch (mode) {
      case 0:
        onFirstAnimation(anim);
        break;

      default:
        onSecondAnimation(anim);
        break;
    }
  }

  @Override public void onAnimationEnd(Animation anim) {
    switch (mode) {
      case 0:
        onThirdAnimation(anim);
        break;

      default:
        onFourthAnimation(anim);
        break;
    }
  }

  @Override public void onAnimationRepeat(Animation anim) {
  }

  private void onFirstAnimation(Animation anim) {
    ;
  }

  private void onSecondAnimation(Animation anim) {
    view.setVisibility(View.VISIBLE);
  }

  private void onThirdAnimation(Animation anim) {
    view.setVisibility(View.GONE);
  }

  private void onFourthAnimation(Animation anim) {
    ;
  }
}
