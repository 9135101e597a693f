package pl.solroren.mobilempk.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.solroren.mobilempk.ui.selectable.MyActivity;

/**
 * What the Pro version adds to the free one, with a button to the prices screen.
 */
public class CompareFeaturesActivity extends MyActivity {

    public static final String[][] FEATURES = {
            {"Timetables, connection search, maps", "yes", "yes"},
            {"Home screen widgets", "no", "yes"},
            {"No ads", "no", "yes"},
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        StringBuilder table = new StringBuilder("Feature: free / Pro\n");
        for (String[] feature : FEATURES) {
            table.append('\n').append(feature[0]).append(": ").append(feature[1]).append(" / ").append(feature[2]);
        }
        TextView text = new TextView(this);
        text.setText(table);
        layout.addView(text);
        Button buy = new Button(this);
        buy.setText("Pro");
        buy.setOnClickListener(v -> startActivity(new Intent(this, PricesActivity.class)));
        layout.addView(buy);
        setContentView(layout);
    }
}
