/*
 * Builds the start screen's menu as a RecyclerView list of MenuItemData entries. Which entries
 * appear is decided once, in the constructor, from boolean preferences and the acceptsBicycles
 * flag. Each entry holds an icon drawable, a string resource id, the activity class to open, extra
 * values and an optional preference key. All rows share one layout: the first row gets extra top
 * padding, and a badge shows the entry's itemId when it is not zero. Every row uses the one shared
 * clickListener, and its entry can be read back from the row's tag.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.BusStopAllScheduleSelectBusStopActivity;
import pl.solroren.mobilempk.ui.FaqActivity;
import pl.solroren.mobilempk.ui.FavoritesActivity;
import pl.solroren.mobilempk.ui.NewsActivity;
import pl.solroren.mobilempk.ui.SearchBikesActivity;
import pl.solroren.mobilempk.ui.SearchConnectionParamActivity;
import pl.solroren.mobilempk.ui.SelectLineActivity;
import pl.solroren.mobilempk.ui.ShareCoordinatesActivity;
import pl.solroren.mobilempk.ui.geocoding.SearchAddressActivity;
import prefs.AppPreferences;

    public final class StartMenuAdapter extends RecyclerView.Adapter {
        public final Context context;
        public final ArrayList menuItems;
        public final LayoutInflater inflater;
        /**
         * This is read in onCreateViewHolder, so it has to be assigned before the list creates its
         * holders. Holders created earlier keep the old value.
         */
        public com.google.android.material.textfield.ViewClickListener clickListener;

        public StartMenuAdapter(Context context, boolean acceptsBicycles) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            menuItems = new ArrayList();
            // Each preference supplies its own default when unset: favorites, FAQ and the menu
            // entry start hidden, and the others start shown.
            SharedPreferences shP = AppPreferences.getPreferences(context);
            if (shP.getBoolean("CFG_MAIN_SCREEN_FAVORITES", false))
                menuItems.add(createItem(R.drawable.outline_star, R.string.favorites, FavoritesActivity.class, "CFG_MAIN_SCREEN_TAB_FAVORITES"));
            if (shP.getBoolean("CFG_MAIN_SCREEN_SEARCH", true))
                menuItems.add(createItem(R.drawable.outline_routing, R.string.searchConnections, SearchConnectionParamActivity.class, "CFG_MAIN_SCREEN_TAB_SEARCH"));
            if (shP.getBoolean("CFG_MAIN_SCREEN_BUSSTOPS", true)) {
                // Map.of builds an immutable map, so its values are copied into the item's own
                // HashMap with putAll rather than replacing it.
                Map extras = Map.of(
                        "PARAM_SHOW_BUS_STOPS", Boolean.TRUE,
                        "PARAM_SHOW_ADDRESSES", Boolean.FALSE,
                        "PARAM_SHOW_MY_LOCATION_AND_MAP", Boolean.TRUE);
                MenuItemData busStopsItem = createItem(R.drawable.outline_bus_stop, R.string.busStops, BusStopAllScheduleSelectBusStopActivity.class, "CFG_MAIN_SCREEN_TAB_BUSSTOPS");
                busStopsItem.extras.putAll(extras);
                menuItems.add(busStopsItem);
            }
            if (shP.getBoolean("CFG_MAIN_SCREEN_LINES", true))
                menuItems.add(createItem(R.drawable.outline_bus, R.string.lines, SelectLineActivity.class, "CFG_MAIN_SCREEN_TAB_LINES"));
            // The bikes entry appears only when both its preference and acceptsBicycles are true.
            if (shP.getBoolean("CFG_MAIN_SCREEN_BIKES", true) && acceptsBicycles)
                menuItems.add(createItem(R.drawable.outline_bicycle, R.string.bikes, SearchBikesActivity.class, null));
            if (shP.getBoolean("CFG_MAIN_SCREEN_NEWS", true))
                menuItems.add(createItem(R.drawable.outline_message, R.string.messages, NewsActivity.class, null));
            if (shP.getBoolean("CFG_MAIN_SCREEN_SEARCH_ADDRESS", true))
                menuItems.add(createItem(R.drawable.outline_marker_search, R.string.searchAddress, SearchAddressActivity.class, null));
            // The map entry's activity class comes from MapHelper.M(context) instead of a fixed
            // class.
            if (shP.getBoolean("CFG_MAIN_SCREEN_MAP", true))
                menuItems.add(createItem(R.drawable.outline_map, R.string.map, com.google.android.gms.internal.play_billing.MapHelper.M(context), null));
            if (shP.getBoolean("CFG_MAIN_SHARE_COORDINATES", true))
                menuItems.add(createItem(R.drawable.outline_share, R.string.shareCoordinates, ShareCoordinatesActivity.class, null));
            // The FAQ entry needs its preference and also a language string resource equal to
            // "pl".
            if (shP.getBoolean("CFG_MAIN_SCREEN_FAQ", false) && "pl".equals(context.getString(R.string.language)))
                menuItems.add(createItem(R.drawable.outline_question, R.string.faq, FaqActivity.class, null));
            // The menu entry is created with no activity class and no preference key.
            if (shP.getBoolean("CFG_MAIN_SCREEN_MENU", false))
                menuItems.add(createItem(R.drawable.outline_settings, R.string.menu, null, null));

            // Stable ids come from getItemId, which returns each entry's string resource id. The
            // entries added above all use different strings, so their ids are distinct.
            setHasStableIds(true);
        }

        /**
         * Fields are filled by argument: the string resource id goes into iconResId and the
         * preference key into title. itemId is not set here.
         */
        public final MenuItemData createItem(int icon, int text, Class activity, String shareKey) {
            MenuItemData baseItem2 = new MenuItemData();
            baseItem2.activityClass =  activity;
            baseItem2.extras =  new HashMap();
            baseItem2.icon  = context.getDrawable(icon);
            baseItem2.iconResId  = text;
            baseItem2.title  = shareKey;
            return baseItem2;
        }

        @Override
        public final int getItemCount() {
            return this.menuItems.size();
        }

        @Override
        public final long getItemId(int position) {
            return ((MenuItemData) this.menuItems.get(position)).iconResId;
        }

        @Override
        public final int getItemViewType(int position) {
            // Only position 0 gets view type 0, so the padded holder is never recycled into
            // another position.
            return position == 0 ? 0 : 1;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StartMenuViewHolder viewHolder = (StartMenuViewHolder)holder;
            MenuItemData item = (MenuItemData) this.menuItems.get(position);
            viewHolder.icon.setImageDrawable(item.icon);
            // setText receives a resource id, so the string is resolved from resources.
            viewHolder.title.setText(item.iconResId);
            viewHolder.itemView.setTag(item);
            // A zero itemId hides the badge, and any other value shows it as text. Both branches
            // set visibility because holders are recycled.
            if (((MenuItemData) item).itemId == 0) {
                viewHolder.subtitle.setVisibility(View.GONE);
            } else {
                viewHolder.subtitle.setVisibility(View.VISIBLE);
                viewHolder.subtitle.setText(Integer.toString(((MenuItemData) item).itemId));
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.start_menu_row, parent, false);
            if (viewType == 0) {
                // Converts 15 dp to pixels for the current display density.
                int padding = UiUtils.dpToPx(15f, context.getResources());
                view.findViewById(R.id.wrapLayout).setPadding(0, padding, 0, 0);
            }

            StartMenuViewHolder holder = new StartMenuViewHolder(view);
            holder.icon = (ImageView)view.findViewById(R.id.icon);
            holder.title = (TextView)view.findViewById(R.id.text);
            holder.subtitle = (TextView)view.findViewById(R.id.badge);
            // The same listener object is attached to every row.
            view.setOnClickListener(clickListener);
            return holder;
        }
    }
