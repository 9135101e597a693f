package pl.solroren.mobilempk.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

/**
 * What the Pro version adds to the free one, with a button to the prices screen.
 */
public class CompareFeaturesActivity extends MyActivity {

    /** Each feature, with whether the free version has it; Pro has them all. */
    public static final int[] FEATURES = {R.string.featureTimetables, R.string.featureWidgets, R.string.featureNoAds};
    public static final boolean[] FREE = {true, false, false};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        StringBuilder table = new StringBuilder(getString(R.string.compareFeaturesHeader)).append('\n');
        for (int i = 0; i < FEATURES.length; i++) {
            table.append('\n').append(getString(R.string.compareFeaturesRow, getString(FEATURES[i]),
                    getString(FREE[i] ? R.string.yes : R.string.no), getString(R.string.yes)));
        }
        TextView text = new TextView(this);
        text.setText(table);
        layout.addView(text);
        Button buy = new Button(this);
        buy.setText(R.string.pro);
        buy.setOnClickListener(v -> startActivity(new Intent(this, PricesActivity.class)));
        layout.addView(buy);
        setContentView(layout);
    }
}
