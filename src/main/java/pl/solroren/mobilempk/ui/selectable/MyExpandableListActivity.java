/*
 * Base for screens whose layout holds an ExpandableListView under android.R.id.list. On every
 * resume it attaches a new ExpandableItemClickListener bound to the activity and the list.
 */
package pl.solroren.mobilempk.ui.selectable;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import selection.ExpandableItemClickListener;

public abstract class MyExpandableListActivity
   extends MyActivity
{
   @Override
   public void onResume()
   {
      super.onResume();

      // Subclass layouts must contain the list; if the view is missing, a NullPointerException is
      // thrown here.
      ExpandableListView v = getExpandableListView();
      v.setOnChildClickListener(new ExpandableItemClickListener(this, v));
   }

   /**
    * Hook with no default behaviour, for subclasses to override.
    */
   public void onChildSelected(int groupPosition, int childPosition)
   {
   }

   public final ExpandableListAdapter getExpandableAdapter()
   {
      return getExpandableListView().getExpandableListAdapter();
   }

   public final ExpandableListView getExpandableListView()
   {
      return (ExpandableListView) findViewById(android.R.id.list);
   }
}
