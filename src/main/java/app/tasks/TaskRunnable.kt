/*
 * Runs one of many unrelated deferred actions, picked by an integer id and applied to an untyped
 * target object. A caller builds the runnable with an id and the object that branch expects, then
 * hands it to whatever executes Runnables. run() casts the target to the type that branch needs
 * and acts on it. Several branches also read the static MainWorker.readerManager rather than the
 * target, so they rely on a reader already being registered there. Ids without their own branch
 * fall through to the soft-keyboard insets request.
 */
package app.tasks

import android.app.AlertDialog
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import app.compliance.ReaderConfigurator
import app.config.TagAccessConfig
import app.device.api.ReaderModel2
import app.device.api.ScannerModel
import app.device.api.SymbologyType
import app.devicesetting.SettingLoadClickListener
import rfid.reader.log.Logger
import app.menu.AppSettings
import prefs.PreferenceKeys
import types.ConnectType
import types.ConnectionState
import app.resources2.GrantPermissionTask
import app.resources2.StringIds
import app.scanner.engine.DefaultEngineParameters
import app.scanner.engine.ScannerEngineSettings
import app.util2.AppUtils
import app.util2.GsonWrapper
import app.util2.ProfileConfigLoader
import app.util2.ReaderActionFragment
import com.drametix.tagaccess2.MainActivity
import com.drametix.tagaccess2.keyboard.SoftKeyboard
import com.drametix.tagaccess2.service.MainWorker
import com.drametix.tagaccess2.ui.function.AboutFragment
import com.drametix.tagaccess2.ui.function.DeviceListFragment
import com.drametix.tagaccess2.ui.setting.ScannerEngineSettingFragment
import com.drametix.tagaccess2.ui.setting.SettingFragment
import com.journeyapps.barcodescanner.camera.CameraManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Runnable that performs one of several small deferred actions on [target],
 * selected by [taskId].
 */
