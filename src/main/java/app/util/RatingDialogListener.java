package app.util;

import android.content.DialogInterface;
import android.widget.RatingBar;

import java.util.Date;

import app.callbacks.MultiHolder;
import app.dialog.DialogBuilder;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.StartActivity;

public final class RatingDialogListener implements DialogInterface.OnClickListener {
    public final CityRelease host;

    public final RatingBar ratingBar;

    public final StartActivity activity;

    public RatingDialogListener(CityRelease cityRelease, RatingBar ratingBar, StartActivity startActivity) {
        this.host = cityRelease;
        this.ratingBar = ratingBar;
        this.activity = startActivity;
    }

    /**
     * Stores the current date and the rating truncated to an int. For example, 4.5 stars saves 4.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        MultiHolder settings = this.host.settings;
        String formatDate = DateFormats.dateFormat.format(new Date());
        settings.putStringValue("CFG_SHOW_RANK_INFO_DATE", formatDate);
        settings.putIntegerValue("CFG_CRC", (int) this.ratingBar.getRating());
        // Any rating below five, including 4.5, opens a follow-up dialog. Its OK button starts
        // SendInfoActivity through UpdateDialogListener action 0.
        if (this.ratingBar.getRating() < 5.0f) {
            DialogBuilder builder = new DialogBuilder(this.activity);
            builder.setMessage(R.string.ratingQuestion2);
            builder.setPositiveButton(android.R.string.ok, new UpdateDialogListener(this.activity, 0));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.create().show();
        }
    }
}
