/*
 * Exposes key-remapping operations (set, read, reset, enable, import, export and default lookup)
 * and returns every outcome as a Bundle carrying errorCode and errorMsg. The constructor picks one
 * bound service per process from the Machine flags and the installed packages. On HT730, on WD200
 * and when the programmablekey package is present, the service binder is wrapped by reflection
 * into ProgrammableKeyAIDL, and isAidl() then sends calls through it. Otherwise calls go to the
 * dmservice KeyremapCtrl stub or the KeyAPI fallback, and edits are made by exporting the config
 * to the cache folder, rewriting it with ConfigWriter and importing it back. Most operations call
 * bindService on the shared static ServiceHandler first and return an error bundle when that
 * fails. The connection callbacks set and clear programmableKeyAIDL or keyremapCtrlAidl, so which
 * branch a call takes depends on whether a connection has been delivered by then.
 */
package com.drametix.api.keymap;

import dmservice.aidl.KeyremapCtrlStub;
import dmservice.aidl.KeyremapCtrl;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.app.AppManagementCtrl;
import com.drametix.api.file.FileCtrl;
import com.drametix.api.file.helper.FileCtrlHelper;
import com.drametix.api.file.helper.FileHelper;
import com.drametix.api.machine.Machine;
import com.drametix.api.util.ServiceHandler;
import com.drametix.api.util.ServiceHandler.ServiceConnectionCallback;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Singleton reached through getInstance; the constructor is private, so only the Context passed on
 * the first call is ever used.
 */
public class KeymappingCtrl
{
	public final static String ACTION_KEY_EXPORT = "export";
	public final static String ACTION_KEY_IMPORT = "import";
	/**
	 * Keys of every result Bundle built by setBundleResult and of the Bundles returned by the
	 * reflective service calls.
	 */
	public final static String BUNDLE_ERROR_CODE = "errorCode";
	public final static String BUNDLE_ERROR_MSG = "errorMsg";
	public final static String INTENT_RESULT_MESSAGE = "ResultMsg";
	public final static String KEY_EXPORT_PROGRAMMABLE_KEYS = "ExportProgrammableKeys";
	public final static String KEY_EXPORT_PROGRAMMABLE_KEYS_ENABLE = "ExportProgrammableKeysEnable";
	public final static String KEY_EXPORT_PROGRAMMABLE_KEYS_FILE_PATH = "ExportProgrammableKeysFilePath";
	public final static String KEY_IMPORT_PROGRAMMABLE_KEYS = "ImportProgrammableKeys";
	public final static String KEY_IMPORT_PROGRAMMABLE_KEYS_ENABLE = "ImportProgrammableKeysEnable";
	public final static String KEY_IMPORT_PROGRAMMABLE_KEYS_FILE_PATH = "ImportProgrammableKeysFilePath";
	public final static String KEY_PROGRAMMABLE_BROADCAST_DOWN = "BroadcastKeyDown";
	public final static String KEY_PROGRAMMABLE_BROADCAST_UP = "BroadcastKeyUp";
	public final static String KEY_PROGRAMMABLE_DOWN_KEY = "DownKey";
	public final static String KEY_PROGRAMMABLE_DOWN_PARAMS = "DownParams";
	public final static String KEY_PROGRAMMABLE_DOWN_VALUE = "DownValue";
	public final static String KEY_PROGRAMMABLE_KEY = "ProgrammableKey";
	public final static String KEY_PROGRAMMABLE_KEYS_SET = "ProgrammableKeysSet";
	public final static String KEY_PROGRAMMABLE_KEY_CODE = "KeyCode";
	public final static String KEY_PROGRAMMABLE_KEY_NAME = "KeyName";
	/**
	 * Each entry of the DownParams, UpParams and StartActivityParams arrays is a Bundle holding
	 * one pair under these two keys.
	 */
	public final static String KEY_PROGRAMMABLE_PARAMS_KEY = "Key";
	public final static String KEY_PROGRAMMABLE_PARAMS_VALUE = "Value";
	public final static String KEY_PROGRAMMABLE_START_ACTIVITY_KEY = "StartActivityKey";
	public final static String KEY_PROGRAMMABLE_START_ACTIVITY_PARAM = "StartActivityParam";
	public final static String KEY_PROGRAMMABLE_START_ACTIVITY_PARAMS = "StartActivityParams";
	public final static String KEY_PROGRAMMABLE_START_ACTIVITY_VALUE = "StartActivityValue";
	public final static String KEY_PROGRAMMABLE_UP_KEY = "UpKey";
	public final static String KEY_PROGRAMMABLE_UP_PARAMS = "UpParams";
	public final static String KEY_PROGRAMMABLE_UP_VALUE = "UpValue";
	public final static String KEY_PROGRAMMABLE_WAKEUP = "Wakeup";
	public final static String KEY_RESET_PROGRAMMABLE_KEYS = "ResetProgrammableKeys";
	public final static int REQUEST_CODE_EXPORT = 10001;
	public final static int REQUEST_CODE_IMPORT = 10000;
	/**
	 * errorCode values placed in result bundles; a service reply with no errorCode is mapped to -1
	 * instead.
	 */
	public final static int RESULT_CODE_ERROR = 1;
	public final static int RESULT_CODE_SUCCESS = 0;
	public final static String TAG_ACTION = "Action";
	public final static String TAG_ACTION_PARAMS = "ActionParams";
	public final static String TAG_BROADCAST_KEY_DOWN = "BroadcastKeyDown";
	public final static String TAG_BROADCAST_KEY_UP = "BroadcastKeyUp";
	public final static String TAG_ENABLED = "KeyRemapEnabled";
	public final static String TAG_KEY = "Key";
	public final static String TAG_KEY_CODE = "KeyCode";
	public final static String TAG_KEY_NAME = "KeyName";
	public final static String TAG_PARAM = "Param";
	public final static String TAG_START_ACTIVITY_PARAMS = "StartActivityParams";
	public final static String TAG_VALUE = "Value";
	public final static String TAG_WAKEUP = "Wakeup";
	/**
	 * importKeyMappings accepts a folder only when both of these files exist in it, and
	 * getDefaultKeymapping reads the second one.
	 */
	private final static String FILENAME_KEYS_CONFIG = "keys_config.txt";
	private final static String FILENAME_DEFAULT_KEYCODES = "default_keycodes.txt";
	private final static String TAG = "SDK.KeymapCtrl";
	private final static String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.keymap";
	/**
	 * Package, class and action names the constructor uses to choose a service. HT730 binds by
	 * package plus action, while WD200 and the programmablekey package bind by explicit component.
	 */
	private static final String CLS_API_SERVICE_WD200 = "com.android.settings.hijack.service.IProgrammableKeyService";
	private static final String PKG_API_SERVICE_WD200 = "com.android.settings";
	private final static String PKG_API_SERVICE = "com.drametix.dmservice";
	private static final String PKG_API_SERVICE_NEW = "com.android.settings";
	private final static String ACTION_BIND_SERVICE_NEW = "com.drametix.programmablekey.action.bind";