class TaskRunnable(
    val taskId: Int,
    val target: Any?
) : Runnable {

    override fun run() {
        // Each id fixes the target's type, so a target of the wrong type makes the cast in that
        // branch throw ClassCastException.
        when (taskId) {
            0 -> {
                // Re-applies the compliance settings on the connected reader
                // when they are enabled in the stored configuration, then
                // hides the progress dialog.
                val worker = (target as SettingsReceiver).worker
                val manager = MainWorker.readerManager
                // The manager and its reader are null-checked before the state is read. When no
                // reader is connected, the whole compliance step is skipped and the branch goes
                // straight to hiding the progress dialog.
                if (manager != null && manager.reader != null &&
                    MainWorker.readerManager.reader.state == ConnectionState.Connected
                ) {
                    val deviceType = AppSettings.getHomeDeviceType()
                    val readerSkuMapId = AppSettings.getHomeSkuMapId()
                    // These three home values feed both getGeneralConfig and the per-device
                    // compliance call below, so the configuration that is checked and the one that
                    // is applied describe the same device.
                    val engineModel = AppSettings.getHomeEngineModel(
                        ReaderModel2.RP300
                    )
                    // The stored configuration string goes through checkConfigurationJson before
                    // Gson parses it into a TagAccessConfig.
                    val json = ProfileConfigLoader.checkConfigurationJson(
                        worker.settingsStore.getString(PreferenceKeys.TAGACCESS_V2_CONFIG)
                    )
                    val tagAccessConfig = GsonWrapper().fromJson(
                        json, TagAccessConfig::class.java
                    )
                    val generalConfig = tagAccessConfig.getGeneralConfig(
                        false, deviceType, readerSkuMapId, engineModel
                    )
                    // When complianceSetting is false, no reader call is made. Ordinals 0 and 5,
                    // and any above 9, also do nothing. For example, ordinal 6 runs the RP300
                    // routine. Because the dispatch uses ordinal numbers, reordering the
                    // device-type enum constants would send devices to the wrong routine.
                    if (generalConfig.complianceSetting) {
                        // Dispatches on the ordinal of the home device type.
                        when (deviceType.ordinal) {
                            1 -> {
                                ReaderConfigurator.complianceRP902Settings(
                                    tagAccessConfig, readerSkuMapId, engineModel, true
                                )
                            }

                            2 -> {
                                ReaderConfigurator.complianceHT730Settings(
                                    tagAccessConfig, readerSkuMapId, engineModel, true
                                )
                            }

                            3 -> {
                                ReaderConfigurator.complianceRG768Settings(
                                    tagAccessConfig, readerSkuMapId, engineModel, true
                                )
                            }

                            4 -> {
                                ReaderConfigurator.compliancePA768eSettings(
                                    tagAccessConfig, readerSkuMapId, engineModel, true
                                )
                            }

                            6 -> {
                                ReaderConfigurator.complianceRP300Settings(
                                    tagAccessConfig, readerSkuMapId, engineModel, true
                                )
                            }

                            7 -> {
                                ReaderConfigurator.complianceEA530Settings(
                                    tagAccessConfig, readerSkuMapId, engineModel, true
                                )
                            }

                            8 -> {
                                ReaderConfigurator.complianceRG768pSettings(
                                    tagAccessConfig, readerSkuMapId, engineModel, true
                                )
                            }

                            9 -> {
                                ReaderConfigurator.complianceHT730pSettings(
                                    tagAccessConfig, readerSkuMapId, engineModel, true
                                )
                            }

                            else -> {}
                        }
                    }
                }
                // This runs after every outcome of the block above, whether the reader was
                // disconnected, compliance was off or settings were applied, so the dialog is
                // always closed.
                worker.mainActivity.hideProgressDialog()
            }

            1 -> {
                // Connects the UART reader. If the connection fails, drops the
                // home-device binding and, on a PA768e with an RFID module,
                // retries the connection as a PA768e before reporting the status.
                val monitor = target as ScreenStateMonitor
                // Only a failed connect leads to further work. A successful connect ends the
                // branch with nothing else done.
                if (!MainWorker.readerManager.reader.connect()) {
                    Logger.error("UART reader can't connect, device unsupported")
                    MainWorker.readerManager.reader.disconnect()
                    // Empty name strings and ConnectType.Unknown clear the home-device binding
                    // before any retry.
                    MainWorker.readerManager.setHomeDevice(
                        "", "", ConnectType.Unknown
                    )

                    // The retry needs both an exact "PA768e" product string and the stored
                    // HAS_MODULE_PA768E flag. Any other failed device keeps the cleared binding.
                    if (Build.PRODUCT == "PA768e" && monitor.worker.settingsStore.getBoolean(
                            PreferenceKeys.HAS_MODULE_PA768E
                        )
                    ) {
                        Logger.debug("PA768e has rfid module, try to re-connect pa768e")
                        MainWorker.readerManager
                            .setHomeDevice("PA768e", "", ConnectType.UART)
                        // The binding is set to PA768e over UART first, so the connect call below
                        // finds a matching home device.
                        MainWorker.readerManager.connectToUARTHomeDevice(
                            ReaderModel2.PA768E
                        )
                    }
                    // The fixed code 10 is sent on every failure path, whether or not the PA768e
                    // retry was attempted.
                    AppUtils.sendConnectStatusInfo(
                        MainWorker.getInstance().applicationContext, 10
                    )
                }
            }

            2 -> {
                // Dismiss an AlertDialog.
                val dialog = target as AlertDialog
                dialog.dismiss()
            }

            3 -> {
                // Reset the AboutFragment's index to 0.
                val fragment = target as AboutFragment
                fragment.selectedIndex = 0
            }

            4 -> {
                // Add the currently connected UART device (if any) to the
                // DeviceListFragment's adapter.
                val fragment = target as DeviceListFragment
                val uartDevice = MainWorker.readerManager.getUartDeviceName()
                // An empty name means there is no UART device, so nothing is added to the adapter.
                if (!uartDevice.isEmpty()) {
                    val adapter = fragment.adapter
                    // The property is looked up from the fragment by the device name and stored in
                    // the adapter next to that name.
                    val property = fragment.getConnectedProperty(uartDevice)
                    adapter.add(uartDevice, property)
                }
            }

            6 -> {
                // Collects the parameter ids supported by the fragment's
                // scanner engine model, resets the result map and, when there
                // is at least one id, requests those parameters from the engine.
                val fragment = target as ScannerEngineSettingFragment
                val symbologyTypes: MutableList<SymbologyType?> =
                    ArrayList<SymbologyType?>()
                // The map is replaced with a new insertion-ordered one on every run, even when no
                // request follows.
                fragment.downloadedParams = LinkedHashMap()
                val model = fragment.engineModel
                // Identity comparison picks the parameter source. SE4107 uses
                // DefaultEngineParameters and SE5500 uses ScannerEngineSettings. Any other model
                // leaves the list empty, so no request is made.
                if (model === ScannerModel.SE4107) {
                    val se4107Params = DefaultEngineParameters.getEngineSupportedParameters()
                    for (entry in se4107Params) {
                        symbologyTypes.add(entry.id)
                    }
                } else if (model === ScannerModel.SE5500) {
                    val se5500Params = ScannerEngineSettings.getEngineSupportedParameters()
                    for (entry in se5500Params) {
                        symbologyTypes.add(entry.id)
                    }
                }
                if (!symbologyTypes.isEmpty()) {
                    val baseEngine = MainWorker.readerManager.reader.baseEngine
                    // The ids are sent as an array in the order they were collected, together with
                    // the fixed value 16, and the fragment is passed as the third argument.
                    baseEngine.getParameters(
                        16,
                        symbologyTypes.toTypedArray<SymbologyType?>(),
                        fragment
                    )
                }
            }

            7 -> {
                // Same as above for the SettingFragment, using its own
                // parameter list.
                val fragment = target as SettingFragment
                val symbologyTypes: MutableList<SymbologyType?> =
                    ArrayList<SymbologyType?>()
                // The settings map is reset before the ids are gathered. This happens even if
                // engineParams is empty, in which case no request is sent.
                fragment.engineSettings = LinkedHashMap<Any?, Any?>()
                val params = fragment.engineParams
                for (entry in params) {
                    symbologyTypes.add(entry.id)
                }
                if (!symbologyTypes.isEmpty()) {
                    val baseEngine = MainWorker.readerManager.reader.baseEngine
                    baseEngine.getParameters(
                        16,
                        symbologyTypes.toTypedArray<SymbologyType?>(),
                        fragment
                    )
                }
            }

            8 -> {
                // Dismiss the SettingFragment's dialog, then show the
                // "sync success" toast.
                val click = target as SettingLoadClickListener
                val fragment = click.settingFragment
                // The dialog is dismissed before the toast is shown. The toast text comes from the
                // fragment's own string resources.
                fragment.dialog.dismiss()
                MainActivity.showToast(
                    fragment.getString(StringIds.sync_success),
                    Toast.LENGTH_SHORT
                )
            }

            12 -> {
                // Apply camera parameters without a callback.
                val controller = target as CameraManager
                controller.changeCameraParameters(null)
            }

            13 -> {
                // Refresh the reading state and pass it to setReading(),
                // with readerBusy cleared while updating.
                val fragment = target as ReaderActionFragment
                // Both flags are cleared before isReading() is queried, so the query sees an
                // idle fragment; readerBusy is set back to true afterwards.
                fragment.tagReadPending = false
                fragment.readerBusy = false
                // The result of isReading() is stored in tagReadPending first and then passed on
                // unchanged.
                fragment.tagReadPending = fragment.isReading()
                // For example, if isReading() returns false, tagReadPending becomes false and
                // setReading(false) is called.
                fragment.setReading(fragment.tagReadPending)
                // readerBusy ends up true whatever isReading() returned.
                fragment.readerBusy = true
            }

            14 -> {
                // Cancel the coroutine scope, if there is one.
                val scope = target as CoroutineScope?
                if (scope != null) {
                    // The cast to a nullable type lets a null target pass without throwing, so a
                    // null target simply does nothing here.
                    scope.cancel()
                }
            }

            15 -> {
                // Request the IME to show for the target view.
                val view = target as View
                val imm = view.getContext()
                    .getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The flags value 0 requests the input method with no extra show flags. The
                // InputMethodManager is taken from the view's own context.
                imm.showSoftInput(view, 0)
            }

            16 -> {
                val task = target as GrantPermissionTask
                val ref = MainActivity.instance
                // The task object is used only to reach its activity, whose checkBluetoothAndStart
                // is called.
                task.activity.checkBluetoothAndStart()
            }

            17 -> {
                val activity = target as ComponentActivity
                // Invalidating the activity's menu makes its menu providers rebuild the options
                // menu.
                activity.invalidateMenu()
            }

            21 -> {
                // The list's element type is not checked at runtime, so any ArrayList is accepted
                // here. A non-View element would fail only when the loop reads it.
                @Suppress("UNCHECKED_CAST")
                val views = target as ArrayList<View?>
                for (view in views) {
                    // Null entries are skipped by the safe call. INVISIBLE hides each view but
                    // keeps the space it takes up in the layout.
                    view?.visibility = View.INVISIBLE
                }
            }

            24 -> {
                val toolbar = target as Toolbar
                // This asks the toolbar to rebuild its menu items from its menu providers.
                toolbar.invalidateMenu()
            }

            else -> {
                // Request a new insets pass for the keyboard's view.
                val keyboard = target as SoftKeyboard
                // Every id without its own branch ends up here, including 5, 9 to 11, 18 to 20,
                // 22, 23 and any negative id. So the target must be a SoftKeyboard for each of
                // them.
                ViewCompat.requestApplyInsets(keyboard.keyboardView)
            }
        }
    }
}
