/*
 * Handles the confirm button of a dialog that names a connection element, for two kinds of element
 * chosen by mode. Mode 0 treats element as a RuleGroup and uses the input as its label. Any other
 * mode treats it as a ChangeRule, labels it Change and stores the input as a number in percent.
 * For a new element, both paths reject a name the loader already knows. They then add the element
 * as a new top-level connection or attach it to the group given by the PARAM_CONN_GUID extra.
 * Finally the loader is saved, the activity reloads its connections and the dialog is dismissed.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import favorites.AddConnectionCommand;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.PackageConnActivity;
import rules.tree.ChangeRule;
import rules.tree.RuleGroup;
import rules.tree.RuleNode;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;

public final class SaveConnectionClickListener implements DialogInterface.OnClickListener {
    public final PackageConnActivity activity;
    public final EditText nameInput;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final RuleNode element;
    public final boolean isNew;
    /**
     * 0 for a named group, any other value for a change rule with a numeric value.
     */
    public final int mode ;

    public SaveConnectionClickListener(PackageConnActivity activity, EditText nameInput, RuleNode element, boolean isNew, androidx.appcompat.app.AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.nameInput = nameInput;
        this.element = element;
        this.isNew = isNew;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode){
            case 0:
                // A name of only whitespace counts as empty and returns after the toast without
                // saving.
                if (nameInput.getText().toString().trim().length() == 0) {
                    Toast.makeText(this.activity, R.string.noName, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        ((RuleGroup) element).label = nameInput.getText().toString();

                        CityRelease rel;

                        // Existing elements only get the new label and are saved; the duplicate
                        // check and insertion apply to new ones.
                        if (isNew) {
                            rel = CityRelease.getInstance(this.activity);
                            rel.waitUntilReady();
                            // A name the loader already knows ends here without saving, reloading
                            // or dismissing.
                            if (rel.loader.findByName(nameInput.getText().toString()) != null) {
                                Toast.makeText(activity, R.string.elementWithNameExists, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // A PARAM_CONN_GUID of 0, or a missing extra, means no parent and the
                            // group is added through an AddConnectionCommand; otherwise the
                            // element found by that guid is cast to RuleGroup and receives it as a
                            // child.
                            int guid = activity.getIntent().getIntExtra("PARAM_CONN_GUID", 0);

                            if (guid == 0) {
                                rel = CityRelease.getInstance(this.activity);
                                rel.waitUntilReady();
                                rel.loader.execute(new AddConnectionCommand(((RuleGroup) element)));
                            } else {
                                rel = CityRelease.getInstance(this.activity);
                                rel.waitUntilReady();
                                RuleNode copy = rel.loader.findByGuid(guid);
                                ((RuleGroup) copy).addChild(element);
                            }
                        }

                        rel = CityRelease.getInstance(this.activity);
                        rel.waitUntilReady();
                        // Saving runs for new and existing elements alike; any Throwable in this
                        // block is shown in an error dialog, after which the list is still
                        // reloaded and the dialog dismissed.
                        rel.loader.save();
                    } catch (Throwable e) {
                        AppLog.getInstance().showErrorDialog(e, this.activity, true);
                    }

                    activity.loadConnections();

                    this.dialog.dismiss();
                }
                break;
            default:
                // This emptiness check uses the untrimmed length, so whitespace-only input goes on
                // to isNumeric, which sees the trimmed text.
                if (nameInput.getText().length() == 0) {
                    Toast.makeText(this.activity, R.string.noDistance, Toast.LENGTH_SHORT).show();
                } else {
                    if (!AppUtils.isNumeric(nameInput.getText().toString().trim())) {
                        Toast.makeText(this.activity, R.string.incorrectName, Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            ((ChangeRule) element).label = "Change";

                            try {
                                // The trimmed text is parsed, so values beyond int range land in
                                // the NumberFormatException toast.
                                int percent = Integer.parseInt(nameInput.getText().toString().trim());

                                // The value must fit a short: 32767 is accepted, 32768 is refused
                                // with a toast.
                                if (percent > Short.MAX_VALUE) {
                                    Toast.makeText(activity, R.string.valueTooLarge,
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                ((ChangeRule) element).percent = percent;
                            } catch (NumberFormatException e) {
                                Toast.makeText(activity, R.string.incorrectName,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }

                            CityRelease rel;

                            if (isNew) {
                                rel = CityRelease.getInstance(this.activity);
                                rel.waitUntilReady();
                                // Here the duplicate check looks up the entered number as a name.
                                if (rel.loader.findByName(nameInput.getText().toString()) != null) {
                                    Toast.makeText(activity, R.string.elementWithNameExists, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                int guid = activity.getIntent().getIntExtra("PARAM_CONN_GUID", 0);

                                // Same parent choice as mode 0, applied to the change rule.
                                if (guid == 0) {
                                    rel = CityRelease.getInstance(this.activity);
                                    rel.waitUntilReady();
                                    rel.loader.execute(new AddConnectionCommand(((ChangeRule) element)));
                                } else {
                                    rel = CityRelease.getInstance(this.activity);
                                    rel.waitUntilReady();
                                    RuleNode copy = rel.loader.findByGuid(guid);
                                    ((RuleGroup) copy).addChild(element);
                                }
                            }

                            rel = CityRelease.getInstance(this.activity);
                            rel.waitUntilReady();
                            rel.loader.save();
                        } catch (Throwable e) {
                            AppLog.getInstance().showErrorDialog(e, this.activity, true);
                        }

                        activity.loadConnections();

                        this.dialog.dismiss();
                    }
                }
                break;
        }
    }
}
