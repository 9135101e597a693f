/*
 * Lists the stops of one named favorite and lets the user delete them through a long-press context
 * menu, saving when the back key is pressed. onCreate finds the favorite by the intent's name
 * among the loader's actionListeners and hands that same object to a LineListAdapter. Deleting
 * from the adapter's model therefore edits the loader's data directly. dataChanged records that a
 * delete happened, and onKeyDown then calls loader.save(). CityRelease is made ready before the
 * loader is read or saved.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import app.ui.LineListAdapter;
import app.util.CityRelease;
import app.util.AppLog;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyListActivity;

import favorites.FavoriteElement;
import favorites.FavoriteItem;

public class FavoriteLineOnBusStopGroupActivity extends MyListActivity
{
	/**
	 * Set on the first delete and never cleared in this class; the back key saves only while it is
	 * true.
	 */
	public boolean dataChanged = false;
	
	@Override
	public final boolean onContextItemSelected(MenuItem menuItem)
	{
		try{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
		
		
		switch (menuItem.getItemId())
		{	
			case R.id.delete:
				dataChanged = true;
				LineListAdapter adapter = (LineListAdapter) getListAdapter();
				
				FavoriteElement modelEl = adapter.model;
				// The pressed row's position is used as the index into stops, so list rows must
				// match stops one for one.
				modelEl.stops.remove(info.position);
				
				adapter.notifyDataSetChanged();
				
				return true;
			default:
				return super.onContextItemSelected(menuItem);
		}
		}catch(Throwable e){
			AppLog.getInstance().logThrowable(e);
			return true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_window);
		
		try{
		String name = getIntent().getStringExtra("PARAM_FAV_ELEM_NAME");
		
		CityRelease cityRelease = CityRelease.getInstance(this);
		cityRelease.waitUntilReady();
		
		FavoriteElement favoriteElement = null;
		for (FavoriteItem item : (java.util.List<FavoriteItem>) cityRelease.loader.actionListeners)
		{
			// Items that are not a FavoriteElement are skipped, and with duplicate names the first
			// match wins.
			if(item instanceof FavoriteElement && ((FavoriteElement)item).name.equals(name)){
				favoriteElement = (FavoriteElement) item;
				break;
			}
		}
		
		if(favoriteElement == null)
			finish();
		
		setTitle(name);
		
		LineListAdapter adapter = new LineListAdapter();
		adapter.model = favoriteElement;
		adapter.mInflater = LayoutInflater.from(this);
		
		setListAdapter(adapter);
		}catch(Throwable e){
			AppLog.getInstance().showErrorDialog(e, this, true);
		}

		registerForContextMenu(getListView());
		
	}


	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		this.getMenuInflater().inflate(R.menu.favorite_line_on_bus_stop_group_context, menu);
	}

	
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
        // Persist edited favorites when leaving with the back key
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	if(dataChanged){
        		try{
        		CityRelease cityRelease = CityRelease.getInstance(this);
        		cityRelease.waitUntilReady();
        		cityRelease.loader.save();
        		}catch(Throwable e){
        			AppLog.getInstance().logThrowable(e);
        		}
        	}
        }
		
		return super.onKeyDown(keyCode, event);
	}
	
	

	
}
