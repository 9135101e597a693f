/*
 * Handles a preferences dialog click: kind 0 opens LogsActivity, and any other kind opens the ad
 * inspector.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.RemoteException;

import actions.NavigationAction;
import ads.AdInspectorParams;
import ads.AdsManager;
import ads.AdsProvider;
import ads.AdsService;
import ads.AdsServiceFactory;
import ads.sdk.AdsSettings;
import app.util.UiUtils;
import adutil.Logger;
import pl.solroren.mobilempk.ui.LogsActivity;
import pl.solroren.mobilempk.ui.PreferencesActivity;

public final class PreferenceActionListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final PreferencesActivity activity;

    public PreferenceActionListener(PreferencesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                Context context = this.activity;
                context.startActivity(new Intent(context, LogsActivity.class));
                return;
            default:
                PreferencesActivity activity = this.activity;
                NavigationAction navigationAction = new NavigationAction(2, activity);
                AdsManager adsManager = AdsManager.getInstance();
                // Under the manager's lock the ad service is created once, on first use, and
                // reused afterwards. If creation still leaves it null, the click does nothing.
                synchronized (adsManager.lock) {
                    if (adsManager.service == null) {
                        AdsProvider provider = AdsSettings.instance.provider;
                        adsManager.service = (AdsService) new AdsServiceFactory(provider, activity).create(activity, false);
                    }
                    AdsService adsService = adsManager.service;
                    if (adsService != null) {
                        // The listener is registered before the inspector is opened, so it is in
                        // place for any callback from that call.
                        adsManager.inspectorListener = navigationAction;
                        try {
                            adsService.openAdInspector(new AdInspectorParams(0));
                        } catch (RemoteException e) {
                            Logger.error("Unable to open the ad inspector.");
                            UiUtils.showErrorDialog(navigationAction.activity, "Ad inspector had an internal error.");
                        }
                    }
                }
                return;
        }
    }
}
