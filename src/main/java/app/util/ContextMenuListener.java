package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on an internal ad (kind 0) opens its URL, offered under the entry's title.
 */
public final class ContextMenuListener implements View.OnClickListener {
    public final int kind;
    public final Context context;
    public final MessageEntry entry;

    public ContextMenuListener(int kind, Context context, MessageEntry entry) {
        this.kind = kind;
        this.context = context;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(entry.url)), entry.title);
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        } catch (Throwable e) {
            AppLog.getInstance().logThrowable(e);
        }
    }
}
