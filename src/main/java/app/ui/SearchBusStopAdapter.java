/*
 * Feeds a RecyclerView search list whose rows come from a CompositeSource, reached through the
 * CompositeFilter that also serves as this adapter's Filter. getItemViewType maps each item class
 * to a fixed type number, or gives each StopRowState its own dynamic type from 100 upward.
 * onCreateViewHolder picks the layout and button listener for a type, and onBindViewHolder fills
 * text, icons, distance and compass from the item. The favoriteKeys set, looked up through keyOf,
 * decides whether a row's star is filled. The delete, edit and favorite callbacks are each wrapped
 * in a ViewClickListener, and row type decides which one is attached to the row's delete image
 * view.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import geo.BusStopItem;
import app.schedule.LabeledText;
import app.util.AppUtils;
import app.util.UtilFunctions;
import text.StringUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.view.CompassArrowView;
import shortcut.SearchState;

    public  final class SearchBusStopAdapter extends RecyclerView.Adapter implements Filterable {
        public final LayoutInflater inflater;
        public final com.google.android.material.textfield.ViewClickListener deleteListener;
        public final com.google.android.material.textfield.ViewClickListener favoriteListener;
        public final com.google.android.material.textfield.ViewClickListener editListener;
        /**
         * Keys as produced by keyOf. The set passed to the constructor is held by reference, so
         * the caller's later changes show on the next bind.
         */
        public final Set favoriteKeys;
        /**
         * Attached as the row click listener during binding, so a value assigned later reaches
         * only rows bound after that.
         */
        public androidx.appcompat.app.ScreenClickListener itemClickListener;
        public final CompositeFilter filterHelper;
        /**
         * viewTypeIds maps each StopRowState to its dynamic view type, and objectsByViewType is
         * the reverse map that onCreateViewHolder uses to find the row state for a type.
         */
        public final HashMap viewTypeIds = new HashMap();
        public final HashMap objectsByViewType = new HashMap();

        public SearchBusStopAdapter(Activity activity,
                                     final CompositeSource compositeSource,
                                     HashSet my3BusStops,
                                     final SearchBusStopCallback deleteClickListener,
                                     final SearchBusStopCallback editClickListener,
                                     final SearchBusStopCallback favoriteClickListener) {
            inflater = LayoutInflater.from(activity);
            filterHelper = new CompositeFilter();
            // The filter keeps this adapter as its callback, along with the source that every
            // count and item below is read from.
            filterHelper.callback = this;
            filterHelper.compositeSource = compositeSource;
            this.favoriteKeys = my3BusStops;
            // Each callback is wrapped with its own code: 11 for delete, 12 for edit and 13 for
            // favorite.
            deleteListener = new com.google.android.material.textfield.ViewClickListener(11, deleteClickListener);
            editListener = new com.google.android.material.textfield.ViewClickListener(12, editClickListener);
            favoriteListener = new com.google.android.material.textfield.ViewClickListener(13, favoriteClickListener);

        }

        /**
         * Gives the favorite lookup key: a stop's name or a label's text. Any other object gives
         * null.
         */
        public static String keyOf(Object obj) {
            if (obj instanceof BusStopItem)
                return ((BusStopItem)obj).name;
            if (obj instanceof LabeledText)
                return ((LabeledText)obj).text;
            return null;
        }

        @Override
        public final int getItemCount() {
            // Count and items are read from the composite source on every call, and no copy is
            // kept here.
            return this.filterHelper.compositeSource.getCount();
        }

        @Override
        public final long getItemId(int position) {
            Object obj = this.filterHelper.compositeSource.getItem(position);
            if (obj==null) return 0L;
            // An IndexedValue's id comes from its text, so two rows with the same text share an
            // id.
            if (obj instanceof IndexedValue)
                return ((IndexedValue)obj).text.hashCode();
            else
                return obj.hashCode();
        }

        @Override
        public final int getItemViewType(int position) {
            Object obj = this.filterHelper.compositeSource.getItem(position);
            if (obj==null) return 0;
            // Checks run in order, so the first matching class decides the type. A ListItemWrapper
            // is typed by the class of its value: 5 for a stop and 6 for a label.
            if (obj instanceof LineIndex)
                return 0;
            if (obj instanceof IndexedValue)
                return 1;
            if (obj instanceof BusStopItem)
                return 3;
            if (obj instanceof StopRowState) {
                // every custom row gets its own view type, numbered from 100
                Integer viewType = (Integer) this.viewTypeIds.get(obj);
                // A new StopRowState gets 100 plus the number already registered, so the first
                // gets 100 and the second 101. On later calls the same object finds its stored
                // type, so its type never changes.
                if (viewType == null) {
                    viewType = this.viewTypeIds.size() + 100;
                    this.viewTypeIds.put(obj, viewType);
                    this.objectsByViewType.put(viewType, obj);
                }
                return viewType;
            }
            if (obj instanceof StopRowState) {
                return 4;

            }
            if (obj instanceof ListItemWrapper && ((ListItemWrapper) obj).value instanceof BusStopItem)
                return 5;
            if (obj instanceof ListItemWrapper && ((ListItemWrapper) obj).value instanceof LabeledText)
                return 6;
            if (obj instanceof LabeledText)
                return 2;
            if (obj instanceof SearchState)
                return 8;

            UtilFunctions.throwState("Unknown item type " + obj.getClass().getName());
            return 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IconTextViewHolder viewHolder = (IconTextViewHolder)holder;
            int type = getItemViewType(position);
            Object obj = this.filterHelper.compositeSource.getItem(position);
            View itemView = viewHolder.itemView;
            // A null item leaves the holder untouched, including its tag.
            if (obj == null) return;

            if (type == 0) {
                viewHolder.text.setText(((LineIndex)obj).position);
            } else if (type == 1) {
                TextView textView = viewHolder.text;
                IndexedValue value = (IndexedValue)obj;
                Integer integer$2 = value.value;
                textView.setText(value.text);
                ((TextView)itemView.findViewById(R.id.distance)).setText(AppUtils.formatDistance(value.index2));
                // Without a bearing the compass is set INVISIBLE, which keeps its space in the
                // layout. Otherwise it is rotated to the bearing and shown.
                if (integer$2 == null) {
                    itemView.findViewById(R.id.compass).setVisibility(View.INVISIBLE);
                } else {
                    ((CompassArrowView)itemView.findViewById(R.id.compass)).setBearing(integer$2);
                    itemView.findViewById(R.id.compass).setVisibility(View.VISIBLE);
                }
                itemView.setOnClickListener(itemClickListener);
            } else if (type == 4) {
                StopRowState stopRow = (StopRowState) obj;
                viewHolder.text.setText(-1);
            } else if (type == 3) {
                viewHolder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_location_city_24, 0);
                viewHolder.text.setText(((BusStopItem) obj).name);
                // The star image goes on the holder's icon, which is the delete view. Both
                // branches set it because holders are recycled.
                if (this.favoriteKeys.contains(keyOf(obj))) {
                    viewHolder.icon.setImageResource(R.drawable.ic_star);
                } else {
                    viewHolder.icon.setImageResource(R.drawable.ic_star_empty);
                }
                itemView.setOnClickListener(itemClickListener);
            } else if (type == 5) {
                viewHolder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_location_city_24, 0);
                // The clear button is tagged with the wrapper itself, not with its inner value.
                itemView.findViewById(R.id.delete).setTag(obj);
                viewHolder.text.setText(((BusStopItem) ((ListItemWrapper) obj).value).name);
                itemView.setOnClickListener(itemClickListener);
            } else if (type == 2) {
                viewHolder.text.setText(((LabeledText) obj).text);
                if (favoriteKeys.contains(keyOf(obj)))
                    viewHolder.icon.setImageResource(R.drawable.ic_star);
                else
                    viewHolder.icon.setImageResource(R.drawable.ic_star_empty);
                itemView.setOnClickListener(itemClickListener);
            } else if (type == 6) {
                viewHolder.text.setText(((LabeledText) ((ListItemWrapper) obj).value).text);
                itemView.findViewById(R.id.delete).setTag(obj);
                itemView.setOnClickListener(itemClickListener);
            } else if (type == 7) {
                UtilFunctions.throwState(StringUtils.prefixed(type, "Unknown view type "));
                return;
            } else if (type == 9) {
                UtilFunctions.throwState(StringUtils.prefixed(type, "Unknown view type "));
                return;
            } else if (type == 8) {
                SearchState state = (SearchState)obj;
                // A shortcut row (shortcut.SearchState): the city icon shows only when it holds a
                // position and no stop. Otherwise the drawable is cleared.
                if (state.busStop!=null || (state.position==null && state.busStop==null))
                    viewHolder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                else
                    viewHolder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_location_city_24, 0);
                viewHolder.text.setText(state.label);
                itemView.findViewById(R.id.delete).setTag(obj);
                itemView.setOnClickListener(itemClickListener);
            } else if (!this.objectsByViewType.containsKey(type)) {
                UtilFunctions.throwState(StringUtils.prefixed(type, "Unknown view type "));
                return;
            }
            // Every row that reaches this point, dynamic ones included, is tagged with its item.
            itemView.setTag(obj);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 0) {
                view = inflater.inflate(R.layout.list_item_title_row, parent, false);
            } else if (viewType == 1) {
                view = inflater.inflate(R.layout.search_bus_stop_near_row, parent, false);
            } else if (viewType == 4) {
                view = inflater.inflate(R.layout.search_bus_stop_row, parent, false);
                view.findViewById(R.id.delete).setVisibility(View.GONE);
            } else if (viewType == 5 || viewType == 6) {
                view = inflater.inflate(R.layout.search_bus_stop_row, parent, false);
                view.findViewById(R.id.delete).setOnClickListener(deleteListener);
                ((ImageView)view.findViewById(R.id.delete)).setImageResource(R.drawable.ic_clear_grey_24);
            } else if (viewType == 2 || viewType == 3) {
                view = inflater.inflate(R.layout.search_bus_stop_row, parent, false);
                view.findViewById(R.id.delete).setOnClickListener(favoriteListener);
                ((ImageView)view.findViewById(R.id.delete)).setImageResource(R.drawable.ic_star_empty);
            } else if (viewType == 7) {
                view = inflater.inflate(R.layout.search_bus_stop_command_row, parent, false);
            } else if (viewType == 9) {
                view = inflater.inflate(R.layout.search_bus_stop_command_mini_row, parent, false);
            } else if (viewType == 8) { //search edit
                view = inflater.inflate(R.layout.search_bus_stop_row, parent, false);
                view.findViewById(R.id.delete).setOnClickListener(editListener);
                ((ImageView)view.findViewById(R.id.delete)).setImageResource(R.drawable.ic_edit_black_24dp);
            } else if (objectsByViewType.containsKey(viewType)) {
                // stopRow.view is overwritten on every call, so it refers to the view created most
                // recently for that type.
                StopRowState stopRow = ((StopRowState) objectsByViewType.get(viewType));
                // Each holder gets a view of its own: one View cannot sit in two holders.
                stopRow.view = stopRow.state.createView(parent);
                view = stopRow.view;
            } else {
                UtilFunctions.throwState(StringUtils.prefixed(viewType, "Unknown view type "));
                return null;
            }

            // findViewById returns null when a layout lacks the id, so text or icon is null for
            // layouts that do not contain them.
            IconTextViewHolder holder = new IconTextViewHolder(view);
            holder.text = view.findViewById(R.id.text);
            view.findViewById(R.id.icon);
            holder.icon = (ImageView)view.findViewById(R.id.delete);
            return holder;
        }

        @Override
        public Filter getFilter() {
            return this.filterHelper;
        }
    }