	private static final String PKG_API_SERVICE_PROGRAMMABLEKEY = "com.drametix.programmablekey";
	private static final String CLS_API_SERVICE_PROGRAMMABLEKEY = "com.drametix.programmablekey.ProgrammableKeyService";
	private static KeymappingCtrl Instance;
	/**
	 * Static and created only once, so every instance, and every later Context, shares the binding
	 * chosen on the first construction.
	 */
	private static ServiceHandler mServiceHandler;
	public volatile static Intent tmpIntent;
	public volatile static Integer tmpResultCode;
	/**
	 * Set only on the default constructor branch. parseKeyCode also reads it to choose the
	 * "pkg/Activity" key code format over "Activity pkg".
	 */
	boolean NewPackageFlag = false;
	/**
	 * Set only by the dmservice connection callback. exportSettings, importSettings and
	 * resetSetting prefer it over KeyAPI when it is non-null.
	 */
	private KeyremapCtrl keyremapCtrlAidl;
	private ConfigWriter configWriter = null;
	private boolean isProgrammableKeyAidl = true;
	/**
	 * Filled by convertToAIDLFunc and cleared by the HT730, WD200 and programmablekey callbacks.
	 * isAidl() tests this field to decide between the reflective path and the export, rewrite and
	 * import path.
	 */
	ProgrammableKeyAIDL programmableKeyAIDL = null;
	private Context context;
	/**
	 * External cache folder with a trailing slash. runProgrammableKeySettingActivity exports to it
	 * and imports from it.
	 */
	private String tmpFilePath;

	private KeymappingCtrl(Context context)
	{
		// Keeps the application context, because this object lives as a static singleton.
		this.context = context.getApplicationContext();
		if (configWriter == null)
		{
			configWriter = ConfigWriter.getInstance(this.context);
		}
		tmpFilePath = context.getExternalCacheDir().getAbsolutePath() + "/";

		// The flags are checked in order HT730, then WD200, then whether the programmablekey
		// package is installed. Only when none of them applies is the dmservice keymap service
		// used.
		if (mServiceHandler == null)
		{
			if (Machine.HT730){
				mServiceHandler = new ServiceHandler(context, PKG_API_SERVICE_NEW, ACTION_BIND_SERVICE_NEW, createProgrammableKeyAidlServiceConnectionCallback());
			}else if(Machine.WD200){
				ComponentName cn = new ComponentName(PKG_API_SERVICE_WD200, CLS_API_SERVICE_WD200);
				mServiceHandler = new ServiceHandler(context, cn, createWD200ProgrammableKeyAidlServiceConnectionCallback());
			} else
			{
				// Looks through the installed package names, so this branch depends on the package
				// list being visible to this app.
				NewPackageFlag = checkPkgExist(PKG_API_SERVICE_PROGRAMMABLEKEY);
				if (NewPackageFlag)
				{
					Log.i(TAG, "KeymappingCtrl, " + PKG_API_SERVICE_PROGRAMMABLEKEY + " is Exist...");
					ComponentName cn = new ComponentName(PKG_API_SERVICE_PROGRAMMABLEKEY, CLS_API_SERVICE_PROGRAMMABLEKEY);
					mServiceHandler = new ServiceHandler(context, cn, ACTION_BIND_SERVICE_NEW, createProgrammableKeyApiAidlServiceConnectionCallback());
				}
				else
				{
					mServiceHandler = new ServiceHandler(context, PKG_API_SERVICE, ACTION_BIND_SERVICE, createServiceConnectionCallback());
				}
			}
		} 
	}

