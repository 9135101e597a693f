/*
 * Supplies list rows for rule nodes, each showing its label and an icon chosen by node type and
 * tinted by whether the node is valid. When a parent RuleGroup is given, removeItem edits that
 * group's children array and re-reads items from it, so the shown list and the group stay in step;
 * without one, items is edited directly.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.PackageConnActivity;
import rules.tree.ChangeRule;
import rules.tree.OrGroup;
import rules.tree.RuleGroup;
import rules.tree.RuleNode;
import rules.tree.SpacedGroup;
import rules.tree.TextRule;

public final class ConnectionElementsAdapter extends BaseAdapter {
   public final RuleGroup connection;
   public final LayoutInflater inflater;
   /**
    * Backs the count and every row; after a removal with a connection it becomes a fixed-size view
    * over connection.children.
    */
   public List<RuleNode> items;

   public ConnectionElementsAdapter(PackageConnActivity activity, List groupItems, RuleGroup group) {
      this.items = groupItems;
      this.connection = group;
      this.inflater = LayoutInflater.from(activity);
   }

   public int getCount() {
      return this.items.size();
   }

   public Object getItem(int position) {
      return this.items.get(position);
   }

   /**
    * Ids are plain positions, and hasStableIds declares them stable.
    */
   public long getItemId(int position) {
      return (long)position;
   }

   public void removeItem(int position) {
      // Without a connection the list given to the constructor is changed in place, so it must
      // support remove.
      if(this.connection == null) {
         this.items.remove(position);
      } else {
         // Arrays cannot shrink, so the children are copied into an ArrayList, the entry removed
         // and a new shorter array assigned back to the group before items is rebuilt from it.
         ArrayList itemsList = new ArrayList(Arrays.asList(this.connection.children));
         itemsList.remove(position);
         RuleGroup group = this.connection;
         RuleNode[] childrenArray = new RuleNode[itemsList.size()];
         group.children = (RuleNode[]) itemsList.toArray(childrenArray);
         this.items = Arrays.asList(this.connection.children);
      }

      this.notifyDataSetChanged();
   }

   public boolean hasStableIds() {
      return true;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      View res;
      if(convertView == null) {
         res = this.inflater.inflate(R.layout.row_with_icon_wrap_line, parent, false);
      } else {
         res = convertView;
      }

      RuleNode item = (RuleNode)this.items.get(position);
      ((TextView)res.findViewById(R.id.name)).setText(item.label);
       // The first matching type picks the icon: TextRule, SpacedGroup and OrGroup have a separate
       // drawable for invalid nodes, ChangeRule uses the walk icon in both states, and any other
       // type leaves resource 0.
       int icon = 0;
       if(item instanceof TextRule) {
           icon = item.valid ? R.drawable.line : R.drawable.line_n;
       } else if(item instanceof ChangeRule) {
           icon = R.drawable.ic_walk_black_24dp;
       } else if(item instanceof SpacedGroup) {
           icon = item.valid ? R.drawable.change : R.drawable.change_n;
       } else if(item instanceof OrGroup) {
           icon = item.valid ? R.drawable.multi : R.drawable.multi_n;
       }

      ImageView imageView = (ImageView)res.findViewById(R.id.icon);
      imageView.setImageResource(icon);
      // The tint mirrors the valid flag: primary colour for valid nodes, the disabled surface
      // colour otherwise.
      if(item.valid) {
         imageView.setColorFilter(this.inflater.getContext().getResources().getColor(R.color.color_primary));
      } else {
         imageView.setColorFilter(this.inflater.getContext().getResources().getColor(R.color.color_on_surface_disable));
      }

      return res;
   }
}
