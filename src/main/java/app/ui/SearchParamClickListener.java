/*
 * Routes taps on the connection-search form to actions chosen by the id given at construction. Ids
 * 0 and 1 change a search setting and confirm it with a toast, 4 builds the full parameter dialog,
 * 5 and 6 start the stop search screen for a result, 10 swaps the start and end stops, 11 starts
 * the search, and the rest open choosers or toggle the change-stop row. Most work is delegated to
 * the parent SearchConnectionParamFragment, which also receives the activity results.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.callbacks.FragmentDialogListener;
import app.common.CommonDialogs;
import app.dialog.DialogBuilder;
import app.model.SearchConnectionParams;
import app.util.CityRelease;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SearchBusStopActivity;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;

public final class SearchParamClickListener implements View.OnClickListener {
  public final int id;
  public final SearchConnectionParamFragment parent;

  public SearchParamClickListener(SearchConnectionParamFragment parent, int id) {
    this.id = id;
    this.parent = parent;
  }

  @Override public void onClick(View v) {
    switch (id) {
      case 0: { // MAX_CHANGES
        SearchConnectionParamFragment.updateMaxChanges(parent);
        // Parameters are rebuilt after the update so the icons and the toast show the new maximum.
        SearchConnectionParams params = parent.buildCurrentParams();
        parent.updateIcons(params);
        Toast.makeText(parent.requireActivity(),
                parent.getString(R.string.maxChanges) + " " + params.maxChanges, Toast.LENGTH_SHORT)
            .show();
        break;
      }
      case 1: { // ONLINE MODE
        SearchConnectionParamFragment.toggleOnlineMode(parent);
        // Same order as above: toggle first, then read the new mode back for the icons and the
        // toast.
        SearchConnectionParams params = parent.buildCurrentParams();
        parent.updateIcons(params);
        Toast.makeText(parent.requireActivity(),
                params.onlineSearchMode ? R.string.searchOnline2 : R.string.searchOffline2, Toast.LENGTH_SHORT)
            .show();
        break;
      }
      case 2:
        SearchConnectionParamFragment.showProfileDialog(parent, null);
        break;
      case 3:
        CommonDialogs.show(parent.requireActivity(), new SearchParamResultCallback(parent, null));
        break;
      case 4: { // search parameters dialog
        Context context = parent.getContext();
        DialogBuilder builder = new DialogBuilder(context);
        var dialogParams = (androidx.appcompat.app.e_2) builder.params;
        View dialogView = parent.requireActivity().getLayoutInflater().inflate(R.layout.dialog_search_conn_params, null);
        parent.fillSummary(dialogView);
        // The ignore-vehicles row is shown only when the parent reports at least one vehicle type.
        if (parent.getAvailableVehicleTypes().size() > 0) {
          dialogView.findViewById(R.id.settingsIgnoreVehicles).setVisibility(View.VISIBLE);
        } else {
          dialogView.findViewById(R.id.settingsIgnoreVehicles).setVisibility(View.GONE);
        }
        // Each row gets a SearchParamOptionClickListener with its own number 0 to 8 and each
        // switch a SearchParamSwitchListener numbered 0 to 2; the number passed is what tells
        // listeners of one class apart.
        dialogView.findViewById(R.id.settingsMaxChanges)
            .setOnClickListener(new SearchParamOptionClickListener(parent, dialogView, 0));
        dialogView.findViewById(R.id.settingsOnline)
            .setOnClickListener(new SearchParamOptionClickListener(parent, dialogView, 1));
        dialogView.findViewById(R.id.settingsProfile)
            .setOnClickListener(new SearchParamOptionClickListener(parent, dialogView, 2));
        dialogView.findViewById(R.id.settingsTime)
            .setOnClickListener(new SearchParamOptionClickListener(parent, dialogView, 3));
        dialogView.findViewById(R.id.settingsWalkFromTo)
            .setOnClickListener(new SearchParamOptionClickListener(parent, dialogView, 4));
        ((SwitchMaterial) dialogView.findViewById(R.id.settingsOnlyLowVehicles))
            .setOnCheckedChangeListener(new SearchParamSwitchListener(parent, 0));
        ((SwitchMaterial) dialogView.findViewById(R.id.settingsShowVariantLines))
            .setOnCheckedChangeListener(new SearchParamSwitchListener(parent, 1));
        ((SwitchMaterial) dialogView.findViewById(R.id.settingsShowNotOptimal))
            .setOnCheckedChangeListener(new SearchParamSwitchListener(parent, 2));
        dialogView.findViewById(R.id.settingsWalkOnChange)
            .setOnClickListener(new SearchParamOptionClickListener(parent, dialogView, 5));
        dialogView.findViewById(R.id.settingsMinChangeTime)
            .setOnClickListener(new SearchParamOptionClickListener(parent, dialogView, 6));
        dialogView.findViewById(R.id.settingsIgnoreVehicles)
            .setOnClickListener(new SearchParamOptionClickListener(parent, dialogView, 7));
        dialogView.findViewById(R.id.settingsUseOrIgnoreLines)
            .setOnClickListener(new SearchParamOptionClickListener(parent, dialogView, 8));
        dialogParams.u = dialogView;
        // Both buttons use the same listener class, told apart only by 1 for OK and 0 for
        // set-default.
        builder.setPositiveButton(android.R.string.ok, new SearchParamDialogListener(parent, 1));
        builder.setNeutralButton(R.string.setDefault, new SearchParamDialogListener(parent, 0));
        dialogParams.o = new FragmentDialogListener(2, parent);
        builder.create().show();
        break;
      }

      case 5: {
        Activity activity = parent.requireActivity();
        // Request code 1 lets the picker offer stops, groups, addresses, location and map; the
        // result returns to the parent fragment.
        Intent intent = new Intent(activity, SearchBusStopActivity.class);
        intent.putExtra("PARAM_SHOW_BUS_STOPS", true);
        intent.putExtra("PARAM_SHOW_GROUPS", true);
        intent.putExtra("PARAM_SHOW_ADDRESSES", true);
        intent.putExtra("PARAM_SHOW_MY_LOCATION_AND_MAP", true);
        parent.startActivityForResult(intent, 1);
        break;
      }

      case 6: {
        Activity activity = parent.requireActivity();
        // Request code 3 limits the picker to single stops plus location and map, without groups
        // or addresses.
        Intent intent = new Intent(activity, SearchBusStopActivity.class);
        intent.putExtra("PARAM_SHOW_BUS_STOPS", true);
        intent.putExtra("PARAM_SHOW_GROUPS", false);
        intent.putExtra("PARAM_SHOW_ADDRESSES", false);
        intent.putExtra("PARAM_SHOW_MY_LOCATION_AND_MAP", true);
        parent.startActivityForResult(intent, 3);
        break;
      }

      case 7:
        parent.openBusStopPicker();
        break;

      case 8:
        // Ids 8 and 9 open the same chooser, passing 1 or 2 as its mode.
        SearchConnectionParamFragment.showBusStopChooser(parent, 1);
        break;

      case 9:
        SearchConnectionParamFragment.showBusStopChooser(parent, 2);
        break;

      case 10: // swap start and end bus stops
        // Swap only when neither field still shows its startBusStop or endBusStop placeholder; the
        // stored last stops and the labels are both swapped so they stay in step.
        if (!parent.getString(R.string.startBusStop).equals(((TextView) parent.findView(R.id.busStopFrom)).getText())
            && !parent.getString(R.string.endBusStop).equals(((TextView) parent.findView(R.id.busStopTo)).getText())) {
          String lastFrom = CityRelease.getInstance(parent.requireActivity()).cityPrefs.getStringValue("CFG_LAST_BUS_STOP_FROM");
          String lastTo = CityRelease.getInstance(parent.requireActivity()).cityPrefs.getStringValue("CFG_LAST_BUS_STOP_TO");
          CityRelease.getInstance(parent.requireActivity()).cityPrefs.putStringValue("CFG_LAST_BUS_STOP_FROM", lastTo);
          CityRelease.getInstance(parent.requireActivity()).cityPrefs.putStringValue("CFG_LAST_BUS_STOP_TO", lastFrom);
          // The from text is captured first because the next statement overwrites it.
          CharSequence fromText = ((TextView) parent.findView(R.id.busStopFrom)).getText();
          ((TextView) parent.findView(R.id.busStopFrom))
              .setText(((TextView) parent.findView(R.id.busStopTo)).getText());
          ((TextView) parent.findView(R.id.busStopTo)).setText(fromText);
        }
        break;

      case 11: // search now
        parent.validateAndSearch(parent.buildCurrentParams(), false);
        break;

      default: // show or hide the change bus stop row
        // The change-stop row's visibility decides the direction: when hidden, it is shown in
        // place of switchBusStops, the flag is stored as true and the icon becomes a minus;
        // otherwise all of this is reversed.
        if (parent.findView(R.id.busStopChange).getVisibility() == View.GONE) {
          SearchConnectionParamFragment.hideWithAnimation(parent, parent.findView(R.id.switchBusStops));
          SearchConnectionParamFragment.showWithAnimation(parent, parent.findView(R.id.busStopChange));
          CityRelease.getInstance(parent.requireActivity()).cityPrefs.putBooleanValue(Boolean.TRUE, "CFG_USE_CHANGE_BUS_STOP");
          // Turning the change stop on never leaves the stored max changes at 0: it is raised to 1
          // and the stop labels are refreshed.
          if (SearchConnectionParamFragment.getStoredInt(parent.requireActivity(), "CFG_MAX_CHANGES_VAR") == 0) {
            parent.saveIntSetting(1, "CFG_MAX_CHANGES_VAR");
            parent.refreshStopLabels();
          }
          ((ImageButton) parent.findView(R.id.showHideChangeBusStop))
              .setImageResource(R.drawable.ic_remove_black_24dp);
        } else {
          SearchConnectionParamFragment.hideWithAnimation(parent, parent.findView(R.id.busStopChange));
          SearchConnectionParamFragment.showWithAnimation(parent, parent.findView(R.id.switchBusStops));
          CityRelease.getInstance(parent.requireActivity()).cityPrefs.putBooleanValue(Boolean.FALSE, "CFG_USE_CHANGE_BUS_STOP");
          ((ImageButton) parent.findView(R.id.showHideChangeBusStop))
              .setImageResource(R.drawable.ic_add_black_24dp);
        }
        break;
    }
  }
}
