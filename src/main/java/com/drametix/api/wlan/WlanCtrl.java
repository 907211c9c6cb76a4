package com.drametix.api.wlan;

import app.util.RadioUtils;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.util.ServiceHandler;

import dmservice.aidl.WlanCtrlStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;

/**
 * 管理 WiFi 設定。
 */
public class WlanCtrl {
    /**
     * Shared tag for every log line of this class, so all SDK output can be filtered together.
     */
    private static final String TAG = "DrametixSDK";

    /** 函式執行成功 */
    public static final int RESULT_CODE_SUCCESS = 0;
    /** 函式執行失敗 */
    public static final int RESULT_CODE_ERROR = 1;

    /** 鍵值: errorCode，函式執行結果回送的 bundle 的鍵值。RESULT_CODE_SUCCESS 表示執行成功，RESULT_CODE_ERROR 表示執行失敗，其他表示執行失敗。關於數值的詳細說明，請參考常數的註解。 */
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    /** 鍵值: errorMsg，函式執行結果回送的 bundle 的鍵值，若有發生錯誤，則存放詳細錯誤訊息。 */
    public static final String BUNDLE_ERROR_MSG = "errorMsg";

    /** 鍵值: enabled，函式執行結果回送的 bundle 的鍵值，WiFi 是否已啟用，值為整數 1 表示啟用，0 表示未啟用。 */
    public static final String BUNDLE_ENABLED = "enabled";

    /** WiFi 控制服務的 Action */
    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.wlan";
    /** 系統基本服務的套件名稱 */
    private static final String PKG_API_SERVICE = "com.drametix.dmservice";

    /**
     * Static, so every WlanCtrl instance shares one context, one service binding and one remote
     * interface. The last constructor call decides which application context is held.
     */
    private static Context mContext = null;
    /**
     * Set by the connection callback and cleared on disconnect or binding death. Every public
     * method reads it once after trying to bind. While it is null, the method returns
     * RESULT_CODE_ERROR with "WlanCtrlAidl is null." and never reaches the service.
     */
    private static dmservice.aidl.WlanCtrl WlanCtrlAidl = null;

    /** 服務連結處理 */
    private static ServiceHandler mServiceHandler = null;

    /**
     * Three states: -1 means the package check has not run yet, 1 means the service package was
     * found, and 0 means it was not found. Once it leaves -1, the check never runs again in this
     * process.
     */
    private static int mServiceChecked = -1;

    /**
     * 建構子。
     * @param context 應用程式所在的 Context 物件。
     */
    public WlanCtrl(Context context){
        // Holds the application context rather than the caller's context. A static field then
        // keeps no Activity or Service alive after it ends.
        mContext = context.getApplicationContext();

        // Only the first instance creates the handler, so the connection callback from that first
        // call serves every later instance. Because the callback writes only static fields, this
        // makes no difference to behaviour.
        if(mServiceHandler==null){ // Instantiate only once.
            mServiceHandler = new ServiceHandler(mContext, PKG_API_SERVICE, ACTION_BIND_SERVICE, createServiceConnectionCallback());
        }

        // Runs the installed-package scan at most once per process. The result is kept in
        // mServiceChecked, and the methods here do not use it to skip calls.
        if(mServiceChecked == -1) {
            checkWlanCtrlService();
        }
    }

    /**
     * Scans the installed applications for PKG_API_SERVICE and records the result in
     * mServiceChecked. The guard below makes repeat calls cost nothing.
     */
    private void checkWlanCtrlService() {
        if(mServiceChecked != -1) return;

        // check if package PKG_API_SERVICE is installed
        Iterator packages = AnalyticsHelper.listInstalledApps(mContext, 0);
        // Stops at the first match. If nothing matches, including when the list is empty, the loop
        // falls through and records 0.
        while (packages.hasNext()) {
            ApplicationInfo packageInfo = (ApplicationInfo) packages.next();
            if(packageInfo.packageName.equals(PKG_API_SERVICE)) {
                Log.i(TAG, "WlanCtrl, package " + PKG_API_SERVICE + " is found.");
                // Set to 1 before returning, so the error log and the 0 assignment below are
                // reached only when no package matched.
                mServiceChecked = 1;
                return;
            }
        }
        Log.e(TAG, "WlanCtrl, package " + PKG_API_SERVICE + " is not found");
        mServiceChecked = 0;
    }