	/**
	 * Returns true as soon as any of four lookups finds a class name exactly equal to
	 * activityClsName. The lookups are the full activity list of the package, then launcher and
	 * default intent queries, then the machine API with the launcher and then the default
	 * category.
	 */
	private boolean activityExists(String pkgName, String activityClsName)
	{
		PackageManager pm = context.getPackageManager();

		// The package's declared activities are only read when QUERY_ALL_PACKAGES is granted. Any
		// exception, such as an unknown package, is printed and the intent queries still run.
		if (context.checkCallingOrSelfPermission(Manifest.permission.QUERY_ALL_PACKAGES) == PackageManager.PERMISSION_GRANTED)
		{
			try
			{
				PackageInfo info = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
				ActivityInfo[] activityInfo = info.activities;
				if (activityInfo != null && activityInfo.length > 0)
				{
					for (ActivityInfo ai : activityInfo)
					{
						if(ai.name.equals(activityClsName)) {
							return true;
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		Intent intent = new Intent();
		intent.setPackage(pkgName);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Only activities of pkgName that carry the launcher category are returned. Names are
		// compared fully qualified, so "pkg/.Main" would not match here.
		List<ResolveInfo> activitiesList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
		if (activitiesList != null && activitiesList.size() > 0)
		{
			for (ResolveInfo ri : activitiesList)
			{
				if (ri.activityInfo.name.equals(activityClsName))
				{
					return true;
				}
			}
		}

		// Reuses the same intent with the launcher category swapped for the default one, to find
		// activities that are not shown in the launcher.
		intent.removeCategory(Intent.CATEGORY_LAUNCHER);
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		activitiesList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
		if (activitiesList != null && activitiesList.size() > 0)
		{
			for (ResolveInfo ri : activitiesList)
			{
				if (ri.activityInfo.name.equals(activityClsName))
				{
					return true;
				}
			}
		}

		// use machine's API
		AppManagementCtrl amc = new AppManagementCtrl(context);
		String[] categories = { Intent.CATEGORY_LAUNCHER };
		// The machine API resolves a single MAIN activity. A match needs both errorCode 0 and an
		// equal "ResolveInfo_ActivityInfoName".
		Bundle b = amc.resolveActivity(Intent.ACTION_MAIN, categories, pkgName);
		if ((b.getInt(BUNDLE_ERROR_CODE) == 0) && (activityClsName.equals(b.getString("ResolveInfo_ActivityInfoName"))))
		{
			return true;
		}

		amc = new AppManagementCtrl(context);
		// Reuses the categories array, so the second call asks for MAIN with the default category
		// instead of the launcher one.
		categories[0] = Intent.CATEGORY_DEFAULT;
		b = amc.resolveActivity(Intent.ACTION_MAIN, categories, pkgName);
		if ((b.getInt(BUNDLE_ERROR_CODE) == 0) && (activityClsName.equals(b.getString("ResolveInfo_ActivityInfoName"))))
		{
			return true;
		}

		// Reached only when all four lookups fail. parseKeyCode then logs "the activity not found"
		// and returns null.
		return false;
	}

	/**
	 * Exact, case-sensitive match against the names gathered by getAllInstalledPkgNameList.
	 */
	private boolean checkPkgExist(String pkgName)
	{
		boolean blnPackageExist = false;
		List<String> installedPkgNameList = getAllInstalledPkgNameList();
		blnPackageExist = installedPkgNameList.contains(pkgName);
		return blnPackageExist;
	}

	// HT730
	private ServiceConnectionCallback createProgrammableKeyAidlServiceConnectionCallback()
	{
		// HT730 callback. A connection is wrapped by convertToAIDLFunc, and a disconnect or dead
		// binding clears programmableKeyAIDL so that isAidl() turns false.
		return new ServiceConnectionCallback()
		{
			@Override
			public void onBindingDied(ComponentName cn)
			{
				programmableKeyAIDL = null;
			}

			@Override
			public void onServiceConnected(ComponentName cn, IBinder iBinder)
			{
				AnalyticsHelper.logInfo("KeymappingCtrl, Service ", cn.getShortClassName(), " is connected", TAG);
				convertToAIDLFunc(iBinder);
			}

			@Override
			public void onServiceDisconnected(ComponentName cn)
			{
				AnalyticsHelper.logInfo("KeymappingCtrl, Service ", cn.getShortClassName(), " is disconnected", TAG);
				programmableKeyAIDL = null;
			}
		};
	}

	private ServiceConnectionCallback createProgrammableKeyApiAidlServiceConnectionCallback()
	{
		// Callback for the programmablekey package service. It follows the same set and clear
		// rules as the HT730 callback, with the wrapping step also enclosed in a try block.
		return new ServiceConnectionCallback()
		{
			@Override
			public void onBindingDied(ComponentName cn)
			{
				programmableKeyAIDL = null;
			}

			@Override
			public void onServiceConnected(ComponentName cn, IBinder iBinder)
			{
				AnalyticsHelper.logInfo("KeymappingCtrl, Service ", cn.getShortClassName(), " is connected", TAG);
				try
				{
					convertToAIDLFunc(iBinder);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName cn)
			{
				AnalyticsHelper.logInfo("KeymappingCtrl, Service ", cn.getShortClassName(), " is disconnected", TAG);
				programmableKeyAIDL = null;
			}
		};
	}


	// dmservice keymap service
	private ServiceConnectionCallback createServiceConnectionCallback()
	{
		// dmservice callback. It casts the binder through KeyremapCtrlStub.asInterface into
		// keyremapCtrlAidl and does not touch programmableKeyAIDL, so isAidl() stays false on this
		// path.
		return new ServiceConnectionCallback()
		{
			@Override
			public void onBindingDied(ComponentName cn)
			{
				keyremapCtrlAidl = null;
			}

			@Override
			public void onServiceConnected(ComponentName cn, IBinder iBinder)
			{
				AnalyticsHelper.logInfo("KeymappingCtrl, Service ", cn.getShortClassName(), " is connected", TAG);
				keyremapCtrlAidl = KeyremapCtrlStub.asInterface(iBinder);
			}

			@Override
			public void onServiceDisconnected(ComponentName cn)
			{
				AnalyticsHelper.logInfo("KeymappingCtrl, Service ", cn.getShortClassName(), " is disconnected", TAG);
				keyremapCtrlAidl = null;
			}
		};
	}

	// WD200
	private ServiceConnectionCallback createWD200ProgrammableKeyAidlServiceConnectionCallback()
	{
		// WD200 callback, the same as the HT730 one except that the service is reached by explicit
		// component.
		return new ServiceConnectionCallback()
		{
			@Override
			public void onBindingDied(ComponentName cn)
			{
				programmableKeyAIDL = null;
			}

			@Override
			public void onServiceConnected(ComponentName cn, IBinder iBinder)
			{
				AnalyticsHelper.logInfo("KeymappingCtrl, Service ", cn.getShortClassName(), " is connected", TAG);
				convertToAIDLFunc(iBinder);
			}

			@Override
			public void onServiceDisconnected(ComponentName cn)
			{
				AnalyticsHelper.logInfo("KeymappingCtrl, Service ", cn.getShortClassName(), " is disconnected", TAG);
				programmableKeyAIDL = null;
			}
		};
	}

	/**
	 * Binds again, then calls the remote enableKeymapping and re-wraps its code and message. When
	 * the reflective call yields null, reading the reply throws, and the catch turns that into
	 * RESULT_CODE_ERROR with the exception's message.
	 */
	private Bundle enableKeymapping(boolean enabled){
		boolean bValue;
		Bundle bundle = null;

		bValue = mServiceHandler.bindService();
		if (!bValue)
		{
			return setBundleResult(RESULT_CODE_ERROR, "Bind KeymapService failed");
		}

		if (isAidl())
		{
			try
			{
				bundle = programmableKeyAIDL.enableKeymapping(enabled);
				String errorMsg = bundle.getString(BUNDLE_ERROR_MSG);
				int errorCode = bundle.getInt(BUNDLE_ERROR_CODE, -1);
				bundle = setBundleResult(errorCode, errorMsg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, e.getMessage());
			}
		}
		else
		{
			bundle = setBundleResult(RESULT_CODE_ERROR, "AIDL is null");
		}
		
		return bundle;
	}

	/**
	 * Prefers the dmservice stub; remote failures are only printed. Without the stub it falls back
	 * to KeyAPI and uses KeyAPI's overload without a path when filePath is null.
	 */
	private void exportSettings(String filePath)
	{
		if (keyremapCtrlAidl != null)
		{
			try
			{
				keyremapCtrlAidl.exportSettings(filePath);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			if (null == filePath)
			{
				KeyAPI.exportSettings(context);
			}
			else
			{
				KeyAPI.exportSettings(context, filePath);
			}
		}
	}

	/**
	 * Reflective export. The reply is rebuilt from its errorCode and errorMsg only, so any other
	 * keys the service returns are dropped.
	 */
	private Bundle exportSettingsByAidl(String filePath)
	{
		boolean bValue;
		Bundle bundle = null;

		bValue = mServiceHandler.bindService();
		if (!bValue)
		{
			return setBundleResult(RESULT_CODE_ERROR, "Bind KeymapService failed");
		}

		if (isAidl())
		{
			try
			{
				bundle = programmableKeyAIDL.exportSettings(filePath);
				String errorMsg = bundle.getString(BUNDLE_ERROR_MSG);
				int errorCode = bundle.getInt(BUNDLE_ERROR_CODE, -1);
				bundle = setBundleResult(errorCode, errorMsg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, e.getMessage());
			}
		}
		else
		{
			bundle = setBundleResult(RESULT_CODE_ERROR, "AIDL is null");
		}
		
		return bundle;
	}

	/**
	 * Builds the entity that ConfigWriter writes on the path without AIDL. Wakeup is stored as 1
	 * or 0. Down and up entities are attached only when their action name is non-null. The result
	 * is null as soon as any of the three parameter parsers rejects a pair.
	 */
	private ProgramKeyEntity generateProgramKeyEntity(String KeyName, String KeyCode, boolean Wakeup, String DownAction, Bundle[] DownParams, String UpAction, Bundle[] UpParams, Bundle[] StartActivityParams)
	{
		Log.i(TAG, "generateProgramKeyEntity " + KeyName + " - " + KeyCode);
		ProgramKeyEntity pk = new ProgramKeyEntity();

		pk.setKeyName(KeyName);
		pk.setKeyCode(KeyCode);
		if (Wakeup)
		{
			pk.setWakeUp(1);
		}
		else
		{
			pk.setWakeUp(0);
		}

		if (DownAction != null)
		{
			BroadcastKeyDownEntity dkey = new BroadcastKeyDownEntity();
			dkey.setActionName(DownAction);
			if ((DownParams != null) && (DownParams.length > 0))
			{
				// parseDownKeyEntity returns null on the first pair with an invalid key or value,
				// which the check below turns into a null result.
				dkey = parseDownKeyEntity(dkey, DownParams);
			}

			if (dkey == null)
			{
				return null;
			}

			pk.setKeyDownEntity(dkey);
		}

		if (UpAction != null)
		{
			BroadcastKeyUpEntity ukey = new BroadcastKeyUpEntity();
			ukey.setActionName(UpAction);
			if ((UpParams != null) && (UpParams.length > 0))
			{
				ukey = parseUpKeyEntity(ukey, UpParams);
			}

			if (ukey == null)
			{
				return null;
			}

			pk.setKeyUpEntity(ukey);
		}

		// set startActivityParams
		if ((StartActivityParams != null) && (StartActivityParams.length > 0))
		{
			// May assign null. That null is returned as is and addKeyMappings reports it as
			// "invalid Parameters".
			pk = parseStartActivityParams(pk, StartActivityParams);
		}

		return pk;
	}

	/**
	 * Collects the package name of every application returned with flags 0. Each entry is added
	 * whatever its system flags are.
	 */
	private List<String> getAllInstalledPkgNameList()
	{
		List<String> pkgNameList = new ArrayList<String>();
		PackageManager pkgManager = context.getPackageManager();
		List<ApplicationInfo> applicationInfoList = pkgManager.getInstalledApplications(0);
		ArrayList<ApplicationInfo> installPackageList = new ArrayList<ApplicationInfo>();
		for (ApplicationInfo applicationInfo : applicationInfoList)
		{
			if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
			{
				installPackageList.add(applicationInfo);
			}
			else if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
			{
				installPackageList.add(applicationInfo);
			}
			else
			{
				installPackageList.add(applicationInfo);
			}
		}
		for (ApplicationInfo appInfo : installPackageList)
		{
			try
			{
				// Entries with an empty package name are left out, and a null name is caught and
				// printed instead of being added.
				if (!appInfo.packageName.equals(""))
				{
					pkgNameList.add(appInfo.packageName);
				}
			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}
		}
		return pkgNameList;
	}

	/**
	 * Looks up keyname in default_keycodes.txt under the shared KeySharp folder and returns its
	 * code under "DefaultKeyCode". Any failure, including an unknown name, ends in the same
	 * "Parsing default keycode fail" error.
	 */
	private Bundle getDefaultKeymapping(String keyname)
	{
		if (Machine.TB85Plus)
		{
			return setBundleResult(RESULT_CODE_ERROR, "device not supported");
		}

		String defaultKeycode = "Parsing default keycode fail";

		try
		{
			FileCtrl fileCtrl = FileCtrl.getInstance(context);

			// if default_keycodes.txt doesn't exist, export it first.
			Bundle result = fileCtrl.exists("/sdcard/drametix/KeySharp/" + FILENAME_DEFAULT_KEYCODES);
			// A nonzero errorCode from exists is treated as "file missing", and the current
			// mappings are exported into that folder before it is read.
			if (result.getInt(BUNDLE_ERROR_CODE) != 0)
			{
				exportKeyMappings("/sdcard/drametix/KeySharp/");
			}

			result = fileCtrl.readFromFile("/sdcard/drametix/KeySharp/" + FILENAME_DEFAULT_KEYCODES);
			byte[] b = result.getByteArray("Data");

			// Decodes the bytes with the platform default charset before handing the text to the
			// XML parser.
			String xml = new String(b);
			// ***** parsing xml files here *****
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try
			{
				// the file lives on shared storage, so refuse DTDs (external entities)
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch (Exception ignored)
			{
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new InputSource(new StringReader(xml)));
			doc.getDocumentElement().normalize();
			// Only the first DefaultKeyCodes element is searched. If the document has none,
			// item(0) is null and the exception falls through to the final error.
			NodeList itemlist = doc.getElementsByTagName("DefaultKeyCodes");// get item list
			if (itemlist == null)
			{
				return setBundleResult(RESULT_CODE_ERROR, defaultKeycode);
			}
			Node item = itemlist.item(0);
			if (item.getNodeType() == Node.ELEMENT_NODE)
			{
				Element elm = (Element) item;
				NodeList ids = elm.getElementsByTagName(TAG_KEY_NAME);
				// KeyName and KeyCode elements are paired by position. With KeyNames [A, B, C] and
				// keyname "B", i is 1 and the second KeyCode under the same element is returned.
				for (int i = 0; i < ids.getLength(); i++)
				{
					Node id = ids.item(i);// item of KeyName
					String s = id.getTextContent();
					if (s.equals(keyname))
					{
						Node code = elm.getElementsByTagName(TAG_KEY_CODE).item(i);// get item of KeyCode
						s = code.getTextContent();
						defaultKeycode = s;
						// A code of "131" gives the message "131 key code" and DefaultKeyCode
						// "131".
						Bundle b1 = setBundleResult(RESULT_CODE_SUCCESS, s + " key code");
						b1.putString("DefaultKeyCode", defaultKeycode);
						return b1;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return setBundleResult(RESULT_CODE_ERROR, "Parsing default keycode fail");
	}

	/**
	 * The first call creates the instance and fixes its Context. There is no locking, so the first
	 * call is expected to come from one thread.
	 */
	public static KeymappingCtrl getInstance(Context context)
	{
		if (Instance == null)
		{
			Instance = new KeymappingCtrl(context);
		}

		return Instance;
	}

	/**
	 * Unlike the enable, import, export and reset calls, the service's reply is returned
	 * unchanged, so any extra keys it carries reach the caller. Only a null reply is replaced with
	 * an error.
	 */
	private Bundle getKeymapping(String keyName)
	{
		if (Machine.TB85Plus)
		{
			return setBundleResult(RESULT_CODE_ERROR, "device not supported");
		}

		Bundle bundle = null;
		boolean bValue;

		bValue = mServiceHandler.bindService();
		if (!bValue)
		{
			return setBundleResult(RESULT_CODE_ERROR, "Bind KeymapService failed");
		}
	
		if (isAidl())
		{
			try
			{
					bundle = programmableKeyAIDL.getKeymapping(keyName);
					if (bundle == null)
					{
						bundle = setBundleResult(RESULT_CODE_ERROR, "getKeymapping failed");
					}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, e.getMessage());
			}
		}
		else
		{
			bundle = setBundleResult(RESULT_CODE_ERROR, "device not supported");
		}
		
		return bundle;
	}

	/**
	 * Starts from the "device not supported" error and returns it when no AIDL wrapper is
	 * connected or when the service replies null. A non-null reply is passed through unchanged.
	 */
	private Bundle getKeymappingEnabled()
	{
		boolean bValue;
		Bundle bundle = setBundleResult(RESULT_CODE_ERROR, "device not supported");

		bValue = mServiceHandler.bindService();
		if (!bValue)
		{
			return setBundleResult(RESULT_CODE_ERROR, "Bind KeymapService failed");
		}

		if (isAidl())
		{

			try
			{
				Bundle enabledBundle = programmableKeyAIDL.getKeymappingEnabled();
				if (enabledBundle != null)
				{
					return enabledBundle;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, e.getMessage());
			}
		}
		
		return bundle;
	}

	/**
	 * Mirror of exportSettings: the dmservice stub first, else KeyAPI, with the overload without a
	 * path for null.
	 */
	private void importSettings(String filePath)
	{
		if (keyremapCtrlAidl != null)
		{
			try
			{
				keyremapCtrlAidl.importSettings(filePath);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			if (null == filePath)
			{
				KeyAPI.importSettings(context);
			}
			else
			{
				KeyAPI.importSettings(context, filePath);
			}
		}
	}

	/**
	 * Reflective import of a folder already checked by importKeyMappings; the reply is reduced to
	 * errorCode and errorMsg.
	 */
	private Bundle importSettingsByAidl(String filePath)
	{
		boolean bValue;
		Bundle bundle = null;

		bValue = mServiceHandler.bindService();
		if (!bValue)
		{
			return setBundleResult(RESULT_CODE_ERROR, "Bind KeymapService failed");
		}

		if (isAidl())
		{
			try
			{
				bundle = programmableKeyAIDL.importSettings(filePath);
				String errorMsg = bundle.getString(BUNDLE_ERROR_MSG);
				int errorCode = bundle.getInt(BUNDLE_ERROR_CODE, -1);
				bundle = setBundleResult(errorCode, errorMsg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, e.getMessage());
			}
		}
		else
		{
			bundle = setBundleResult(RESULT_CODE_ERROR, "AIDL is null");
		}
		
		return bundle;
	}

	/**
	 * True once convertToAIDLFunc has created the wrapper and until a disconnect callback clears
	 * it.
	 */
	private boolean isAidl()
	{
		return programmableKeyAIDL != null;
	}

	/**
	 * Rejects null, empty and values that start with a space. "x" and "x " pass, while " x" fails.
	 */
	private boolean isValidKeyOrValue(String mString)
	{
		if (TextUtils.isEmpty(mString))
		{
			return false;
		}

		if (mString.startsWith(" "))
		{
			return false;
		}

		return true;
	}

	/**
	 * Adds each Key/Value pair to the given entity in array order and skips null Bundles. On the
	 * first invalid pair it returns null, discarding the pairs already added.
	 */
	private BroadcastKeyDownEntity parseDownKeyEntity(BroadcastKeyDownEntity mBroadcastKeyDownEntity, Bundle[] DownParams)
	{
		if ((DownParams != null) && (DownParams.length != 0))
		{
			for (Bundle params : DownParams)
			{
				if (params != null)
				{
					String key = params.getString(KEY_PROGRAMMABLE_PARAMS_KEY);
					String value = params.getString(KEY_PROGRAMMABLE_PARAMS_VALUE);
					boolean isKeyValid = isValidKeyOrValue(key);
					boolean isValueValid = isValidKeyOrValue(value);
					if (!isKeyValid || !isValueValid)
					{
						mBroadcastKeyDownEntity = null;
						break;
					}
					else
					{
						mBroadcastKeyDownEntity.addDownParams(key, value);
					}
				}
			}
		}
		return mBroadcastKeyDownEntity;
	}

	/**
	 * Normalises a key code to what the bound service expects. All-digit input is returned
	 * unchanged. "pkg/Activity" or "Activity pkg" is checked with activityExists. It is then
	 * written as "pkg/Activity" for HT730 or the new package, and as "Activity pkg" otherwise. A
	 * bare package name is resolved to its launcher activity in the same order. Returns null when
	 * nothing resolves.
	 */
	private String parseKeyCode(String keyCode)
	{

		// Anchored digits-only test. "131" is returned untouched, while "-1" or "1.5" go on to the
		// name handling below.
		if (keyCode.matches("^\\d+$"))
		{ // only number
			return keyCode;
		}
		else
		{
			// convert to the keyCode that the format is "{AP name}/{Activity name}" or "{Activity name} {AP name}"
			String convertedKeyCode = null;
			// A slash takes precedence over a space. "pkg/Act x" is split on "/" and yields the
			// parts "pkg" and "Act x".
			if (keyCode.contains("/") || keyCode.contains(" "))
			{ // ap name/Activity name or Activity name ap name
				String[] splitedStrArray;
				int apIndex;
				int activityIndex;
				if (keyCode.contains("/"))
				{
					splitedStrArray = keyCode.split("/");
					apIndex = 0;
					activityIndex = 1;
				}
				else
				{
					splitedStrArray = keyCode.split(" ");
					apIndex = 1;
					activityIndex = 0;
				}
				// Requires exactly two non-empty parts. "a/b/c" gives three, "/Act" gives an empty
				// first part, and "pkg/" splits to one part because split drops trailing empty
				// strings; all three are logged as wrong and give null.
				if (splitedStrArray.length == 2 && splitedStrArray[0].length() > 0 && splitedStrArray[1].length() > 0)
				{
					String apName = splitedStrArray[apIndex];
					String activityName = splitedStrArray[activityIndex];
					boolean isActivityExisted = activityExists(apName, activityName);
					if (isActivityExisted)
					{
						// "com.example/com.example.Main" is kept as it is for HT730 or the new
						// package, and becomes "com.example.Main com.example" otherwise.
						if (Machine.HT730 || NewPackageFlag){
							convertedKeyCode = apName + "/" + activityName;
						}else{
							convertedKeyCode = activityName + " " + apName;
						}
					}
					else
					{
						Log.w(TAG, "the activity not found: " + keyCode);
					}
				}
				else
				{
					Log.w(TAG, "The format of keyCode is wrong: " + keyCode);
				}
			}
			else
			{ // ap name
				PackageManager pm = context.getPackageManager();
				Intent intent = new Intent();
				intent.setPackage(keyCode);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// A bare name is treated as a package, and only its activities with the launcher
				// category are queried.
				List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
				if (resolveInfos != null && resolveInfos.size() >= 1)
				{
					String launcherActivity = resolveInfos.get(0).activityInfo.name;
					// The bare-package branch uses the same order as above. The first launcher
					// activity returned is used.
					if (Machine.HT730 || NewPackageFlag){
						convertedKeyCode = keyCode + "/" + launcherActivity;
					}else{
						convertedKeyCode = launcherActivity + " " + keyCode;
					}
					Log.d(TAG, "parseKeyCode: resolve - " + convertedKeyCode);
				}
				else
				{
					Log.w(TAG, "Didn't find Launcher activity in " + keyCode);
				}
			}

			// Null when the activity or launcher lookup failed; addKeyMappings reports that as
			// "invalid Key Code".
			return convertedKeyCode;
		}
	}


	private String parseKeyCodeNew(String keyCode)
	{

		if (keyCode.matches("\\d+(?:\\.\\d+)?")) // 只是数字或包含数字的字符串
		{
			return keyCode;
		}
		else
		{
			if (keyCode.contains("/")) // 包含 /
			{
				return keyCode;
			}
			else
			{
				if (keyCode.contains(" "))
				{
					String[] splitedStr = keyCode.split(" ");
					if (splitedStr.length == 2 && splitedStr[0].length() > 0 && splitedStr[1].length() > 0)
					{
						String apName = splitedStr[1];
						String activityName = splitedStr[0];
						keyCode = apName + "/" + activityName;
					}
					else
					{
						Log.w(TAG, "The format of keyCode is wrong: " + keyCode);
					}
				}
				else
				{
					PackageManager pm = context.getPackageManager();
					Intent intent = new Intent();
					intent.setPackage(keyCode);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);

					if (resolveInfos == null)
					{
						Log.w(TAG, "Didn't find Launcher activity in " + keyCode);
					}
					else if (resolveInfos.size() < 1)
					{
						Log.w(TAG, "Didn't find Launcher activity in " + keyCode);
					}
					else
					{
						String launcherActivity = resolveInfos.get(0).activityInfo.name;
						keyCode = keyCode + "/" + launcherActivity;
						Log.d(TAG, "parseKeyCode: resolve - " + keyCode);
					}
				}
			}
			return keyCode;
		}
	}

	/**
	 * Same rules as parseDownKeyEntity, but the pairs go onto the key entity itself, so one
	 * invalid pair nulls the whole entity.
	 */
	private ProgramKeyEntity parseStartActivityParams(ProgramKeyEntity mProgramKeyEntity, Bundle[] StartActivityParams)
	{
		if ((StartActivityParams != null) && (StartActivityParams.length != 0))
		{
			for (Bundle params : StartActivityParams)
			{
				if (params != null)
				{
					String key = params.getString(KEY_PROGRAMMABLE_PARAMS_KEY);
					String value = params.getString(KEY_PROGRAMMABLE_PARAMS_VALUE);
					boolean isKeyValid = isValidKeyOrValue(key);
					boolean isValueValid = isValidKeyOrValue(value);
					if (!isKeyValid || !isValueValid)
					{
						mProgramKeyEntity = null;
						break;
					}
					else
					{
						mProgramKeyEntity.addStartActivityParamEntities(key, value);
					}
				}
			}
		}
		return mProgramKeyEntity;
	}

	/**
	 * Same rules as parseDownKeyEntity, applied to the key-up entity.
	 */
	private BroadcastKeyUpEntity parseUpKeyEntity(BroadcastKeyUpEntity mBroadcastKeyUpEntity, Bundle[] UpParams)
	{
		if ((UpParams != null) && (UpParams.length != 0))
		{
			for (Bundle params : UpParams)
			{
				if (params != null)
				{
					String key = params.getString(KEY_PROGRAMMABLE_PARAMS_KEY);
					String value = params.getString(KEY_PROGRAMMABLE_PARAMS_VALUE);
					boolean isKeyValid = isValidKeyOrValue(key);
					boolean isValueValid = isValidKeyOrValue(value);
					if (!isKeyValid || !isValueValid)
					{
						mBroadcastKeyUpEntity = null;
						break;
					}
					else
					{
						mBroadcastKeyUpEntity.addUpParams(key, value);
					}
				}
			}
		}
		return mBroadcastKeyUpEntity;
	}

	/**
	 * Reflective reset of a single key. The reply is passed through unchanged unless it is null,
	 * and there is no fallback without AIDL.
	 */
	private Bundle resetKeymapping(String keyName)
	{
		if (Machine.TB85Plus)
		{
			return setBundleResult(RESULT_CODE_ERROR, "device not supported");
		}

		boolean bValue;
		Bundle bundle = null;

		bValue = mServiceHandler.bindService();
		if (!bValue)
		{
			return setBundleResult(RESULT_CODE_ERROR, "Bind KeymapService failed");
		}

		if (isAidl())
		{
			try
			{
				bundle = programmableKeyAIDL.resetKeymapping(keyName);
				if (bundle == null)
				{
					bundle = setBundleResult(RESULT_CODE_ERROR, "resetKeymapping failed");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, e.getMessage());
			}
		}
		else
		{
			bundle = setBundleResult(RESULT_CODE_ERROR, "device not supported");
		}
		
		return bundle;
	}

	/**
	 * Resets everything through the dmservice stub when it is connected, else through KeyAPI;
	 * remote failures are only printed.
	 */
	private void resetSetting()
	{
		if (keyremapCtrlAidl != null)
		{
			try
			{
				keyremapCtrlAidl.resetSettings();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			KeyAPI.resetSettings(context);
		}
	}

	/**
	 * Reflective reset of all mappings, reduced to errorCode and errorMsg like the other
	 * Bundle-returning calls.
	 */
	private Bundle resetSettingsByAidl()
	{
		boolean bValue;
		Bundle bundle = null;

		bValue = mServiceHandler.bindService();
		if (!bValue)
		{
			return setBundleResult(RESULT_CODE_ERROR, "Bind KeymapService failed");
		}

		if (isAidl())
		{
			try
			{
				bundle = programmableKeyAIDL.resetSettings();
				String errorMsg = bundle.getString(BUNDLE_ERROR_MSG);
				int errorCode = bundle.getInt(BUNDLE_ERROR_CODE, -1);
				bundle = setBundleResult(errorCode, errorMsg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				bundle = setBundleResult(RESULT_CODE_ERROR, e.getMessage());
			}
		}
		else
		{
			bundle = setBundleResult(RESULT_CODE_ERROR, "AIDL is null");
		}
		
		return bundle;
	}

	/**
	 * One half of the round trip without AIDL. "export" writes the current config to tmpFilePath
	 * and "import" loads it back. Any other action returns false at once, without the 500 ms
	 * pause.
	 */
	private boolean runProgrammableKeySettingActivity(String action)
	{
		Log.i(TAG, "runProgrammableKeySettingActivity " + action);

		if (action.equals(ACTION_KEY_EXPORT))
		{
			exportSettings(tmpFilePath);
		}
		else if (action.equals(ACTION_KEY_IMPORT))
		{
			importSettings(tmpFilePath);
		}
		else
		{
			return false;
		}
		sleep(500);
		return true;
	}

	/**
	 * Every result bundle in this class is built here, so callers can always read errorCode and
	 * errorMsg.
	 */
	private Bundle setBundleResult(int errorCode, String errorMsg)
	{
		return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
	}

	/**
	 * The eight arguments are passed by reflection in this order and must match the remote
	 * setKeymapping parameters. Each parameter group arrives already flattened into one Bundle of
	 * key to value.
	 */
	private Bundle setKeymappingByAidl(String keyName, String keyCode, boolean Wakeup, String DownAction, Bundle DownParams, String UpAction, Bundle UpParams, Bundle StartActivityParams)
	{
		boolean bValue;
		Bundle rtnBundle = null;

		bValue = mServiceHandler.bindService();
		if (!bValue)
		{
			return setBundleResult(RESULT_CODE_ERROR, "Bind KeymapService failed");
		}

		if (isAidl())
		{
			try
			{
				// empty actions are passed as no action
				if ( (DownAction != null) && (DownAction.length()==0)  )
				{
					DownAction = null;
				} 				
				if ( (UpAction != null) && (UpAction.length()==0)  )
				{
					UpAction = null;
				} 

				Bundle b = programmableKeyAIDL.setKeymapping(keyName, keyCode, Wakeup, DownAction, DownParams, UpAction, UpParams, StartActivityParams);
				// A null reply makes this line throw, and the catch reports the exception message
				// as RESULT_CODE_ERROR.
				String errorMsg = b.getString(BUNDLE_ERROR_MSG);
				int errorCode = b.getInt(BUNDLE_ERROR_CODE, -1);

				rtnBundle = setBundleResult(errorCode, errorMsg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				rtnBundle = setBundleResult(RESULT_CODE_ERROR, e.getMessage());
			}
		}
		else
		{
			rtnBundle = setBundleResult(RESULT_CODE_ERROR, "AIDL is null");
		}
		
		return rtnBundle;
	}

	/**
	 * An interrupt is printed and the method simply returns early.
	 */
	private void sleep(int t)
	{
		try
		{
			Thread.sleep(t);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Adds or replaces the mapping of one key. The code is normalised through parseKeyCode, so a
	 * failed activity lookup rejects the call before the service is used. Then it either sends the
	 * flattened parameters over AIDL, or runs export, ConfigWriter edit and import under a ticket
	 * taken from the service handler.
	 */
	public Bundle addKeyMappings(String KeyName, String KeyCode, boolean Wakeup, String DownAction, Bundle[] DownParams, String UpAction, Bundle[] UpParams, Bundle[] StartActivityParams)
	{
		Log.i(TAG, "addKeyMappings " + KeyName + " - " + KeyCode);

		if (Machine.TB85Plus)
		{
			return setBundleResult(RESULT_CODE_ERROR, "device not supported");
		}

		Bundle result;
		long ticket;
		boolean bValue;

		bValue = mServiceHandler.bindService();
		if (!bValue)
		{
			return setBundleResult(RESULT_CODE_ERROR, "Bind KeymapService failed");
		}

		// Checked after binding, so a null name or code still triggers a bind before being
		// rejected.
		if ((KeyName == null) || (KeyCode == null))
		{
			return setBundleResult(RESULT_CODE_ERROR, "Key Name and Key Code shouldn't be null");
		}
		// parse keyCode
		String keyCode = parseKeyCode(KeyCode);	
		if (keyCode == null)
		{
			return setBundleResult(RESULT_CODE_ERROR, "invalid Key Code");
		}

		String regex = "^\\d+$";
		boolean bIsOnlyNumber = keyCode.matches(regex);
		// Start-activity extras only make sense for an activity target, so they are dropped when
		// the normalised code is a plain number.
		if (bIsOnlyNumber)
		{
			StartActivityParams = null;
		}

		if (isAidl())
		{
			Bundle bundleDownParams = null;
			Bundle bundleUpParams = null;
			Bundle bundleStartParams = null;

			// The loop body runs exactly once. A return inside it leaves the method with an error
			// before the service is called.
			do
			{
				if ((DownParams != null) && (DownParams.length > 0))
				{
					// Each pair is put into one Bundle, so duplicate keys keep the last value:
					// pairs (a,1) and (a,2) send a=2. Null entries are skipped, and an array of
					// only nulls still sends an empty Bundle.
					bundleDownParams = new Bundle();

					for (Bundle bundle : DownParams)
					{
						if (bundle != null)
						{
							String key = bundle.getString(KEY_PROGRAMMABLE_PARAMS_KEY);
							String value = bundle.getString(KEY_PROGRAMMABLE_PARAMS_VALUE);
							boolean isKeyValid = isValidKeyOrValue(key);
							boolean isValueValid = isValidKeyOrValue(value);
							if (!isKeyValid || !isValueValid)
							{
								return setBundleResult(RESULT_CODE_ERROR, "invalid Broadcast Down Parameters");
							}
							bundleDownParams.putString(key, value);

						}
					}
				}

				if ((UpParams != null) && (UpParams.length > 0))
				{
					bundleUpParams = new Bundle();

					for (Bundle bundle : UpParams)
					{
						if (bundle != null)
						{
							String key = bundle.getString(KEY_PROGRAMMABLE_PARAMS_KEY);
							String value = bundle.getString(KEY_PROGRAMMABLE_PARAMS_VALUE);
							boolean isKeyValid = isValidKeyOrValue(key);
							boolean isValueValid = isValidKeyOrValue(value);
							if (!isKeyValid || !isValueValid)
							{
								return setBundleResult(RESULT_CODE_ERROR, "invalid Broadcast Up Parameters");
							}
							bundleUpParams.putString(key, value);
						}
					}
				}

				if ((StartActivityParams != null) && (StartActivityParams.length > 0))
				{
					bundleStartParams = new Bundle();

					for (Bundle bundle : StartActivityParams)
					{
						if (bundle != null)
						{
							String key = bundle.getString(KEY_PROGRAMMABLE_PARAMS_KEY);
							String value = bundle.getString(KEY_PROGRAMMABLE_PARAMS_VALUE);
							boolean isKeyValid = isValidKeyOrValue(key);
							boolean isValueValid = isValidKeyOrValue(value);
							if (!isKeyValid || !isValueValid)
							{
								return setBundleResult(RESULT_CODE_ERROR, "invalid Start Activity Parameters");
							}
							bundleStartParams.putString(key, value);
						}
					}

				}

				result = setKeymappingByAidl(KeyName, keyCode, Wakeup, DownAction, bundleDownParams, UpAction, bundleUpParams, bundleStartParams);
			}
			while (false);
		}
		else
		{
			// The ticket is taken before the export and released after the import or failure. An
			// exception in between would skip releaseTicket.
			ticket = mServiceHandler.getImmortalTicket();
			runProgrammableKeySettingActivity(ACTION_KEY_EXPORT);
			// This path still uses the original Bundle arrays. generateProgramKeyEntity checks
			// them with the same isValidKeyOrValue rule.
			ProgramKeyEntity entity = generateProgramKeyEntity(KeyName, keyCode, Wakeup, DownAction, DownParams, UpAction, UpParams, StartActivityParams);
			if (null != entity)
			{
				configWriter.writeProgramKeyEntityToXml(entity);
				runProgrammableKeySettingActivity(ACTION_KEY_IMPORT);
				result = setBundleResult(RESULT_CODE_SUCCESS, "Success");
				sleep(100);
			}
			else
			{
				result = setBundleResult(RESULT_CODE_ERROR, "invalid Parameters");
			}
			mServiceHandler.releaseTicket(ticket);
		}
		return result;
	}

	/**
	 * Wraps a binder whose interface class is only known at run time. It loads the class named by
	 * the binder's descriptor, finds its nested Stub, converts the binder with Stub.asInterface,
	 * and caches a handle for each remote method. It returns false and prints the exception if any
	 * step throws, for example when the class cannot be loaded.
	 */
	public boolean convertToAIDLFunc(IBinder iBinder)
	{
		try
		{
			Class<?> innerStubClass = null;
			// The descriptor is a fully qualified interface name, so this only works when that
			// interface class is present in this app's class path.
			Class<?>[] classes = Class.forName(iBinder.getInterfaceDescriptor()).getDeclaredClasses();
			for (Class<?> clazz : classes)
			{
				if (clazz.getSimpleName().equals("Stub"))
				{
					innerStubClass = clazz;
					break;
				}
			}

			// The wrapper object is reused across reconnects; its proxy and method handles are
			// overwritten below.
			if (programmableKeyAIDL == null)
			{
				programmableKeyAIDL = new ProgrammableKeyAIDL();
			}

			Method getInterfaceMethod = findMethod(innerStubClass, "asInterface");
			// asInterface is static, so the receiver passed to invoke is ignored and only iBinder
			// matters.
			programmableKeyAIDL.programmableInterface = (IInterface) getInterfaceMethod.invoke(innerStubClass, iBinder);

			// Handles are looked up on the proxy's concrete class. A name the proxy lacks leaves
			// that handle null, and the matching wrapper method then returns null.
			programmableKeyAIDL.resetSettings = findMethod(programmableKeyAIDL.programmableInterface.getClass(), "resetSettings");
			programmableKeyAIDL.setKeymapping = findMethod(programmableKeyAIDL.programmableInterface.getClass(), "setKeymapping");
			programmableKeyAIDL.getKeymapping = findMethod(programmableKeyAIDL.programmableInterface.getClass(), "getKeymapping");
			programmableKeyAIDL.exportSettings = findMethod(programmableKeyAIDL.programmableInterface.getClass(), "exportSettings");
			programmableKeyAIDL.importSettings = findMethod(programmableKeyAIDL.programmableInterface.getClass(), "importSettings");
			programmableKeyAIDL.resetKeymapping = findMethod(programmableKeyAIDL.programmableInterface.getClass(), "resetKeymapping");
			programmableKeyAIDL.enableKeymapping = findMethod(programmableKeyAIDL.programmableInterface.getClass(), "enableKeymapping");
			programmableKeyAIDL.getKeymappingEnabled = findMethod(programmableKeyAIDL.programmableInterface.getClass(), "getKeymappingEnabled");
			return true;
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		return false;
	}

	/**
	 * Binds, then hands over to the reflective enableKeymapping when connected. Otherwise it
	 * writes the flag through ConfigWriter between an export and an import, and the message names
	 * the requested state, for example "Disable key remap success".
	 */
	public Bundle enableKeyMapping(boolean enabled)
	{
		AnalyticsHelper.logInfoWithFlag("enableKeyMapping ", TAG, enabled);

		Bundle result;

		if (Machine.TB85Plus)
		{
			return setBundleResult(RESULT_CODE_ERROR, "device not supported");
		}

		boolean bValue;

		bValue = mServiceHandler.bindService();
		if (!bValue)
		{
			return setBundleResult(RESULT_CODE_ERROR, "Bind KeymapService failed");
		}

		if (isAidl())
		{
			return enableKeymapping(enabled);
		}

		String ac;
		if (enabled)
		{
			ac = "Enable";
		}
		else
		{
			ac = "Disable";
		}
		long ticket = mServiceHandler.getImmortalTicket();
		try
		{
			runProgrammableKeySettingActivity(ACTION_KEY_EXPORT);
			configWriter.writeProgramKeyEnabledToXml(enabled);
			runProgrammableKeySettingActivity(ACTION_KEY_IMPORT);
			result = setBundleResult(RESULT_CODE_SUCCESS, ac + " key remap success");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Failure is reported with RESULT_CODE_ERROR.
			result = setBundleResult(RESULT_CODE_ERROR, ac + " key remap failed");
		}

		mServiceHandler.releaseTicket(ticket);
		return result;
	}

	/**
	 * Exports the current mappings into a folder. The path must be non-empty and pass
	 * FileHelper.isValidFolderPath, and the call then goes either to the reflective service or,
	 * under a ticket, to exportSettings.
	 */
	public Bundle exportKeyMappings(String filePath)
	{
		if (AnalyticsHelper.logInfoAndCheckEmpty("exportKeyMappings ", filePath, TAG, filePath))
		{
			return setBundleResult(RESULT_CODE_ERROR, "KeymappingCtrl, exportKeyMappings failed: folderPath cannot be empty.");
		}

		if (Machine.TB85Plus)
		{
			return setBundleResult(RESULT_CODE_ERROR, "device not supported");
		}


		boolean bValue = mServiceHandler.bindService();
		if (!bValue)
		{
			return setBundleResult(RESULT_CODE_ERROR, "Bind KeymapService failed");
		}

		FileCtrl mFileCtrl = FileCtrl.getInstance(context);
		boolean isPathValid = FileHelper.isValidFolderPath(mFileCtrl, filePath, true);

		if (TextUtils.isEmpty(filePath) || !isPathValid)
		{
			return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");
		}

		// make sure file has '/' at end
		if (!filePath.endsWith("/"))
		{
			// "/sdcard/keys" becomes "/sdcard/keys/", so the export always receives a folder path
			// ending in a slash.
			filePath = filePath.concat("/");
		}

		Log.i(TAG, "exportKeyMappings " + filePath);

		if (isAidl())
		{
			return exportSettingsByAidl(filePath);
		}

		Bundle result;
		long ticket;

		// On the path without AIDL the success bundle is built before the export runs.
		// exportSettings prints remote errors instead of throwing them.
		result = setBundleResult(RESULT_CODE_SUCCESS, "Success");

		ticket = mServiceHandler.getImmortalTicket();
		exportSettings(filePath);
		mServiceHandler.releaseTicket(ticket);

		return result;
	}

	/**
	 * Returns the first method declared directly on cls with that name, ignoring parameter types
	 * and inherited methods, or null when none matches.
	 */
	public Method findMethod(Class<?> cls, String mName)
	{
		for (Method mMethod : cls.getDeclaredMethods())
		{
			if (mMethod.getName().equals(mName))
				return mMethod;
		}
		return null;
	}

	/**
	 * No bind and no AIDL check here; getDefaultKeymapping works from the exported file alone.
	 */
	public Bundle getDefaultKeyCode(String keyName)
	{
		return getDefaultKeymapping(keyName);
	}

	public Bundle getKeyMapping(String keyName)
	{
		return getKeymapping(keyName);
	}

	/**
	 * Catches anything getKeymappingEnabled throws outside its own try block, such as a failure
	 * while binding, and reports it as unsupported.
	 */
	public Bundle getKeyMappingEnabled()
	{
		try
		{
			return getKeymappingEnabled();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return setBundleResult(RESULT_CODE_ERROR, "Not Support getKeymappingEnabled function");
		}
	}

	/**
	 * Imports a folder that must pass isValidFolderPath and contain both keys_config.txt and
	 * default_keycodes.txt. Otherwise it returns "invalid parameters" without calling the service.
	 */
	public Bundle importKeyMappings(String filePath)
	{
		if (AnalyticsHelper.logInfoAndCheckEmpty("importKeyMappings ", filePath, TAG, filePath))
		{
			return setBundleResult(RESULT_CODE_ERROR, "KeymappingCtrl, importKeyMappings failed: folderPath cannot be empty.");
		}

		if (Machine.TB85Plus)
		{
			return setBundleResult(RESULT_CODE_ERROR, "device not supported");
		}

		boolean bValue = mServiceHandler.bindService();
		if (!bValue)
		{
			return setBundleResult(RESULT_CODE_ERROR, "Bind KeymapService failed");
		}
		FileCtrl mFileCtrl = FileCtrl.getInstance(context);
		boolean isPathValid = FileHelper.isValidFolderPath(mFileCtrl, filePath, false);
		FileCtrlHelper mFileCtrlHelper = new FileCtrlHelper(context);

		// Both file checks run before the emptiness test below, so an empty filePath that got past
		// the first check is still rejected there.
		boolean isPackageExists = mFileCtrlHelper.exists(FileHelper.getFullFilePath(filePath, FILENAME_KEYS_CONFIG)) && mFileCtrlHelper.exists(FileHelper.getFullFilePath(filePath, FILENAME_DEFAULT_KEYCODES));

		if (TextUtils.isEmpty(filePath) || !isPathValid || !isPackageExists)
		{
			return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");
		}

		if (isAidl())
		{
			return importSettingsByAidl(filePath);
		}

		Bundle bundle;
		long ticket;

		bundle = setBundleResult(RESULT_CODE_SUCCESS, "Success");
		ticket = mServiceHandler.getImmortalTicket();
		importSettings(filePath);
		mServiceHandler.releaseTicket(ticket);

		return bundle;
	}

	public Bundle resetKeyMapping(String keyName)
	{
		return resetKeymapping(keyName);
	}

	/**
	 * Resets all mappings. When connected it uses the reflective reset, which reports the
	 * service's own code; otherwise it returns success after resetSetting under a ticket.
	 */
	public Bundle resetKeyMappings()
	{
		Log.i(TAG, "resetKeyMappings");

		if (Machine.TB85Plus)
		{
			return setBundleResult(RESULT_CODE_ERROR, "device not supported");
		}

		Bundle bundle;
		long ticket;

		boolean bValue = mServiceHandler.bindService();
		if (!bValue)
		{
			return setBundleResult(RESULT_CODE_ERROR, "Bind KeymapService failed");
		}

		if (isAidl())
		{
			return resetSettingsByAidl();
		}
		
		bundle = setBundleResult(RESULT_CODE_SUCCESS, "Success");
		ticket = mServiceHandler.getImmortalTicket();
		resetSetting();
		mServiceHandler.releaseTicket(ticket);

		return bundle;
	}

	public class ProgrammableKeyAIDL implements IInterface
	{
		Method enableKeymapping;
		Method exportSettings;
		Method getKeymapping;
		Method getKeymappingEnabled;
		Method importSettings;
		IInterface programmableInterface;
		Method resetKeymapping;
		Method resetSettings;
		Method setKeymapping;

		@Override
		public IBinder asBinder()
		{
			return null;
		}

		public Bundle enableKeymapping(Object... args)
		{
			try
			{
				if (enableKeymapping != null)
				{
					// The varargs array is handed to invoke as the argument list, so
					// enableKeymapping(true) calls the remote method with one boolean argument.
					return (Bundle) enableKeymapping.invoke(programmableInterface, args);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		public Bundle exportSettings(Object... args)
		{
			try
			{
				if (exportSettings != null)
				{
					return (Bundle) exportSettings.invoke(programmableInterface, args);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		public Bundle getKeymapping(Object... args)
		{
			try
			{
				if (getKeymapping != null)
				{
					return (Bundle) getKeymapping.invoke(programmableInterface, args);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		public Bundle getKeymappingEnabled(Object... args)
		{
			try
			{
				if (getKeymappingEnabled != null)
				{
					return (Bundle) getKeymappingEnabled.invoke(programmableInterface, args);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		public Bundle importSettings(Object... args)
		{
			try
			{
				if (importSettings != null)
				{
					return (Bundle) importSettings.invoke(programmableInterface, args);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		public Bundle resetKeymapping(Object... args)
		{
			try
			{
				if (resetKeymapping != null)
				{
					return (Bundle) resetKeymapping.invoke(programmableInterface, args);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		public Bundle resetSettings(Object... args)
		{
			try
			{
				if (resetSettings != null)
				{
					return (Bundle) resetSettings.invoke(programmableInterface, args);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		public Bundle setKeymapping(Object... args)
		{
			try
			{
				if (setKeymapping != null)
				{
					// Receives all eight setKeymapping arguments. A count or type that differs
					// from the remote method makes invoke throw, and the wrapper returns null.
					return (Bundle) setKeymapping.invoke(programmableInterface, args);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
	}
}
