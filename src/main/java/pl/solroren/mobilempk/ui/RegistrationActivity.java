/*
 * Shows the registration layout and attaches a ScreenClickListener with index 15 to the register
 * button; the activity adds no other state or logic.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;

import androidx.appcompat.app.ScreenClickListener;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

/**
 * Rejestracja
 */
public class RegistrationActivity extends MyActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.registration_window);

        findViewById(R.id.register).setOnClickListener(new ScreenClickListener(15, this));
    }

}