    /**
     * Builds the callback that keeps WlanCtrlAidl in step with the binding state. It is created
     * once, inside the first constructor call.
     */
    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback(){
        return new ServiceHandler.ServiceConnectionCallback() {

            // A dead binding is treated like a disconnect. The interface is dropped so that calls
            // report "WlanCtrlAidl is null." rather than using a stale binder.
            @Override
            public void onBindingDied(ComponentName name) {
                WlanCtrlAidl = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "WlanCtrl, Service " + name.getShortClassName() + " is connected");
                // Wraps the raw binder in the interface proxy. From this point on, the public
                // methods can reach the service.
                WlanCtrlAidl = WlanCtrlStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "WlanCtrl, Service " + name.getShortClassName() + " is disconnected");
                // Clears the proxy so later calls fail fast with an error bundle until the service
                // connects again.
                WlanCtrlAidl = null;
            }
        };
    }

    /**
     * 在主線程檢查是否呼叫了 blocking API。有可能會拋出執行時期的例外。
     */
    private void ensureNotOnMainThread(Context context) {
        // Looper.myLooper() is null on a plain worker thread that has no looper. Such a thread
        // passes this check.
        Looper looper = Looper.myLooper();
        // Since bindService() usually happens on the main thread, if the
        // currentThread is the mainLooper, it usually means that bindService() is a blocking call.
        if (looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to "
                    + "deadlock");
        }
    }

    /**
     * Builds every bundle returned to the caller. It always holds BUNDLE_ERROR_CODE and
     * BUNDLE_ERROR_MSG, and some methods add more keys to it afterwards.
     */
    private Bundle setBundleResult(int errorCode, String errorMsg){
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
    }

    /**
     * Returns false, without binding, when called on the main thread. Otherwise it returns
     * whatever mServiceHandler.bindService() reports. The public methods ignore this return value
     * and go on to check WlanCtrlAidl.
     */
    private boolean tryToBindService(){
        try {
            // The main-thread check runs before bindService(). A call from the UI thread therefore
            // never starts a blocking bind.
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException e) {
            // The exception is only printed. A main-thread caller still gets an error bundle later
            // if WlanCtrlAidl is null, or gets a normal result if an earlier bind already
            // connected.
            e.printStackTrace();
            return false;
        }

        return mServiceHandler.bindService();
    }

    /**
     * 連接指定的網路設定檔。應用程式可以透過 getWifiProfile，或 getConnectedProfile 函式來取得 WiFi 設定檔資訊。
     * <p style="color:red"><b>此函式會讓 wifi 連網遵循 profile 設定，若為 static ip 則以 static ip 連網，若為 DHCP 則自行以 DHCP 連網</b></p>
     * 部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"
     * @param ssid 指定要連接的 SSID
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle connectProfile(String ssid){
        // Returns true when ssid is null or empty, and also logs it. The early return happens
        // before getTicket(), so no ticket needs releasing on this path.
        if(AnalyticsHelper.logInfoAndCheckEmpty("WlanCtrl, connectProfile(), ssid:", ssid, TAG, ssid)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, connectProfile failed: ssid cannot be empty.");
        }
        // Every public method follows the same order: bind, take a ticket, call the service, then
        // release the ticket on every branch. Any new return added between getTicket() and
        // releaseTicket() must release the ticket first.
        tryToBindService();
        // Each ticket is released at the end of this method, whether the call succeeded, threw an
        // exception, or found no interface.
        long ticket = mServiceHandler.getTicket();
        Log.i(TAG, "WlanCtrl, connectProfile(), ssid:" + ssid);
        Bundle result = null;
        // This null check and the remote call below read the static field separately. If a
        // disconnect lands between them, the call throws, and the catch turns that into
        // RESULT_CODE_ERROR.
        if (WlanCtrlAidl != null) {
            try {
                // A null reply makes the getInt call below throw a NullPointerException. The catch
                // then reports that exception as RESULT_CODE_ERROR.
                Bundle result_ = WlanCtrlAidl.connectProfile(ssid);
                // Bundle.getInt returns 0 when the key is absent, and 0 is RESULT_CODE_SUCCESS. A
                // reply without BUNDLE_ERROR_CODE therefore reads as success.
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                // e.getMessage() can be null, for example for a NullPointerException, so the
                // message holds only the prefix plus whatever concat2 makes of null.
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.connectProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        // Released on every branch after getTicket(), including the exception and null-interface
        // branches.
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 刪除指定的網路設定檔。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @param ssid 指定要刪除的 SSID
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle deleteProfile(String ssid) {
        // Empty or null ssid returns before any binding or ticket.
        if(AnalyticsHelper.logInfoAndCheckEmpty("WlanCtrl, deleteProfile(), ssid:", ssid, TAG, ssid)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, deleteProfile failed: ssid cannot be empty.");
        }
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                // Only errorCode and errorMsg are copied into the result. Any other key in the
                // service's reply is dropped.
                Bundle result_ = WlanCtrlAidl.deleteProfile(ssid);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.deleteProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 取得目前已連接的網路設定檔。
     * <p>注意: 此函式不需 WRITE_SETTINGS 權限</p>
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     *     <li>鍵值: "ssid", 已連接之網路的 ssid 名稱，以英文雙引號括住。</li>
     *     <li>鍵值: "bssid", 已連接之網路的 bssid。</li>
     * </ul>
     */
    public Bundle getConnectedProfile() {
        // Takes no argument, so there is no empty-input check. Binding and the ticket come first,
        // before the log line.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Log.i(TAG, "WlanCtrl, getConnectedProfile()");
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.getConnectedProfile();
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
                // getString returns null when the key is absent. ssid is passed on as null in that
                // case.
                String ssid = result_.getString("ssid");
                // Unlike ssid, a missing bssid becomes "" rather than null. Callers can rely on
                // this key being non-null after a successful remote call.
                String bssid = result_.getString("bssid", "");
                Log.i(TAG, "WlanCtrl, getConnectedProfile(), ssid=" + ssid);
                // These keys are added even when the service reported an error, so callers should
                // check BUNDLE_ERROR_CODE before trusting them.
                result.putString("ssid", ssid);
                result.putString("bssid", bssid);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.getConnectedProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 取得指定網路設定檔的「IP Assignment」資訊。
     * <p>注意: 此函式不需 WRITE_SETTINGS 權限</p>
     * <p>此函式執行結果回送的 bundle，其內容有:</p>
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     *     <li>鍵值: "IpAssignment"，從 Profile 取出 IpAssignment 欄位，值為整數 <b>0: DHCP, 1: Static IP</b></li>
     *     <li>鍵值: "IpAddress"，從 Profile 取出 IpAddress 欄位</li>
     *     <li>鍵值: "PrefixLength"，從 Profile 取出 PrefixLength 欄位</li>
     *     <li>鍵值: "Gateway"，從 Profile 取出 Gateway 欄位</li>
     *     <li>鍵值: "Dns1"，從 Profile 取出 Dns1 欄位</li>
     *     <li>鍵值: "Dns2"，從 Profile 取出 Dns2 欄位</li>
     * </ul>
     * @param ssid 指定要取得 IP Assignment 資訊的設定檔名稱
     * @return 回傳值為 bundle 物件，故參數的詳細說明，請參考上述說明。
     */
    public Bundle getIpAssignmentProfile(String ssid){
        // Empty or null ssid returns before binding, with no ticket taken.
        if(AnalyticsHelper.logInfoAndCheckEmpty("WlanCtrl, getIpAssignmentProfile(), ssid:", ssid, TAG, ssid)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, getIpAssignmentProfile failed: ssid cannot be empty.");
        }
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.getIpAssignmentProfile(ssid);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
                // A missing int key reads as 0. For IpAssignment, 0 is indistinguishable from a
                // reply that really says DHCP.
                int IpAssignment = result_.getInt("IpAssignment");
                String IpAddress = result_.getString("IpAddress");
                // A missing PrefixLength also reads as 0.
                int PrefixLength = result_.getInt("PrefixLength");
                String Gateway = result_.getString("Gateway");
                String Dns1 = result_.getString("Dns1");
                String Dns2 = result_.getString("Dns2");
                Log.i(TAG, "WlanCtrl, getIpAssignmentProfile(), ssid:" + ssid
                        + ", ipAssignment: " + IpAssignment + ", ipAddress:" + IpAddress + ", prefixLength: " + PrefixLength
                        + ", gateway: " + Gateway + ", dns1: " + Dns1 + ", dns2: " + Dns2);
                // The fields are copied one by one, so only these six keys plus the error pair
                // reach the caller. They are copied whatever the errorCode is.
                result.putInt("IpAssignment", IpAssignment);
                result.putString("IpAddress", IpAddress);
                result.putInt("PrefixLength", PrefixLength);
                result.putString("Gateway", Gateway);
                result.putString("Dns1", Dns1);
                result.putString("Dns2", Dns2);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.getIpAssignmentProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 取得指定網路設定檔的 Proxy 資訊。
     * <p>注意: 此函式不需 WRITE_SETTINGS 權限</p>
     * <p>此函式執行結果回送的 bundle，其內容有:</p>
     * <ul>
     *    <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *    </li>
     *    <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     *    <li>鍵值: "ProxySettings"，從 Profile 取出 ProxySettings 欄位，值為整數 <b>0: NONE, 1: STATIC, 2: PAC</b></li>
     *    <li>鍵值: "PacFileUrl"，從 Profile 取出 PacFileUrl 欄位</li>
     *    <li>鍵值: "Host"，從 Profile 取出 Host 欄位</li>
     *    <li>鍵值: "Port"，從 Profile 取出 Port 欄位</li>
     *    <li>鍵值: "ExcList"，從 Profile 取出 ExcList 欄位</li>
     * </ul>
     * @param ssid 指定要取得 proxy 資訊的設定檔名稱
     * @return 回傳值為 bundle 物件，故參數的詳細說明，請參考上述說明。
     */
    public Bundle getProxyProfile(String ssid){
        // Empty or null ssid returns before binding.
        if(AnalyticsHelper.logInfoAndCheckEmpty("WlanCtrl, getProxyProfile(), ssid:", ssid, TAG, ssid)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, getProxyProfile failed: ssid cannot be empty.");
        }
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.getProxyProfile(ssid);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);

                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
                // A missing ProxySettings reads as 0, the same value as NONE.
                int ProxySettings = result_.getInt("ProxySettings");
                String PacFileUrl = result_.getString("PacFileUrl");
                String Host = result_.getString("Host");
                // A missing Port reads as 0.
                int Port = result_.getInt("Port");
                String ExcList = result_.getString("ExcList");
                Log.i(TAG, "WlanCtrl, getProxyProfile(), ssid:" + ssid + ", ProxySettings: " + ProxySettings
                        + ", PacFileUrl:" + PacFileUrl + ", Host: " + Host + ", Port: " + Port + ", ExcList: " + ExcList);
                // Only these five keys plus the error pair are returned, whatever the errorCode
                // is.
                result.putInt("ProxySettings", ProxySettings);
                result.putString("PacFileUrl", PacFileUrl);
                result.putString("Host", Host);
                result.putInt("Port", Port);
                result.putString("ExcList", ExcList);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.getProxyProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 取得 WLAN 訊號狀態。
     * <p>此函式執行結果回送的 bundle，其內容有:</p>
     * <ul>
     *    <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:RESULT_CODE_SUCCESS 表示執行成功，RESULT_CODE_ERROR 表示執行失敗，其他表示執行失敗。</li>
     *    <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗，則存放詳細錯誤訊息。</li>
     *    <li>鍵值: BUNDLE_ENABLED, 函式執行結果回送的 bundle 的鍵值: WiFi 是否已啟用，值為整數 1 表示啟用，0 表示未啟用。</li>
     *    <li>鍵值: "ssid", WLAN 的 SSID，包含雙引號。</li>
     *    <li>鍵值: "connected", WLAN 是否已連線，值為 1 表示連線中，0 表示未連線。</li>
     *    <li>鍵值: "frequency", WLAN 連線的頻率。單位 MHz</li>
     *    <li>鍵值: "signal_level", WLAN 訊號強度。單位 dBm</li>
     *    <li>鍵值: "link_speed", WLAN 連線速度。單位 Mbps</li>
     * </ul>
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @return 回傳值為 bundle 物件，故參數的詳細說明，請參考上述說明。
     */
    public Bundle getWLANConnectState() {
        // Takes no argument, so the call is made once binding and the ticket are in place.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.getWLANConnectState();
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
                // putAll copies every key from the reply, including BUNDLE_ERROR_CODE and
                // BUNDLE_ERROR_MSG, which overwrite the values set just above. Any key the service
                // adds later passes through without a change here.
                result.putAll(result_);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.getWLANConnectState exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 取得 WLAN 的 IP 位址。
     * @return 回傳值有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值<b>(errorCode)</b>:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在<b>(errorMsg)</b>之內</li>
     *     <li>鍵值: "ip", 以點分隔的 IP 位址。</li>
     * </ul>
     */
    public Bundle getWLANIpAddress() {
        // The reply is copied whole, as in getWLANConnectState.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.getWLANIpAddress();
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
                // Keys from the reply overwrite the error pair built just above, and the "ip" key
                // passes through as sent.
                result.putAll(result_);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.getWLANIpAddress exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 取得 WLAN 的 MAC 位址。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:RESULT_CODE_SUCCESS 表示執行成功，RESULT_CODE_ERROR 表示執行失敗，其他表示執行失敗。</li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     *     <li>鍵值: "mac", 函式執行結果以 : 符號分隔 WLAN 的 MAC 位址。</li>
     * </ul>
     */
    public Bundle getWLANMACAddress() {
        // The reply is copied whole, as in getWLANConnectState.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.getWLANMACAddress();
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
                // Keys from the reply overwrite the error pair, and "mac" passes through as sent.
                result.putAll(result_);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.getWLANMACAddress exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 取得 WLAN 的訊號強度。
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:RESULT_CODE_SUCCESS 表示執行成功，RESULT_CODE_ERROR 表示執行失敗，其他表示執行失敗。</li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     *     <li>鍵值: "rssi", WLAN 的訊號強度。單位 dBm</li>
     * </ul>
     */
    public Bundle getWLANSignalStrength() {
        // The reply is copied whole, as in getWLANConnectState.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.getWLANSignalStrength();
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
                // Keys from the reply overwrite the error pair, and "rssi" passes through as sent.
                result.putAll(result_);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.getWLANSignalStrength exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 取得指定網路的設定檔名的安全等級。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @param ssid 指定要取得安全等級資訊的設定檔名稱
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     *     <li>鍵值: "SecurityMode", 網路模式，值為整數 <b>0: None(無資安模式), 1: WEP, 2: WPA/WPA2, 3: EAP</b></li>
     * </ul>
     */
    public Bundle getWifiProfile(String ssid){
        // Empty or null ssid returns before binding.
        if(AnalyticsHelper.logInfoAndCheckEmpty("WlanCtrl, getWifiProfile(), ssid=", ssid, TAG, ssid)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, getWifiProfile failed: ssid cannot be empty.");
        }
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.getWifiProfile(ssid);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);

                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
                // A missing SecurityMode reads as 0, the same value as None. The key is added
                // whatever the errorCode is.
                result.putInt("SecurityMode", result_.getInt("SecurityMode"));
                Log.i(TAG, "WlanCtrl, getWifiProfile(), SecurityMode=" + result_.getInt("SecurityMode"));
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.getWifiProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 取得指定網路 隨機化 MAC 的狀態。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @param ssid 指定要取得隨機 MAC 資訊的設定檔名稱
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     *     <li>鍵值: "Enabled", 隨機化 MAC 是否為「啟用」狀態，值為整數 <b>0: disabled, 1: enabled</b></li>
     * </ul>
     */
    public Bundle getWifiRandomizedMacStatus(String ssid){
        // Empty or null ssid returns before binding.
        if(AnalyticsHelper.logInfoAndCheckEmpty("WlanCtrl, getWifiRandomizedMacStatus(), ssid=", ssid, TAG, ssid)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, getWifiRandomizedMacStatus failed: ssid cannot be empty.");
        }
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                // The remote method name differs from this public method's name.
                Bundle result_ = WlanCtrlAidl.getWifiRandomizedMac(ssid);
                // The reply is returned as is, with no unpacking and no null check. The caller
                // receives exactly the keys and values the service put in it.
                result = result_;
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.getWifiRandomizedMacStatus exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 確認指定名稱的網路設定檔是否存在。
     * <p>注意: 此函式不需 WRITE_SETTINGS 權限</p>
     * @param ssid 欲確認之網路設定檔名稱。
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，ssid 不存在或其他功能調用有問題烈</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle isProfileExisted(String ssid) {
        // Empty or null ssid returns before binding.
        if(AnalyticsHelper.logInfoAndCheckEmpty("WlanCtrl, isProfileExisted(), ssid:", ssid, TAG, ssid)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, isProfileExisted failed: ssid cannot be empty.");
        }
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                // The service signals whether the profile exists through BUNDLE_ERROR_CODE, so a
                // missing profile comes back as RESULT_CODE_ERROR.
                Bundle result_ = WlanCtrlAidl.isProfileExisted(ssid);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.isProfileExisted exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 確認網路設定檔是否為空。
     * <p>注意: 此函式不需 WRITE_SETTINGS 權限</p>
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功，設定檔案是空的，有設定檔的個數為 0</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，設定檔案不是空的，有設定檔的個數大於 0</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle isProfilesEmpty() {
        // Takes no argument. The service's answer is carried only in the error code: SUCCESS means
        // no profiles exist.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Log.i(TAG, "WlanCtrl, isProfilesEmpty()");
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                // Only errorCode and errorMsg are kept from this reply.
                Bundle result_ = WlanCtrlAidl.isProfilesEmpty();
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.isProfilesEmpty exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 移除所有網路設定檔案。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS"</b></p>
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功，設定檔案是空的，有設定檔的個數為 0</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，可能權限不足</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle removeAllProfiles() {
        // Takes no argument, and only the error pair from the reply is returned.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Log.i(TAG, "WlanCtrl, removeAllProfiles()");
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.removeAllProfiles();
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.removeAllProfiles exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定認證的網頁網址，使用 ip 以進入認證網頁 (http)。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @param url 網頁網址。
     *            注意!! 要填入 ip 而不是網址字串。
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle setCaptivePortalHttpUrl(String url) {
        // The check covers only empty or null input. Whether the value is an IP, as the doc
        // requires, is left to the service.
        if(AnalyticsHelper.logInfoAndCheckEmpty("WlanCtrl, setCaptivePortalHttpUrl(), url=", url, TAG, url)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, setCaptivePortalHttpUrl failed: url cannot be empty.");
        }
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.setCaptivePortalHttpUrl(url);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setCaptivePortalHttpUrl exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定認證的網頁網址，使用 ip 以進入認證網頁 (https)。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @param url 網頁網址。
     *            注意!! 要填入 ip 而不是網址字串。
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle setCaptivePortalHttpsUrl(String url) {
        // Same rules as setCaptivePortalHttpUrl: only empty or null input is rejected here.
        if(AnalyticsHelper.logInfoAndCheckEmpty("WlanCtrl, setCaptivePortalHttpsUrl(), url=", url, TAG, url)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, setCaptivePortalHttpsUrl failed: url cannot be empty.");
        }
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.setCaptivePortalHttpsUrl(url);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setCaptivePortalHttpsUrl exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定 CaptivePortal 網頁功能之模式。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @param mode 模式指定:
     * <ul>
     *     <li><b>0 使用預設網址，不使用 https</b></li>
     *     <li><b>1 使用 setCaptivePortalHttpUrl/setCaptivePortalHttpsUrl 網址，不使用 https</b></li>
     *     <li><b>2 使用 setCaptivePortalHttpUrl/setCaptivePortalHttpsUrl 網址，使用 https</b></li>
     *     <li>注意!! 其他值則回傳 RESULT_CODE_ERROR。</li>
     * </ul>
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle setCaptivePortalMode(int mode) {
        // Logged before validation, so rejected values also show up in the log.
        Log.i(TAG, "WlanCtrl, setCaptivePortalMode(), mode=" + mode);
        // Accepts only 0, 1 and 2. Any other value returns an error before binding, with no ticket
        // taken.
        if(!(mode>=0 && mode<=2)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, setCaptivePortalMode failed: mode is out of range (0,1,2).");
        }
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.setCaptivePortalMode(mode);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setCaptivePortalMode exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定連接路由器是否是用 https 來登入登出。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @param mode mode指定:
     * <ul>
     *     <li><b>0 不使用 https</b></li>
     *     <li><b>1 使用 https</b></li>
     *     <li>注意!! 其他值則回傳 RESULT_CODE_ERROR。</li>
     * </ul>
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle setCaptivePortalUseHttps(int mode) {
        // Logged before validation, as in setCaptivePortalMode.
        Log.i(TAG, "WlanCtrl, setCaptivePortalUseHttps(), mode=" + mode);
        // Accepts only 0 and 1. Any other value returns an error before binding.
        if(!(mode==0 || mode==1)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, setCaptivePortalUseHttps failed: mode is out of range (0 or 1).");
        }
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.setCaptivePortalUseHttps(mode);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setCaptivePortalUseHttps exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定網路設定檔為 Manual IP。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @param ssid         要設定 IP 的 SSID
     * @param ipAssignment IpAssignment是否為STATIC Address 0:DHCP 1:STATIC Address。
     * @param ipAddress    欲設定的IpAddress IP。
     * @param prefixLength 欲設定的PrefixLength。
     * @param gateway      欲設定的GateWay IP。
     * @param dns1         DNS1。
     * @param dns2         DNS2。
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle setIpAssignmentProfile(String ssid, int ipAssignment, String ipAddress, int prefixLength, String gateway, String dns1, String dns2) {
        // Every argument is logged before the ssid check, including the values from a call that is
        // then rejected.
        Log.i(TAG, "WlanCtrl, setIpAssignmentProfile(), ssid:" + ssid + ", ipAssignment: " + ipAssignment + ", ipAddress:" + ipAddress + ", prefixLength: " + prefixLength + ", gateway: " + gateway + ", dns1: " + dns1 + ", dns2: " + dns2);
        // Only ssid is validated here. ipAssignment, the addresses and prefixLength go to the
        // service unchecked.
        if(TextUtils.isEmpty(ssid)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, setIpAssignmentProfile failed: ssid cannot be empty.");
        }
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                // Only the error pair is taken from the reply.
                Bundle result_ = WlanCtrlAidl.setIpAssignmentProfile(ssid, ipAssignment, ipAddress, prefixLength, gateway, dns1, dns2);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setIpAssignmentProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定網路設定檔為 Static 或 PAC 的 Proxy URL。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @param ssid          要設定 Proxy 的 SSID
     * @param proxySettings ProxySettings設定，值為整數 0：不設定。1：Static IP。2：PAC URL
     * @param pacUrl        PAC網址。
     * @param host          欲設定的static Host IP。
     * @param port          欲設定的static port。
     * @param excList       欲設定的static ExcList IP。
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle setProxyProfile(String ssid, int proxySettings, String pacUrl, String host, int port, String excList) {
        // port is not included in this log line, but it is still sent to the service.
        Log.i(TAG, "WlanCtrl, setProxyProfile(), ssid:" + ssid + ", proxySetting: " + proxySettings + ", pacUrl:" + pacUrl + ", host: " + host + ", excList: " + excList);
        // Only ssid is validated. proxySettings and port are passed through unchecked.
        if(TextUtils.isEmpty(ssid)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, setProxyProfile failed: ssid cannot be empty.");
        }

        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.setProxyProfile(ssid, proxySettings, pacUrl, host, port, excList);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setProxyProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定 WiFi 的電源狀態。
     * @param enabled 是否啟用
     * @return 回傳值有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值<b>(errorCode)</b>:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在<b>(errorMsg)</b>之內</li>
     * </ul>
     */
    public Bundle setWifiAdapter(boolean enabled) {
        // Binding and the ticket come before the log line here. There is no input to validate for
        // a boolean.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        // The log entry is written through AnalyticsHelper rather than Log.i as in the other
        // methods.
        AnalyticsHelper.logInfoWithFlag("WlanCtrl, setWifiAdapter(), enabled: ", TAG, enabled);
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.setWifiAdapter(enabled);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setWifiAdapter exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定 WiFi Enterprise 為 Profile。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @param ssid       要設定 Profile 的 SSID
     * @param certPath   certificate位置。
     * @param identity   identity。
     * @param password   密碼。
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle setWifiEnterpriseProfile(String ssid, String certPath, String identity, String password) {
        // The password is left out of this log line. Only ssid, certPath and identity are written.
        Log.i(TAG, "WlanCtrl, setWifiEnterpriseProfile(), ssid=" + ssid + ", certPath=" + certPath + ", identity=" + identity);
        // Only ssid is validated. certPath, identity and password go to the service as given,
        // including null.
        if(TextUtils.isEmpty(ssid)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, setWifiEnterpriseProfile failed: ssid cannot be empty.");
        }

        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                Bundle result_ = WlanCtrlAidl.setWifiEnterpriseProfile(ssid, certPath, identity, password);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setWifiEnterpriseProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定 Wifi HotSpot 的設定。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @param ssid       SSID。
     * @param password   密碼,password的長度至少要 8 個字元。
     * @param securityMode 設定 WiFi 熱點的安全模式。
     * @param channel    欲設定之 channel number。
     * @param enabled    是否啟用
     * @return isSuccess 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle setWifiHotSpotConfiguration(String ssid, String password, int securityMode, int channel, boolean enabled) {
        // No argument is validated here. Rules such as the minimum password length in the doc are
        // left to the service.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                // The reply is used directly as the result, with none of the unpacking the profile
                // methods do.
                result = WlanCtrlAidl.setWifiHotSpotConfiguration(ssid, password, securityMode, channel, enabled);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setWifiHotSpotConfiguration exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        // Covers a remote method that returns null. The caller then always gets a bundle carrying
        // RESULT_CODE_ERROR, never null.
        if(result==null) {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl.setWifiHotSpotConfiguration failed: result is null or function not defined.");
        }
        // Released after the null check, so every path through this method gives the ticket back.
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定 WiFi Hotspot 電源狀態。
     *
     * @param enabled 是否啟用
     * @return isSuccess 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle setWifiHotSpotEnable(boolean enabled) {
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                // The reply is passed through as is, then checked for null below.
                result = WlanCtrlAidl.setWifiHotSpotEnable(enabled);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setWifiHotSpotEnable exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        // Turns a null reply into an error bundle, so this method never returns null.
        if(result==null) {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl.setWifiHotSpotEnable failed: result is null or function not defined.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定與 wifi 網路連線的時候不要顯示提示視窗。
     *
     * @param enabled 是否啟用
     * @return isSuccess 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle setWifiNetworkNotification(boolean enabled) {
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                // The reply is passed through as is, then checked for null below.
                result = WlanCtrlAidl.setWifiNetworkNotification(enabled);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setWifiNetworkNotification exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        // Turns a null reply into an error bundle, so this method never returns null.
        if(result==null) {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl.setWifiNetworkNotification failed: result is null or function not defined.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定網路設定檔案。
     *
     * 建立(或修改)一個指定網路的設定檔。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @param ssid         要設定的SSID
     * @param password     WIFI Encryption Key。
     * @param securityMode 網路模式，值為整數 <b>0: None(無資安模式), 1: WEP, 2: WPA/WPA2, 3: EAP</b>
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle setWifiProfile(String ssid, String password, int securityMode){
        // The password is masked in the log line, and securityMode is logged in plain form.
        Log.i(TAG, "WlanCtrl, setWifiProfile(), ssid:" + ssid + ", password: ******, securityMode:" + securityMode);
        // Only ssid is validated. An empty or null password and any securityMode value go to the
        // service.
        if(TextUtils.isEmpty(ssid)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, setWifiProfile failed: ssid cannot be empty.");
        }
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                // Only the error pair is taken from the reply.
                Bundle result_ = WlanCtrlAidl.setWifiProfile(ssid, password, securityMode);
                int errorCode = result_.getInt(BUNDLE_ERROR_CODE);
                String errorMsg = result_.getString(BUNDLE_ERROR_MSG);
                // Unpack the bundle.
                result = setBundleResult(errorCode, errorMsg);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setWifiProfile exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定指定網路的 隨機化 MAC。<br>
    *  enabled = true:  可以隨機生成此 SSID 的 MAC (此網路環境沒有看過的 AP 的 MAC)。當設定從停用改為啟用時，會重新連線到此 AP 網路以產生新的 MAC address。<br>
    *  enabled = false: SSID 會使用設備的常用 MAC。
     * <p style="color:red"><b>部分功能需要權限 "android.permission.WRITE_SETTINGS" 和 "android.permission.ACCESS_FINE_LOCATION"</b></p>
     * @param ssid  指定網路
     * @param enabled  true:隨機 MAC / false:不隨機 MAC
     * @return 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle setWifiRandomizedMac(String ssid, boolean enabled) {
        // Logged before the ssid check.
        Log.i(TAG, "WlanCtrl, setWifiRandomizedMac(), ssid=" + ssid + ", enabled=" + enabled);
        if(TextUtils.isEmpty(ssid)) {
            return setBundleResult(RESULT_CODE_ERROR, "WlanCtrl, setWifiRandomizedMac failed: ssid cannot be empty.");
        }
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                // The reply is returned as is, with no unpacking and no null check, as in
                // getWifiRandomizedMacStatus.
                Bundle result_ = WlanCtrlAidl.setWifiRandomizedMac(ssid, enabled);
                result = result_;
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setWifiRandomizedMac exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * 設定是否開機自動開啟 wifi。
     * @param enabled true: 開啟 wifi 則啟動 wifi service 並且關閉 app 亦 alive，開機亦自動開，false: 關閉 wifi 則關閉 wifi service 並且將 app 關閉，開機不自啟動
     * @return isSuccess 回傳值為 bundle 物件, 其內容有:
     * <ul>
     *     <li>鍵值: BUNDLE_ERROR_CODE, 函式執行結果回送的 bundle 的鍵值:
     *          <ul>
     *              <li>RESULT_CODE_SUCCESS  : 表示執行成功</li>
     *              <li>RESULT_CODE_ERROR    : 表示執行失敗，應檢查 BUNDLE_ERROR_MSG 以得到詳細錯誤訊息</li>
     *          </ul>
     *     </li>
     *     <li>鍵值: BUNDLE_ERROR_MSG, 函式執行結果回送的 bundle 的鍵值: 若執行失敗, 詳細錯誤訊息會放在 BUNDLE_ERROR_MSG 之內</li>
     * </ul>
     */
    public Bundle setWifiTurnOnAuto(boolean enabled) {
        // No argument to validate. Binding and the ticket come first.
        tryToBindService();
        long ticket = mServiceHandler.getTicket();
        Bundle result = null;
        if (WlanCtrlAidl != null) {
            try {
                // The reply is used directly as the result, then checked for null below.
                result = WlanCtrlAidl.setWifiTurnOnAuto(enabled);
            }
            catch (Exception e) {
                e.printStackTrace();
                result = setBundleResult(RESULT_CODE_ERROR, RadioUtils.concat2("WlanCtrlAidl.setWifiTurnOnAuto exception: ", e.getMessage()));
            }
        }
        else {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl is null.");
        }
        // Turns a null reply into an error bundle, so this method never returns null.
        if(result==null) {
            result = setBundleResult(RESULT_CODE_ERROR, "WlanCtrlAidl.setWifiTurnOnAuto failed: result is null or function not defined.");
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }
}
