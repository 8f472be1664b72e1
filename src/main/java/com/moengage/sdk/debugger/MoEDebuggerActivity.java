package com.moengage.sdk.debugger;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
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

/**
 * The debugger screen of one SDK instance, named by the intent's appId (the default instance
 * without one): it shows the debugger's state, the device and unique ids, the log level and the
 * logging window, and starts, stops or extends verbose logging.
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
    public SdkInstance sdkInstance;
    public DebuggerViewModel viewModel;
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private final Observer[] observers = new Observer[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        String appId = data == null ? null : data.getQueryParameter("appId");
        sdkInstance = appId == null ? CoreSdkStatus.defaultInstance : CoreSdkStatus.getInstance(appId);
        if (sdkInstance == null) {
            LogDispatcher.logMessage(new DebuggerLogSupplier(this, 4)::invoke);
            finish();
            return;
        }
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DebuggerLogSupplier(this, 3)::invoke, 7);
        setContentView(R.layout.debugger_activity);
        initUIElements();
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
        startDebuggerView.setOnClickListener(v -> sdkInstance.taskHandler.executeRunnable(new DebuggerEnableTask(viewModel, D, 1)));
        stopDebuggerView.setOnClickListener(v -> sdkInstance.taskHandler.executeRunnable(new DebuggerStateTask(viewModel, 0)));
        extendDebuggerTimeView.setOnClickListener(v -> sdkInstance.taskHandler.executeRunnable(new DebuggerEnableTask(viewModel, D, 0)));
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(viewModelStore, new DebuggerViewModelFactory(this, sdkInstance, D)).get(DebuggerViewModel.class);
        LiveData[] sources = {viewModel.state, viewModel.deviceInfo, viewModel.flags, viewModel.logConfig};
        for (int i = 0; i < sources.length; i++) {
            observers[i] = new DebuggerViewUpdater(this, i)::invoke;
            sources[i].observeForever(observers[i]);
        }
    }

    @Override
    protected void onDestroy() {
        if (viewModel != null) {
            LiveData[] sources = {viewModel.state, viewModel.deviceInfo, viewModel.flags, viewModel.logConfig};
            for (int i = 0; i < sources.length; i++) {
                sources[i].removeObserver(observers[i]);
            }
        }
        viewModelStore.clear();
        super.onDestroy();
    }
}
