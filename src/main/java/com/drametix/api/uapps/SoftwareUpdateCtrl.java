/*
 * Drives a separate settings app through explicit broadcasts so its configuration can be exported,
 * edited and imported again. Both updateConfig overloads follow the same steps: export to
 * CONF_FILE, wait for the file, decrypt it, then rewrite fields either as a JSON object or as
 * key=value lines, encrypt it back and import it. exportSettings needs the receiver to write
 * CONF_TMP_FILE and polls for it before copying it to the requested path. importSettings and
 * resetSettings only send a broadcast. Every instance shares one static application context, so a
 * constructor must run before any other method is called.
 */
package com.drametix.api.uapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.file.FileCtrl;
import com.drametix.api.util.Encryption;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoftwareUpdateCtrl {

    /**
     * Codes stored under BUNDLE_ERROR_CODE in every result Bundle, with a readable message stored
     * under BUNDLE_ERROR_MSG.
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_ERROR = 1;
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    public static final String BUNDLE_ERROR_MSG = "errorMsg";

    /** Operation mode, key:ususOpMode */
    public static final String KEY_OP_MODE = "ususOpMode";
    /** Update policy for installed apps, key: ususUpdatePolicyInstalled */
    public static final String KEY_POLICY_INSTALLED = "ususUpdatePolicyInstalled";
    /** Update policy for new apps, key: ususUpdatePolicyNew */
    public static final String KEY_POLICY_NEW = "ususUpdatePolicyNew";
    /** Selected apps, key:ususUpdatePolicyInstalledAppList */
    public static final String KEY_POLICY_INSTALLED_LIST = "ususUpdatePolicyInstalledAppList";
    /** key:ususServerURL */
    public static final String KEY_SERVER_URL = "ususServerURL";
    /** Passcode, key:ususPasscode */
    public static final String KEY_PASSCODE = "ususPasscode";
    /** Action, key:ususAction */
    public static final String KEY_ACTION = "ususAction";
    /** Step, key: ususStep */
    public static final String KEY_STEP = "ususStep";
    /**
     * Drametix Software Update configuration file path.
     * ususConfFilePath
     */
    public static final String KEY_CONF_FILE_PATH = "ususConfFilePath";

    /**
     * Keys for the key=value config format, matched with startsWith against the start of each
     * line, so a line beginning with a longer key that shares the prefix is also matched.
     */
    private static final String CONF_KEY_OP_MODE ="OperationMode";
    // In the JSON config, AppUpdatesPolicy is replaced by UpdatePolicy.
    private static final String CONF_KEY_POLICY_INSTALLED = "AppUpdatesPolicy";
    private static final String CONF_KEY_POLICY_NEW = "NewAppsPolicy";
    private static final String CONF_KEY_POLICY_INSTALLED_LIST = "SelectedApps";
    private static final String CONF_KEY_SERVER_URL = "ServerUrl";
    private static final String CONF_KEY_PASSCODE = "Passcode";
    /**
     * Values sent in the "function" extra of the broadcast to tell the receiver which operation to
     * run.
     */
    static final String FUNC_RESET = "reset";
    static final String FUNC_EXPORT = "export";
    static final String FUNC_IMPORT = "import";

    private static final String TAG = "DrametixSDK";
    /**
     * Explicit target of every broadcast: the action plus package and receiver class, so only that
     * one component gets it.
     */
    private static final String ACTION_USUS_API = "usus.API";
    private static final String PKG_USUS = "com.drametix.usus";
    private static final String CLS_USUS_API = "com.drametix.usus.ApiReceiver";
    /**
     * Working copy used by both updateConfig overloads; it is exported, rewritten in place and
     * then imported from the same path.
     */
    private static final String CONF_FILE = "/sdcard/drametix/usus_config.stxt";
    /**
     * Path the receiver is asked to export to; exportSettings copies it to the caller's path and
     * then deletes it.
     */
    private static final String CONF_TMP_FILE = "/sdcard/temp_usus_config.stxt";
    /**
     * Static, so constructing a second instance replaces the context that all instances use.
     */
    private static Context mContext ;
    /**
     * Minimum versionCode of the installed PKG_USUS package at which the list overload writes the
     * Repositories array instead of a single ServerUrl.
     */
    private final static int US_HAVE_UpdatePolicy_VersionCode = 10112;
    //====================================================================
    //=                        Public method                             =
    //====================================================================
/**
 * Exports the current config, rewrites it with the given settings and imports it again.
 * The config may be a JSON object or key=value lines; both are handled.
 * @param repository, server list, each entry as "name,url"
 * @param opmode, US operation mode, 0 to 3.
 * @param updatePolicy, update policy, 0 to 3.
 * @param selectedApps : apps allowed to run in the current operation mode.
 * @param passcode: set the passcode.
 * */
    public Bundle updateConfig(ArrayList<String> repository, int opmode, int updatePolicy, 
            String selectedApps, String passcode) {
    	// The passcode is masked in the log and never written out.
    	Log.i(TAG, "SoftwareUpdateCtrl, updateConfig(), opmode:"+opmode +
    			", updatePolicy:"+updatePolicy +", selectedApps:"+selectedApps + ", passcode:***");
    	if (repository.size()==0) {
    		 return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed, respository size is zero.");
    	}
    	String serverUrl = "";
    	for (int i=0; i<repository.size(); i++) {
    		String repo = repository.get(i);
    		if (!repo.contains(",")) {
        		return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed, respository data no contain separation sign.");
    		}
    		String[] url = repo.split(",", 2);
    		if (url[0].isEmpty() || url[1].isEmpty()) {
        		return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed, respository contain empty data.");
    		} else {
    			Log.i(TAG, "SoftwareUpdateCtrl, updateConfig(), name:"+url[0] +", url:"+url[1]);
    			// Only the first entry's URL becomes serverUrl, and that value is written only for
    			// older receiver versions and for key=value configs.
    			if (i==0) {
    				serverUrl = url[1];
    			}
    		}	
    	}
    	
    	if (opmode == 0 || opmode == 1 || opmode == 2 || opmode == 3) {
    	} else
    		return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed, opmode out of range.");
    	boolean installed = false;
    	boolean newApps = false;
    	int intInstallPolicy = 0;
    	int intAppsPolicy = 0;
    	// Each policy value sets both forms at once: booleans for the JSON UpdatePolicy object and
    	// integers for the key=value lines. For example, 2 gives InstalledApp=false, NewApp=true
    	// in JSON, and AppUpdatesPolicy=1, NewAppsPolicy=1 as lines.
    	switch (updatePolicy) {
		case 0:
			// all policy selected
			installed = true;
			newApps = true;
			intInstallPolicy = 1;
			intAppsPolicy = 0;
			break;
		case 1:
			// installed app selected
			installed = true;
			newApps = false;	
			intInstallPolicy = 0;
			intAppsPolicy = 0;
			break;
		case 2:
			// new app selected
			installed = false;
			newApps = true;
			intInstallPolicy = 1;
			intAppsPolicy = 1;
			break;
		case 3:
			installed = false;
			newApps = false;
			intInstallPolicy = 2;
			intAppsPolicy = 0;
			break;
		default:
			return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed, updatePolicy out of range.");
		}
    	File config = null;
    	config = new File(CONF_FILE);
        // Removing the old copy first means the existence check below can only succeed on a file
        // produced by this export.
        if (config.exists()) config.delete();

    	// The returned Bundle is ignored; whether the file exists afterwards is what decides
    	// success.
    	exportSettings(CONF_FILE);
    	
        int i=0;
        // Polls every 100 ms and gives up after 11 checks, about 1.1 seconds, on top of the wait
        // inside exportSettings.
        while (!config.exists() ){
            try {
                Thread.sleep(100);
            } catch(Exception ign) {}
            if (++i>10) break;
        }
        if (!config.exists()) {
        	return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed, Export config fail.");
        }

        FileCtrl rw = FileCtrl.getInstance(mContext);
        String decryptConfig;
        try {
            // The file's bytes come from the "Data" entry of the FileCtrl Bundle and are decrypted
            // and decoded as UTF-8. Any failure, including a missing entry, ends in an error
            // result.
            byte[] data= rw.readFromFile(CONF_FILE).getByteArray("Data");
            byte[] decryptD = Encryption.Decrypt(data);
            decryptConfig = new String(decryptD, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig IOException: "+e.getMessage());
        }
        // Split before the format is known; only the key=value branch uses these lines.
        String[] confStr = decryptConfig.split("\n");
        String config2 = "";
        boolean isJsonFormat = true;
        // The format is found by trying to parse: text that parses as a JSON object takes the JSON
        // branch, and anything else is treated as lines.
        try {
			new JSONObject(decryptConfig);
		} catch (Exception ex) {
			isJsonFormat = false;
		}
		
		// Looks for the receiver package among installed packages to pick how repositories are
		// written. If it is not installed, the flag stays false.
		List<PackageInfo> pkgList = mContext.getPackageManager().getInstalledPackages(0);
		boolean is_US_get_updatePolicy = false;
		if (!pkgList.isEmpty()) {
			for (PackageInfo pkgInfo : pkgList) {
				if (pkgInfo.packageName.equals(PKG_USUS)) {
					if (pkgInfo.versionCode >= US_HAVE_UpdatePolicy_VersionCode) is_US_get_updatePolicy = true;
				}
			}
		}		
		
        if (isJsonFormat) {
        	try {
				final JSONObject obj = new JSONObject(decryptConfig);
				// Top-level fields are overwritten. getJSONObject throws if UpdatePolicy is
				// missing, which ends in the JSONException error result without writing anything.
				obj.put("SelectedApps", selectedApps);
				obj.put("OperationMode", opmode);
				obj.put("Passcode", passcode);
				JSONObject rDate = obj.getJSONObject("UpdatePolicy");
				rDate.put("InstalledApp", installed);
				rDate.put("NewApp", newApps);
				// Older receivers get only the first URL as ServerUrl. Newer ones get every
				// repository merged into Repositories, which must already exist or getJSONArray
				// throws.
				if (is_US_get_updatePolicy == false) {
					obj.put("ServerUrl", serverUrl);
				} else {
					// remove the same name repository
					JSONArray repositories = obj.getJSONArray("Repositories");
					for ( int i__=0; i__<repository.size(); i__++) {
						String[] url = repository.get(i__).split(",", 2);
						String name = url[0];
						String urlString = url[1];
						// Each stored entry is parsed from its string form, and one whose Name
						// equals the incoming name is removed so the new entry replaces it.
						for ( int i_index=0; i_index<repositories.length(); i_index++) {
							JSONObject repo = new JSONObject(repositories.get(i_index).toString());
							if (repo.get("Name").equals(name)) {
								repositories.remove(i_index);
							}
						}
						// The replacement is always added enabled and appended at the end of the
						// array.
						JSONObject repo = new JSONObject();
						repo.put("Enabled", true);
			        	repo.put("Name", name);
			        	repo.put("URL", urlString);
						repositories.put(repo);
					}
				}
				config2 = obj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig JSONException: "+e.getMessage());
			}
        } else {
	        // Only lines already present are rewritten: a key missing from the exported config is
	        // not added, and lines with other keys are kept as they are.
	        for(i=0;i<confStr.length;i++) {
	            if (confStr[i].startsWith(CONF_KEY_SERVER_URL) && serverUrl != null) {
	            	confStr[i] = CONF_KEY_SERVER_URL + "=" + serverUrl;
	            } else if (confStr[i].startsWith(CONF_KEY_OP_MODE) && opmode != -1) {
	            	confStr[i] = String.format("%s=%d", CONF_KEY_OP_MODE, opmode);
	            } else if (confStr[i].startsWith(CONF_KEY_POLICY_INSTALLED)) {
	            	confStr[i] = String.format("%s=%d", CONF_KEY_POLICY_INSTALLED, intInstallPolicy);
	            } else if (confStr[i].startsWith(CONF_KEY_POLICY_INSTALLED_LIST) && selectedApps != null) {
	            	confStr[i] = CONF_KEY_POLICY_INSTALLED_LIST + "=" + selectedApps;
	            } else if (confStr[i].startsWith(CONF_KEY_POLICY_NEW)) {
	            	confStr[i] = String.format("%s=%d", CONF_KEY_POLICY_NEW, intAppsPolicy);
	            } else if (confStr[i].startsWith(CONF_KEY_PASSCODE)) {
	                confStr[i] = CONF_KEY_PASSCODE+"="+passcode;
	            }
	        } // END_for_line
	        // String.split drops trailing empty strings, so a config made only of newlines, such
	        // as "\n\n", gives zero lines and is rejected here.
	        if (confStr.length < 1) {
	        	return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed. config is empty");
	        }
	        // The lines are joined again with "\n"; any trailing newlines of the exported text are
	        // not restored.
	        StringBuilder builder = new StringBuilder(confStr[0]);
	        if (confStr.length > 1) {
		        for(i=1; i<confStr.length; i++)  {
		            builder.append("\n");
		            builder.append(confStr[i]);
		        }
	        }
	        config2 = builder.toString();
        }
        try { 
			// The edited text is encrypted and written over the same working file that was
			// exported.
			rw.writeToFile(CONF_FILE, Encryption.Encrypt(config2.getBytes("UTF-8"))); 
		} catch (Exception e) {
			e.printStackTrace();
            return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig Exception: "+e.getMessage());
		}
        Bundle result ;
        // Any import failure is reduced to a generic message; the detail from importSettings is
        // not passed on.
        result = importSettings(CONF_FILE);
        int errorCode = result.getInt(BUNDLE_ERROR_CODE);
        if(errorCode == RESULT_CODE_SUCCESS) {
        	result = setBundleResult(RESULT_CODE_SUCCESS, "SoftwareUpdateCtrl, updateConfig success");
        } else {
        	result = setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed");
        }
        // The working copy stays for USUS, which reads it only once the broadcast reaches it; the
        // next updateConfig deletes it before its export.
    	return result;
    }

    /**
     * Same export, edit and import flow, but taking one server URL and separate policies for
     * installed and new apps. In JSON these are turned into two booleans, and in key=value lines
     * they are written as given.
     */
    @SuppressLint("NewApi")
    public Bundle updateConfig(String serverUrl, int opmode, int policyInstalled, String policyInstalledList,
                               int policyNew, String passcode) {
        Log.i(TAG, "SoftwareUpdateCtrl, updateConfig(), serverUrl:"+serverUrl+", opmode:"+opmode +
                ", policyInstalled:"+policyInstalled +", selectedApps:"+policyInstalledList +
                ", policyNew:"+policyNew+", passcode:***");

        // Rejects a null or empty URL before any other check, so this overload always has a URL to
        // write.
        if (TextUtils.isEmpty(serverUrl)){
            return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig() failed: serverUrl cannot be empty.");
        }
        Bundle result ;
        if (opmode == 0 || opmode == 1 || opmode == 2 || opmode == 3) {
        }else
            return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed");
        // Installed policy must be 0 to 2 and new-app policy 0 or 1. Each range error returns the
        // same generic message.
        if (policyInstalled == 0 || policyInstalled == 1 || policyInstalled == 2) {
        }else
            return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed");
        if (policyNew == 0 || policyNew == 1) {
        }else
            return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed");

        // Deletes, exports and polls exactly as the list overload does.
        File config = null;
        config = new File(CONF_FILE);
        if (config.exists()) config.delete();

        exportSettings(CONF_FILE);

        int i=0;
        while (!config.exists() ){
            try {
                Thread.sleep(100);
            } catch(Exception ign) {}
            if (++i>10) break;
        }
        if (!config.exists()) {
            return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed, Export config fail.");
        }

        FileCtrl rw = FileCtrl.getInstance(mContext);
        String decryptConfig;
        try {
            byte[] data= rw.readFromFile(CONF_FILE).getByteArray("Data");
            byte[] decryptD = Encryption.Decrypt(data);
            decryptConfig = new String(decryptD, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig IOException: "+e.getMessage());
        }
        String[] confStr = decryptConfig.split("\n");
        String config2 = "";
        boolean isJsonFormat = true;
        try {
            new JSONObject(decryptConfig);
        } catch (Exception ex) {
            isJsonFormat = false;
        }

        // Unlike the list overload, ServerUrl is written here whatever the installed receiver's
        // version is, and Repositories is left untouched.
        if (isJsonFormat) {
            try {
                final JSONObject obj = new JSONObject(decryptConfig);
                obj.put("SelectedApps", policyInstalledList);
                obj.put("ServerUrl", serverUrl);
                obj.put("OperationMode", opmode);
                obj.put("Passcode", passcode);

                // The pair maps to booleans as follows. policyInstalled 2 turns both off. (0,0)
                // gives installed only, and (1,1) gives new only. Any other pair, such as (0,1) or
                // (1,0), turns both on.
                boolean installed;
                boolean newApp = true;
                if (policyInstalled==2) {
                    installed = false;
                    newApp = false;
                }
                else if (policyInstalled==0 && policyNew==0) {
                    installed = true;
                    newApp = false;
                }else if (policyInstalled==1 && policyNew==1) {
                    installed = false;
                }else{
                    installed = true;
                }
                JSONObject rDate = obj.getJSONObject("UpdatePolicy");
                rDate.put("InstalledApp", installed);
                rDate.put("NewApp", newApp);
                config2 = obj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig JSONException: "+e.getMessage());
            }
        } else {

            // The integer policies are written straight into the lines, with no mapping.
            for(i=0;i<confStr.length;i++) {
                if (confStr[i].startsWith(CONF_KEY_SERVER_URL) && serverUrl != null) {
                    confStr[i] = CONF_KEY_SERVER_URL + "=" + serverUrl;
                } else if (confStr[i].startsWith(CONF_KEY_OP_MODE) && opmode != -1) {
                    confStr[i] = String.format("%s=%d", CONF_KEY_OP_MODE, opmode);
                } else if (confStr[i].startsWith(CONF_KEY_POLICY_INSTALLED) && policyInstalled != -1) {
                    confStr[i] = String.format("%s=%d", CONF_KEY_POLICY_INSTALLED, policyInstalled);
                } else if (confStr[i].startsWith(CONF_KEY_POLICY_INSTALLED_LIST) && policyInstalledList != null) {
                    confStr[i] = CONF_KEY_POLICY_INSTALLED_LIST + "=" + policyInstalledList;
                } else if (confStr[i].startsWith(CONF_KEY_POLICY_NEW)) {
                    confStr[i] = String.format("%s=%d", CONF_KEY_POLICY_NEW, policyNew);
                } else if (confStr[i].startsWith(CONF_KEY_PASSCODE)) {
                    confStr[i] = CONF_KEY_PASSCODE+"="+passcode;
                }
            } // END_for_line
            if (confStr.length < 1) {
                return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed. config is empty");
            }
            StringBuilder builder = new StringBuilder(confStr[0]);
            if (confStr.length > 1) {
                for(i=1; i<confStr.length; i++)  {
                    builder.append("\n");
                    builder.append(confStr[i]);
                }
            }
            config2 = builder.toString();
        }
        try {
            rw.writeToFile(CONF_FILE, Encryption.Encrypt(config2.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig Exception: "+e.getMessage());
        }

        // As in the list overload, success only means the import broadcast was sent.
        result = importSettings(CONF_FILE);
        int errorCode = result.getInt(BUNDLE_ERROR_CODE);
        if(errorCode == RESULT_CODE_SUCCESS) {
            result = setBundleResult(RESULT_CODE_SUCCESS, "SoftwareUpdateCtrl, updateConfig success");
        } else {
            result = setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, updateConfig failed");
        }
        return result;
    }

	//==========================================
    //=                Constructor             =
    //==========================================
    public SoftwareUpdateCtrl(Context context) {
    	// The application context is kept, not the caller's context, so the static field does not
    	// hold on to an Activity.
    	mContext = context.getApplicationContext();
    }

    /**
     * Wraps a code and a message in the Bundle shape that every public method returns.
     */
    private Bundle setBundleResult(int errorCode, String errorMsg ) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
    }

	/**
	 * Asks the receiver to export to CONF_TMP_FILE, then copies the result to strFilePath. If
	 * strFilePath is a directory, or ends in "/", the file name usus_config.stxt is added. Blocks
	 * the calling thread for up to about five seconds.
	 */
	public Bundle exportSettings(String strFilePath) {
		Bundle result = null;
        // A true return is treated as an empty path and rejected before anything else is done.
        if(AnalyticsHelper.logInfoAndCheckEmpty("SoftwareUpdateCtrl, exportSettings(), filepath:", strFilePath, "DrametixSDK", strFilePath)){
            return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, exportSettings() failed: filepath cannot be empty.");
        }
    	// Preset success, returned only if the polling loop below ends by breaking.
    	result = setBundleResult(RESULT_CODE_SUCCESS,"SoftwareUpdateCtrl, exportSettings success");
    	
        try {
            /* Filepath checking.*/
            FileCtrl rw = FileCtrl.getInstance(mContext);
            String realPath = strFilePath;
            // Uses the converted REAL_PATH when conversion succeeds. Only a "NOT_EXIST" error is
            // fatal; on any other error the caller's path is used as given.
            Bundle getpath_result = rw.pathConverter(strFilePath);
            if(getpath_result.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS) {
                realPath = getpath_result.getString("REAL_PATH");
            }else {
                String errormsg = getpath_result.getString(BUNDLE_ERROR_MSG);
                if(errormsg.equals("NOT_EXIST")){
                    return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, exportSettings() failed: filepath not exist.");
                }
            }
            File file = new File(realPath);
            // A directory or trailing slash gets the default name, so "/x/dir/" becomes
            // "/x/dir//usus_config.stxt".
            if ((file.exists() && file.isDirectory()) || realPath.endsWith("/") ) {
                realPath += "/usus_config.stxt";
            }
        	// Clears any earlier export so a stale file is not taken as this export's result.
        	rw.deleteFile(CONF_TMP_FILE);

            Intent intent = new Intent(ACTION_USUS_API);
            intent.putExtra("function", FUNC_EXPORT);
            intent.putExtra("path", CONF_TMP_FILE);
			// Lets the broadcast reach the receiver even when its package is in the stopped state.
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.setClassName(PKG_USUS, CLS_USUS_API);
            mContext.sendBroadcast(intent);
            
            // Check if the expected file is exported within 5 seconds.
            long currentTime= System.currentTimeMillis();
            long add5Sec = currentTime+5000;
            // Checks every 100 ms against a deadline five seconds after the broadcast was sent. A
            // found file is copied and the temporary file removed before the loop exits with
            // success.
            while (true) {
            	Thread.sleep(100);
            	Bundle existsBundle = rw.exists(CONF_TMP_FILE);
            	int error_code = existsBundle.getInt(BUNDLE_ERROR_CODE);
            	if(error_code == RESULT_CODE_SUCCESS){
            		rw.copyFile(CONF_TMP_FILE, realPath);
                	rw.deleteFile(CONF_TMP_FILE);
            		break;
            	}
            	// If the file was not exported after 5 seconds, then return failed.
            	if (System.currentTimeMillis() > add5Sec) {
                    return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, exportSettings failed");
            	}
            	// Keep waiting only while the file does not exist yet.
            	if(error_code != RESULT_CODE_ERROR) {
            		break;
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
            return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, exportSettings Exception: "+e.getMessage());
        }
    	return result;
    }

    /**
     * Resolves the path as exportSettings does, checks that the file exists and sends the import
     * broadcast with that path.
     */
    public Bundle importSettings(String strFilePath) {
        Bundle result = null; 
    	if(AnalyticsHelper.logInfoAndCheckEmpty("SoftwareUpdateCtrl, importSettings(), filepath:", strFilePath, "DrametixSDK", strFilePath))
    		return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, importSettings() failed: filepath cannot be empty.");
        
    	result = setBundleResult(RESULT_CODE_SUCCESS, "SoftwareUpdateCtrl, importSettings success");
    	
    	try {
	   		 /* Filepath checking.*/
	   		FileCtrl rw =FileCtrl.getInstance(mContext);
	   		String realPath = strFilePath;
	   		Bundle getpath_result = rw.pathConverter(strFilePath);
	   		if(getpath_result.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS) {
	   			realPath = getpath_result.getString("REAL_PATH");
	   		}else {
	   			String errormsg = getpath_result.getString(BUNDLE_ERROR_MSG);
	   			if(errormsg.equals("NOT_EXIST"))
                    return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, importSettings() failed: filepath not exist.");
	   		}
	   		File file = new File(realPath);
	   		if ((file.exists() && file.isDirectory()) || realPath.endsWith("/") ) {
	   			realPath += "/usus_config.stxt";
	   		}
	   		// Only an explicit error from exists stops here; other codes go on to send the
	   		// broadcast.
	   		if(rw.exists(realPath).getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_ERROR) {
                return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, importSettings failed");
            }
            Intent intent = new Intent(ACTION_USUS_API);
            intent.putExtra("function", FUNC_IMPORT);
            intent.putExtra("path", realPath);
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.setClassName(PKG_USUS, CLS_USUS_API);
            // Returns success as soon as the broadcast is sent; nothing waits for the receiver to
            // apply the file.
            mContext.sendBroadcast(intent);
		} catch (Exception e) {
            e.printStackTrace();
            return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, importSettings Exception: "+e.getMessage());
        } 
    	return result;
    }

    /**
     * Sends the reset broadcast with no path. Success only means sending did not throw.
     */
    public Bundle resetSettings() {
    	Bundle result = setBundleResult(RESULT_CODE_SUCCESS, "SoftwareUpdateCtrl, resetSettings success");
    	Log.i(TAG, "SoftwareUpdateCtrl, resetSettings()");
        try {
            Intent intent = new Intent(ACTION_USUS_API);
            intent.putExtra("function", FUNC_RESET);
            intent.setClassName(PKG_USUS, CLS_USUS_API);
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    		mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return setBundleResult(RESULT_CODE_ERROR, "SoftwareUpdateCtrl, resetSettings Exception: "+e.getMessage());
        }
        return result;
    }
}
