/*
 * Marks one of two toggle buttons as checked and records the choice as a Boolean tag on a shared
 * view: kind 0 stores TRUE, any other kind stores FALSE.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import pl.solroren.mobilempk.R;

public final class ToggleButtonClickListener implements View.OnClickListener {
  public final int kind;
  public final View taggedView;
  public final TextView selectedButton;
  public final TextView otherButton;

  @Override
  public void onClick(View v) {
    switch (kind){
      case 0:
        // Both branches apply the same backgrounds to the two buttons; only the stored tag depends
        // on kind.
        taggedView.setTag(Boolean.TRUE);
        selectedButton.setBackgroundResource(R.drawable.image_button_checked_background);
        otherButton.setBackgroundResource(R.drawable.image_button_background);
        break;
      default:
        taggedView.setTag(Boolean.FALSE);
        selectedButton.setBackgroundResource(R.drawable.image_button_checked_background);
        otherButton.setBackgroundResource(R.drawable.image_button_background);
        break;
    }
  }

  public ToggleButtonClickListener(View taggedView, TextView selectedButton, TextView otherButton, int kind) {
    this.kind = kind;
    this.taggedView = taggedView;
    this.selectedButton = selectedButton;
    this.otherButton = otherButton;
  }
}
