/*
 * Shows the favorites screen by setting the activity_favorites layout; no other setup happens
 * here.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public class FavoritesActivity extends MyActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);
		
	}

	
}
