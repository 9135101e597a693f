/*
 * Base for screens with a ListView under android.R.id.list. It offers adapter accessors and
 * attaches an ItemClickListener on every resume, but only when the list exists.
 */
package pl.solroren.mobilempk.ui.selectable;

import android.widget.ListAdapter;
import android.widget.ListView;

import selection.ItemClickListener;

public abstract class MyListActivity
   extends MyActivity
{
   @Override
   public void onResume()
   {
      super.onResume();

      ListView v = getListView();
      if( v != null )
         v.setOnItemClickListener(new ItemClickListener(this, v));
   }

   /**
    * Hook with no default behaviour, for subclasses to override.
    */
   public void onItemSelected(int position)
   {
   }

   /**
    * Unlike onResume, these accessors do not check for null, so the layout must already contain
    * the list.
    */
   public final ListAdapter getListAdapter()
   {
      return getListView().getAdapter();
   }

   public final ListView getListView()
   {
      return (ListView) findViewById(android.R.id.list);
   }

   public final void setListAdapter(ListAdapter adapter)
   {
      getListView().setAdapter(adapter);
   }
}
