/*
 * Shows scanner engine settings as a tree of pages, edits single engine parameters, and can
 * download the engine's current parameters into the stored configuration. Each page is picked by
 * the pageType and parameterType arguments. The top page lists four category rows. A category page
 * lists symbology types or parameters. A parameter row opens a dialog that reports back through
 * onConfirm, which changes the engine settings map, pushes the value to the connected reader when
 * online or compliant, and saves the JSON configuration. When preferences hold the download
 * marker, a background task streams parameters to onReceive and ends with onFinish, which stores
 * them. Pending-edit fields carry one dialog's context from a row click to onConfirm.
 */
package com.drametix.tagaccess2.ui.setting;

import app.tasks.TaskRunnable;

import app.devicesetting.DialogClickListener;
import app.devicesetting.ScannerEngineReceiver;

import app.device.api.ComponentKind;
import app.device.api.ErrorCode;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.SymbologyType;

import app.util2.GsonWrapper;
import app.util2.ParamConverter;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DisplayUtils;

import app.callback.ConfirmCallback;

import app.resources2.LayoutIds;
import app.resources2.StringIds;

import app.rfid.callback.InventoryListener;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.TagAccessConfig;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.component.TitleTextView;

import app.engine.EngineParam;
import app.engine.ParamBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.region.RegionCode;

import app.ui.binding.ScannerEngineSettingBinding;
import app.ui.binding.ProgressDialogBinding;

import app.compliance.ReaderConfigurator;

import app.ui.click.MultiClickListener;
import app.ui.listener.ClickActionListener;

import app.scanner.engine.DefaultEngineParameters;
import app.scanner.engine.ScannerEngineSettings;

import app.menu.AppSettings;

import app.params.ScanParameter;
import prefs.PreferenceKeys;

public class ScannerEngineSettingFragment extends Fragment implements ConfirmCallback, InventoryListener {

    public ScannerEngineSettingBinding binding;
    public MainActivity activity;

    public PreferenceStore preferences;
    public TagAccessConfig config;
    public GsonWrapper jsonConverter;
    /**
     * Parameter table for the selected engine; every page and every lookup in onConfirm searches
     * this array.
     */
    public EngineParam[] engineParameters;
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode region = RegionCode.US; // skuMapId
    public ScannerModel engineModel = ScannerModel.Unknown;
    public boolean isOnline = false;
    public boolean isCompliant = false;
    /**
     * A string resource id that doubles as the page selector; it is compared against StringIds
     * values in onViewCreated.
     */
    public int pageType = 0;
    public ScanParameter parameterType = ScanParameter.Unknown;

    /**
     * Together with pendingCode and pendingOptions, this holds the row being edited between the
     * dialog opening and onConfirm, and all three are reset after each confirm.
     */
    public TitleTextView pendingTitleView = null;
    public int pendingCode = -1;
    public String[] pendingOptions = null;
    public AlertDialog progressDialog = null;

    /**
     * Filled by onReceive during a download. Insertion order is kept, and a repeated id replaces
     * its earlier value.
     */
    public LinkedHashMap<SymbologyType, String> downloadedParams = new LinkedHashMap<>();

    public final ScannerEngineReceiver engineReceiver = new ScannerEngineReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScannerEngineSettingBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();

        preferences = new PreferenceStore(activity);
        jsonConverter = new GsonWrapper();
        isOnline = AppSettings.getIsOnlineSetting();
        config = jsonConverter.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        deviceType = AppSettings.getSelectDeviceType();
        region = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        isCompliant = ReaderConfigurator.isCompliance(config, deviceType, region, engineModel);
        pageType = StringIds.text_scanner_settings;
        parameterType = ScanParameter.Unknown;

        // SE4107 engines use one parameter table; every other engine, including Unknown, uses the
        // other.
        if (engineModel == ScannerModel.SE4107) engineParameters = DefaultEngineParameters.getEngineSupportedParameters();
        else engineParameters = ScannerEngineSettings.getEngineSupportedParameters();

