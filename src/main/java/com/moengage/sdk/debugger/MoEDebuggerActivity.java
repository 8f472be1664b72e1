/*
 * Shows and controls the SDK debugger for one instance. The view model's four live data sources
 * feed observers that fill the views, and the buttons queue debugger tasks on the instance's task
 * handler. The share menu item sends the views' current texts as plain text. The view model lives
 * in the activity's own ViewModelStore, and its observers are attached forever and detached in
 * onDestroy.
 */
package com.moengage.sdk.debugger;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.vperfumes.R;

import app.config2.SdkInstance;
import app.debugger.DebuggerLogSupplier;
import app.debugger.DebuggerViewUpdater;
import app.events.CoreSdkStatus;
import app.logger.LogDispatcher;

import debugger.DebuggerEnableTask;
import debugger.DebuggerStateTask;
import debugger.DebuggerViewModel;
import debugger.DebuggerViewModelFactory;
import debugger.info.DebuggerInfo;

import environment.Environment;

import java.util.TimeZone;

import status.DebuggerState;

/**
 * The debugger screen of one SDK instance, named by the intent's appId (the default instance
 * without one): it shows the debugger's state, the app id, environment and time zone, the device
 * and unique ids, the log level and the logging window, starts, stops or extends verbose logging,
 * and shares what it shows.
 */
public final class MoEDebuggerActivity extends Activity {
    public final String a = "SDKDebugger_2.0.0_DebuggerActivity";
    /** The log level that start and extend turn on: verbose. */
    public final int D = 5;
    public View progressBarView;
    public View errorMessageView;
    public View infoSectionView;
    public View startDebuggerView;
    public View stopDebuggerView;
    public View extendDebuggerTimeView;
    public TextView deviceIdView;
    public TextView uniqueIdView;
    public TextView logLevelView;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView workspaceIdView;
    public TextView environmentView;
    public TextView timeZoneView;
    public SdkInstance sdkInstance;
    public DebuggerViewModel viewModel;
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private final Observer[] observers = new Observer[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        String appId = data == null ? null : data.getQueryParameter("appId");
        // No appId means the default instance. An unknown appId gives null and the screen closes
        // below.
        sdkInstance = appId == null ? CoreSdkStatus.defaultInstance : CoreSdkStatus.getInstance(appId);
        if (sdkInstance == null) {
            // There is no instance logger at this point, so the global dispatcher is used.
            LogDispatcher.logMessage(new DebuggerLogSupplier(this, 4)::invoke);
            finish();
            return;
        }
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DebuggerLogSupplier(this, 3)::invoke, 7);
        // The layout must contain every id that initUIElements looks up; a missing button id fails
        // when its listener is set.
        setContentView(R.layout.debugger_activity);
        initUIElements();
        initStaticViewData();
        initViewModel();
    }

    private void initUIElements() {
        progressBarView = findViewById(R.id.progress_bar);
        errorMessageView = findViewById(R.id.error_message);
        infoSectionView = findViewById(R.id.info_section);
        startDebuggerView = findViewById(R.id.start_debugger);
        stopDebuggerView = findViewById(R.id.stop_debugger);
        extendDebuggerTimeView = findViewById(R.id.extend_debugger_time);
        deviceIdView = findViewById(R.id.device_id);
        uniqueIdView = findViewById(R.id.unique_id);
        logLevelView = findViewById(R.id.log_level);
        startTimeView = findViewById(R.id.start_time);
        endTimeView = findViewById(R.id.end_time);
        workspaceIdView = findViewById(R.id.workspace_id);
        environmentView = findViewById(R.id.environment);
        timeZoneView = findViewById(R.id.time_zone);
        // The lambdas read the viewModel field only on click, so setting them before initViewModel
        // runs is fine. Start and extend both pass level D, and they differ only in the last
        // argument.
        startDebuggerView.setOnClickListener(v -> sdkInstance.taskHandler.executeRunnable(new DebuggerEnableTask(viewModel, D, 1)));
        stopDebuggerView.setOnClickListener(v -> sdkInstance.taskHandler.executeRunnable(new DebuggerStateTask(viewModel, 0)));
        extendDebuggerTimeView.setOnClickListener(v -> sdkInstance.taskHandler.executeRunnable(new DebuggerEnableTask(viewModel, D, 0)));
    }

    private void initStaticViewData() {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DebuggerLogSupplier(this, 0)::invoke, 7);
        workspaceIdView.setText(sdkInstance.instanceMeta.instanceId);
        environmentView.setText((sdkInstance.instanceMeta.isTestEnvironment ? Environment.TEST : Environment.LIVE).name());
        // The device's time zone is read once, when the screen is created.
        timeZoneView.setText(TimeZone.getDefault().getID());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.debugger_share);
        return true;
    }

    /** The one menu item shares what the screen shows as text. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DebuggerLogSupplier(this, 6)::invoke, 7);
        // The shared info comes from the text currently on screen, plus the view model's current
        // state value, which may be null before it has been set.
        DebuggerInfo info = new DebuggerInfo(null, (DebuggerState) viewModel.state.getValue(), logLevelView.getText().toString(),
                startTimeView.getText().toString(), endTimeView.getText().toString(), workspaceIdView.getText().toString(),
                environmentView.getText().toString(), deviceIdView.getText().toString(), uniqueIdView.getText().toString(),
                timeZoneView.getText().toString());
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, info.toString()), null));
        return true;
    }

    private void initViewModel() {
        // A plain Activity offers no ViewModelStoreOwner, so the activity's own store is used. The
        // view model therefore does not outlive this activity.
        viewModel = new ViewModelProvider(viewModelStore, new DebuggerViewModelFactory(this, sdkInstance, D)).get(DebuggerViewModel.class);
        LiveData[] sources = {viewModel.state, viewModel.deviceInfo, viewModel.flags, viewModel.logConfig};
        for (int i = 0; i < sources.length; i++) {
            // Index i tells each updater which source it renders. The observers are kept so
            // onDestroy can remove exactly these.
            observers[i] = new DebuggerViewUpdater(this, i)::invoke;
            // observeForever is needed because this Activity is not a LifecycleOwner, so nothing
            // removes the observers automatically.
            sources[i].observeForever(observers[i]);
        }
    }

    @Override
    protected void onDestroy() {
        // viewModel is null when onCreate finished early, and then there is nothing to detach.
        if (viewModel != null) {
            LiveData[] sources = {viewModel.state, viewModel.deviceInfo, viewModel.flags, viewModel.logConfig};
            for (int i = 0; i < sources.length; i++) {
                sources[i].removeObserver(observers[i]);
            }
        }
        // Clearing the store calls the view model's onCleared.
        viewModelStore.clear();
        super.onDestroy();
    }
}
