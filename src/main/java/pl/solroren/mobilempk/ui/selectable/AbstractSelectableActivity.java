/*
 * Base for screens that load, display and react to selectable items. onCreate sets a shared
 * layout, starts a CoordinatesAndLogonTask bound to the activity and hooks up the process button,
 * while subclasses supply loadItems, displayItems and onSelectItem.
 */
package pl.solroren.mobilempk.ui.selectable;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ScreenClickListener;

import app.map.CoordinatesAndLogonTask;

import app.util.DataException;

import selection.SelectableItem;

import java.util.ArrayList;
import java.util.List;

import pl.solroren.mobilempk.R;

public abstract class AbstractSelectableActivity
   extends MyListActivity
{
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.abstract_selectable_window);

      new CoordinatesAndLogonTask(this, this).execute();

      ((Button) findViewById(R.id.process)).setOnClickListener(new ScreenClickListener(8, this));
   }

   /**
    * May throw DataException, so callers must handle a failed load.
    */
   public abstract ArrayList<SelectableItem> loadItems()
      throws DataException;

   public abstract void displayItems(List<SelectableItem> list);

   public abstract void onSelectItem(View view, SelectableItem selectableitem);
}