        Bundle bundle = getArguments();
        // Without arguments the page stays the top-level scanner settings page with no parameter
        // type.
        if (bundle != null) {
            pageType = bundle.getInt("pageType");
            parameterType = ScanParameter.fromValue(bundle.getInt("parameterType"));
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stored value 100 starts a download of engine parameters; it needs online mode and a
        // known engine, and runs task 6 off the main thread.
        int downloadID = preferences.getInt(PreferenceKeys.ENGINE_SETTING_PAGE_TYPE);
        if (downloadID == 100 && isOnline && engineModel != ScannerModel.Unknown) {
            // The dialog cannot be cancelled and stays open until onFinish receives what 16.
            showProgressDialog(true);
            Thread thread = new Thread(new TaskRunnable(6, this));
            thread.start();
        }

        DisplayUtils.setTitleBarOfSettingPage(deviceType, region, engineModel, binding.title, binding.backSelectDevice, isOnline);

        isCompliant = ReaderConfigurator.isCompliance(config, deviceType, region, engineModel);

        if (parameterType == ScanParameter.Unknown) {
            binding.pageTitle.setText(activity.getString(pageType));
        } else {
            binding.pageTitle.setText(parameterType.toString());
        }

        // Rows are rebuilt from scratch each time the view is created, so returning to the page
        // does not duplicate them.
        binding.symbologyListLayout.removeAllViews();
        if (pageType == StringIds.text_scanner_settings) {
            TextView option1 = createOptionView(activity.getString(StringIds.text_one_dimensional));
            binding.symbologyListLayout.addView(option1);

            TextView option2 = createOptionView(activity.getString(StringIds.text_two_dimensional));
            binding.symbologyListLayout.addView(option2);

            TextView option3 = createOptionView(activity.getString(StringIds.text_postal_codes));
            binding.symbologyListLayout.addView(option3);

            TextView option4 = createOptionView(activity.getString(StringIds.text_engine_parameter));
            binding.symbologyListLayout.addView(option4);

        } else {
            ArrayList<String> typeLabels = new ArrayList<>();
            // Ordinal 0 lists a category chosen by pageType; any other ordinal lists the
            // parameters whose type equals parameterType.
            switch (parameterType.ordinal()) {
                case 0:
                    if (pageType == StringIds.text_one_dimensional) {
                        for (EngineParam param : engineParameters) {
                            ScanParameter type = ParamConverter.getEngineParameterType(param.getId());
                            // One-dimensional symbology types
                            switch (type.ordinal()) {
                                // Ordinals 1 to 16 are treated as one-dimensional types. The
                                // contains check lists each type once even when several parameters
                                // share it, and the fall-through into default only reaches break.
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                    if (!typeLabels.contains(type.toString())) typeLabels.add(type.toString());
                                default:
                                    break;
                            }
                        }
                        for (String label : typeLabels) {
                            TextView option = createOptionView(label);
                            binding.symbologyListLayout.addView(option);
                        }
                    } else if (pageType == StringIds.text_two_dimensional) {
                        addParametersOfType(ScanParameter.TwoDimensional);
                    } else if (pageType == StringIds.text_postal_codes) {
                        addParametersOfType(ScanParameter.PostalCodes);
                    } else if (pageType == StringIds.text_engine_parameter) {
                        addParametersOfType(ScanParameter.ScannerOperationSettings);
                    }
                    break;
                default:
                    for (EngineParam param : engineParameters) {
                        ScanParameter type = ParamConverter.getEngineParameterType(param.getId());
                        if (type == parameterType) {
                            addParameterView(param);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Adds a row for each parameter in the table whose mapped type equals type, in table order.
     */
    public final void addParametersOfType(ScanParameter type) {
        for (EngineParam param : engineParameters) {
            ScanParameter paramType = ParamConverter.getEngineParameterType(param.getId());
            if (paramType == type) {
                addParameterView(param);
            }
        }
    }


    public final void addParameterView(EngineParam param) {
        TitleTextView tv = new TitleTextView(activity);
        tv.Title().setText(param.getId().toString());

        LinkedHashMap<String, String> labelWithParamOptions;

        // Maps stored option values to display labels; an empty map means the value is shown as it
        // is stored.
        labelWithParamOptions = ParamConverter.translateEngineParameterOptions(engineModel, param.getId());

        // For any device other than ordinal 6 the method returns before the row is added, so such
        // devices show no parameter rows.
        if (deviceType.ordinal() != 6) {
            return;
        }
        // The current value is read by the parameter's code from the engine settings of the
        // current mode. For example, if the map holds "1" and the options map "1" to a label, the
        // label is shown.
        String defaultValue = config.getGeneralConfig(isOnline, deviceType, region, engineModel).engineSettings.get(param.getId().getCode());
        if (labelWithParamOptions.isEmpty()) tv.Subtitle().setText(defaultValue);
        else tv.Subtitle().setText(labelWithParamOptions.get(defaultValue));

        // These parameters are edited with a multi-value dialog
        switch (param.getId().ordinal()) {
            case 11:
            case 12:
            case 13:
            case 66:
            case 67:
            case 72:
            case 87:
            case 88:
            case 102:
            case 103:
            case 109:
            case 110:
            case 117:
            case 118:
            case 127:
            case 128:
            case 130:
            case 131:
            case 148:
            case 149:
            case 160:
            case 161:
            case 311:
                // These parameter ids get the multi-value dialog; every other id gets an option
                // dialog built from the translated labels.
                tv.setOnClickListener(new MultiClickListener(this, param, tv, 4));
                break;
            default:
                tv.setOnClickListener(new DialogClickListener(this, param, tv, labelWithParamOptions, 1));
        }
        binding.symbologyListLayout.addView(tv);
    }

    /**
     * Builds one navigation row whose text is also passed to its click listener to pick the next
     * page.
     */
    public final TextView createOptionView(String text) {
        TextView tv = new TextView(activity);
        tv.setId(View.generateViewId());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        int padding_in_dp = 15;
        final float scale = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding. At density 2.0, 15 × 2 + 0.5 = 30.5, which
        // truncates to 30 px; at 1.5, 22.5 + 0.5 gives 23 px.
        int padding_in_px = (int) (padding_in_dp * scale + 0.5f);  // converting to px
        tv.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        tv.setText(text);
        float textSizeDp = 16f;
        // Text size is given in sp, so it follows the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeDp);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setOnClickListener(new ClickActionListener(7, ScannerEngineSettingFragment.this, text));

        return tv;
    }


    @Override
    public void onConfirm(int row_index, String selected) {
        int index = Integer.parseInt(selected);
        // A pending code means the dialog edited an engine parameter, so the value is saved and
        // possibly sent; otherwise only the subtitle changes.
        if (pendingCode != -1) {
            SymbologyType symbologyType = SymbologyType.fromValue(pendingCode);
            String optionValue = "";
            for (EngineParam param : engineParameters) {
                if (param.getId().getCode() == pendingCode) {
                    // The option at the chosen index becomes the raw value sent to the reader; if
                    // no parameter matches the code, it stays an empty string.
                    optionValue = param.getOptions().get(index);
                    break;
                }
            }
            // Edits a new map built from the RP300 general configuration, so the stored map is
            // replaced only in saveEngineSettings.
            LinkedHashMap<Integer, String> engineSettings = new LinkedHashMap<>(config.getGeneralConfig(isOnline, ReaderModel2.RP300, region, engineModel).engineSettings);
            ParamConverter.saveEngineParamToConfig(deviceType, symbologyType, index, engineSettings, engineModel);
            if (isOnline || isCompliant) {
                EngineParam engineParam = new EngineParam(symbologyType, String.valueOf(optionValue));
                // The value is sent only when a reader manager and a reader both exist; without
                // them the change is still saved locally.
                if (MainWorker.readerManager!=null && MainWorker.readerManager.getReader()!=null)
                    MainWorker.readerManager.getReader().getBaseEngine().setParameter(engineParam, null);
            }
            pendingCode = -1;
            saveEngineSettings(engineSettings);
        }
        if (pendingTitleView != null) {
            // The subtitle shows the option label at the chosen index when options were supplied,
            // and otherwise the raw selection string.
            if (pendingOptions != null && pendingOptions.length > 0) {
                pendingTitleView.Subtitle().setText(pendingOptions[index]);
            } else {
                pendingTitleView.Subtitle().setText(selected);
            }
        }
        // Clearing all pending fields stops a later confirm from reusing this row's context.
        pendingCode = -1;
        pendingOptions = null;
        pendingTitleView = null;
    }

    @Override
    public void onCancel(int row_index) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(activity, false);
        // The receiver is registered only between onResume and onPause; onDestroyView unregisters
        // again, which LocalBroadcastManager treats as a no-op.
        setEngineReceiverRegistered(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setEngineReceiverRegistered(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setEngineReceiverRegistered(false);
    }


    /**
     * Stores a copy of the map for the current mode and, when compliant, a second copy for online
     * mode, then persists the whole configuration as JSON.
     */
    public final void saveEngineSettings(LinkedHashMap<Integer, String> engineSettings) {
        config.getGeneralConfig(isOnline, deviceType, region, engineModel).engineSettings = new LinkedHashMap<>(engineSettings);
        if (isCompliant) {
            config.getGeneralConfig(true, deviceType, region, engineModel).engineSettings = new LinkedHashMap<>(engineSettings);
        }
        preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, jsonConverter.toJson(config));
    }

    public final void showProgressDialog(boolean show) {
        if (show) {
            View progressView = activity.getLayoutInflater().inflate(LayoutIds.dialog_progress, null);
            ProgressDialogBinding pb = ProgressDialogBinding.bind(progressView);
            pb.message.setText(getString(StringIds.dialog_msg_start_download));
            progressDialog = new AlertDialog.Builder(activity)
                    .setTitle(null)
                    .setView(progressView)
                    .setCancelable(false)
                    .create();
            progressDialog.show();
        } else {
            // Null after dismissal, so hiding twice does nothing.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    public final void setEngineReceiverRegistered(boolean registered) {
        if (registered) {
            IntentFilter filter = AnalyticsHelper.createActionFilter("drametix.service.set_connection_status",
                    "com.drametix.tagAccess.import_reply", "com.drametix.tagAccess.reset_reply");
            LocalBroadcastManager.getInstance(activity).registerReceiver(engineReceiver, filter);
        } else LocalBroadcastManager.getInstance(activity).unregisterReceiver(engineReceiver);
    }


    @Override
    public void onReceive(int what, ParamBase paramBase) {
        // Only engine-kind parameters are collected; any conversion failure is rethrown unchecked.
        if (paramBase.kind == ComponentKind.engine) {
            try {
                EngineParam engineParam = paramBase.toEngineParam();
                downloadedParams.put(engineParam.getId(), engineParam.getValue());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onFail(int code, ErrorCode error) {

    }

    @Override
    public void onFinish(int what) {
        AnalyticsHelper.logDebug(what, "onFinish id:");
        // Completion id 16 ends the download: the dialog closes and each downloaded value is
        // written by its code into the online configuration.
        if (what == 16) {
            showProgressDialog(false);
            if (!downloadedParams.isEmpty()) {
                for (SymbologyType symbologyType : downloadedParams.keySet()) {
                    config.getGeneralConfig(true, deviceType, region, engineModel).engineSettings.put(symbologyType.getCode(), downloadedParams.get(symbologyType));
                }
                // Passing the online map lets saveEngineSettings copy it into the current-mode
                // configuration too; if nothing was downloaded, nothing is saved.
                saveEngineSettings(config.getGeneralConfig(true, deviceType, region, engineModel).engineSettings);
            }
        }
    }
}
