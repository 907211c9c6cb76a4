/*
 * Calls arbitrary methods on another app's bound AIDL service by reflection. executeMethod,
 * serialized on the class lock, builds a new ServiceHandler from package, class and action, binds,
 * loads the interface class named by the binder's descriptor, finds its nested Stub, converts the
 * binder with asInterface, and invokes the first public method of the requested name whose
 * arguments convert and whose call succeeds. Results come back in a HashMap holding errorCode,
 * errorMsg and, on success, retInvoke with the unwrapped ObjectWrapper value. executeServiceMethod
 * sends a call through the fixed device-management service by putting a file name and method name
 * in front of the arguments.
 */
package com.drametix.api.general;

import dmservice.aidl.ObjectWrapper;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.util.ServiceHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ServiceCtrl class is used for controlling other APK service with AIDL
 */

public class ServiceCtrl {
    String TAG = "ServiceCtrl";

    private static final String PKG_API_SERVICE     = "com.drametix.dmservice";
    private static final String ACTION_BIND_SERVICE = "com.drametix.dmservice.action.servicectrl";

    /**
     * Name of the remote method that executeServiceMethod always targets.
     */
    private static final String METHOD_EXECUTE_SERVICE = "executeMethod";

    /**
     * Key of a Bundle, identifies the return result.
     *<p>Type: int</p>
     */
    final public static String BUNDLE_ERROR_CODE = "errorCode";
    
    /**
     * Key of a Bundle, identifies the error string.
     *<p>Type: String</p>
     */
    final public static String BUNDLE_ERROR_MSG = "errorMsg";

    /**
     * Value of BUNDLE_ERROR_CODE if the requested operation was successful.
     */
    final public static int RESULT_CODE_SUCCESS = 0;

    /**
     * Value of BUNDLE_ERROR_CODE if the requested operation was failed.
     */
    final public static int RESULT_CODE_ERROR = 1;

    /**
     * Static and replaced on each executeMethod call, so it always belongs to the most recent
     * call.
     */
    private static ServiceHandler mServiceHandler;
    private static Map chkMap = new HashMap<>();
    private static Map clsObjMap = null;
    /**
     * Per instance; set and cleared by the callbacks that executeMethod creates on this instance,
     * and read right after binding.
     */
    IBinder mBinder = null;

    private static Context mContext;
    public ServiceCtrl(Context context) {
        // Overwrites the static context shared by all instances.
        mContext = context.getApplicationContext();
    }

    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {

            @Override
            public void onBindingDied(ComponentName name) {
                mBinder = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                AnalyticsHelper.logInfo("Service ", name.getShortClassName(), " is connected", TAG);
                // The raw binder is kept; conversion to a typed interface happens later by
                // reflection.
                mBinder = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                AnalyticsHelper.logInfo("Service ", name.getShortClassName(), " is disconnected", TAG);
                mBinder = null;
            }
        };
    }

    private void ensureNotOnMainThread(Context context) {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }

    /**
     * Collects only public methods declared on the class itself, not inherited ones. Never returns
     * null; if reflection throws, the methods gathered so far are returned.
     */
    private static List<Method> getClassFunctions(Class cls) {
        List<Method> lstMethods = new ArrayList<Method>();
        try {
            Method[] classMethods = cls.getDeclaredMethods();
            for (Method mtd : classMethods) {
                Class clsTempRetType = mtd.getReturnType();
                int mtdModifier = mtd.getModifiers();
                
                if(Modifier.isPublic(mtdModifier))
                    lstMethods.add(mtd);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();            
        }

        return lstMethods;
    }

    private Bundle setBundleResult(int errorCode, String errorMsg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode, BUNDLE_ERROR_MSG, errorMsg);
    }
    
    private boolean tryToBindService() {
        try {
            ensureNotOnMainThread(mContext);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
  		return mServiceHandler.bindService();
    }

                    /**
                     * Returns the first declared method with the given name, whatever its
                     * parameters, or null if none; each method name it inspects is logged at error
                     * level.
                     */
                    public Method findMethod(Class<?> c, String name) {

                        for (Method m : c.getDeclaredMethods()) {
                            Log.e("FIND", m.getName());
                            if (m.getName().equals(name)) {
                                return m;
                            }
                        }

                        return null;

                    }

    /**
     * Execute service API.
     *
     * @return If the executeService succeeds, BUNDLE_ERROR_CODE is RESULT_CODE_SUCCESS, otherwise BUNDLE_ERROR_CODE is RESULT_CODE_ERROR.
     */
    public Object executeMethod(String packageName, String actionName, String className, String methodName, Object... objects) {
                Log.d(TAG, "ExecuteMethod");
        // The whole body, including replacing the static handler, runs under the class lock, so
        // concurrent calls from any instances are serialized.
        synchronized (ServiceCtrl.class) {
   
        HashMap<String,Object> retHashMap = new HashMap<String,Object>();
        
        mServiceHandler = null;
        // Both class and action given: bind to the explicit component with that action.
        if (className != null && className.length() > 0 && actionName != null && actionName.length() > 0) {
            ComponentName component = new ComponentName(packageName, className);
            mServiceHandler = new ServiceHandler(mContext, component, actionName, createServiceConnectionCallback());
        } else if (className != null && className.length() > 0 && (actionName == null || actionName.length() == 0)) {
            ComponentName component = new ComponentName(packageName, className);
            mServiceHandler = new ServiceHandler(mContext, component, createServiceConnectionCallback());
        } else {
            // No class name, as executeServiceMethod passes, selects binding by package and
            // action.
            mServiceHandler = new ServiceHandler(mContext, packageName, actionName, createServiceConnectionCallback());
        }

		// The bind result is ignored and mBinder is tested instead; on the main thread no binding
		// is attempted.
		tryToBindService();
        
        // Returns before a ticket is taken, so there is none to release.
        if(mBinder == null) {
            retHashMap.put(BUNDLE_ERROR_CODE, RESULT_CODE_ERROR);
            retHashMap.put(BUNDLE_ERROR_MSG, "Service is not connected");
            return retHashMap; 
        }
        
		final long ticket = mServiceHandler.getTicket();
        try{
            
                    Class<?> clsStub = null;
                    // The descriptor is used as a class name, so the AIDL interface class must be
                    // on this app's classpath; ClassNotFoundException falls to the outer catch.
                    Class<?> c = Class.forName(mBinder.getInterfaceDescriptor());
                    // AIDL-generated interfaces carry a nested class named Stub that holds
                    // asInterface.
                    for (Class<?> cs : c.getDeclaredClasses()) {
                        if (cs.getSimpleName().equals("Stub")) {
                            clsStub = cs;
                            break;
                        }
                    }

                    if(clsStub == null) {
                        retHashMap.put(BUNDLE_ERROR_CODE, RESULT_CODE_ERROR);
                        retHashMap.put(BUNDLE_ERROR_MSG, "Stub class not found");
                        return retHashMap; 
                    }

                    Method asInterfaceMtd = findMethod(clsStub, "asInterface");
                    // asInterface is static, so the receiver passed here is ignored; the result is
                    // a proxy implementing the interface.
                    IInterface objServiceInterface = (IInterface) asInterfaceMtd.invoke(clsStub, mBinder);

                    // Candidate methods come from the interface class c, not from Stub.
                    List<Method> lstServiceMtds = getClassFunctions(c);
                    if(lstServiceMtds == null) {
                        retHashMap.put(BUNDLE_ERROR_CODE, RESULT_CODE_ERROR);
                        retHashMap.put(BUNDLE_ERROR_MSG, "Methods not found");
                        return retHashMap; 
                    }

                    // A failed call moves on to the next method with the same name
                    for (Method mtd : lstServiceMtds) {
                        // Overloads sharing the name are tried in the order getDeclaredMethods
                        // returns, which Java does not specify.
                        if(mtd.getName().equals(methodName)) {
                            
                            try {
                                mtd.setAccessible(true);
                    
                                Class[] paramsMtd = mtd.getParameterTypes();
                                // One slot per declared parameter, filled from the caller's
                                // objects by position.
                                Object[] temp = new Object[paramsMtd.length];
                                for (int i = 0; i < paramsMtd.length; i++) {
                                    
                                    // With fewer objects than parameters, the first missing slot
                                    // gets an empty ObjectWrapper array and any later slots stay
                                    // null; for a method taking (String, ObjectWrapper[]) called
                                    // with one object, temp becomes that object plus an empty
                                    // array.
                                    if(i == objects.length) {
                                        temp[i] = new ObjectWrapper[0];
                                        break;
                                    }
                        
                                    // An exact runtime class match passes the object through.
                                    // Primitive parameters never match, because a boxed Integer's
                                    // class name differs from int, so they expect a String and
                                    // parse it; a non-String there throws ClassCastException and
                                    // the next overload is tried.
                                    if(paramsMtd[i].getName().equals(objects[i].getClass().getName()))
                                        temp[i] = objects[i];
                                    else {
                                        
                                        if (paramsMtd[i].equals(int.class))
                                            temp[i] = Integer.parseInt((String)objects[i]);
                                        else if (paramsMtd[i].equals(long.class)) 
                                            temp[i] = Long.parseLong((String)objects[i]); 
                                        else if (paramsMtd[i].equals(float.class)) 
                                            temp[i] = Float.parseFloat((String)objects[i]); 
                                        else if (paramsMtd[i].equals(double.class)) 
                                            temp[i] = Double.parseDouble((String)objects[i]); 
                                        else if (paramsMtd[i].equals(boolean.class)) 
                                            temp[i] = Boolean.parseBoolean((String)objects[i]); 
                                        else if (paramsMtd[i].equals(char.class)) 
                                            temp[i] = ((String)objects[i]).charAt(0); 
                                        else if (paramsMtd[i].equals(byte.class)) 
                                            temp[i] = Byte.parseByte((String)objects[i]); 
                                        else if (paramsMtd[i].equals(short.class)) 
                                            temp[i] = Short.parseShort((String)objects[i]); 
                                        else if(paramsMtd[i].isArray() && paramsMtd[i].getComponentType().equals(ObjectWrapper.class)) {
                                                    
                                                // An ObjectWrapper array parameter absorbs all
                                                // remaining objects: with five objects and the array
                                                // at index 2, three wrappers are built.
                                                ObjectWrapper[] temp2 = new ObjectWrapper[objects.length - i];             
                                                for(int j=0; j<temp2.length; j++)
                                                    temp2[j] = new ObjectWrapper(objects[i+j]);
                                                
                                                temp[i] = temp2;
                                        } else             
                                            temp[i] = objects[i];
                                    
                                    }
                                }

                                // The remote method must return an ObjectWrapper; a wrong type or
                                // a null result throws, and the catch below records the failure.
                                ObjectWrapper objWrapper = (ObjectWrapper) mtd.invoke(objServiceInterface, temp);
                                retHashMap.put("retInvoke", objWrapper.getObject());
                                retHashMap.put(BUNDLE_ERROR_CODE, RESULT_CODE_SUCCESS);
                                // Stops at the first overload that succeeds.
                                break;
                            }
                            catch(Exception ex) {
                                ex.printStackTrace();
                                retHashMap.put(BUNDLE_ERROR_CODE, RESULT_CODE_ERROR);
                                // The error is recorded but the loop goes on, so a later overload
                                // can still succeed.
                                retHashMap.put(BUNDLE_ERROR_MSG, (ex.getMessage()!= null) ? ex.getMessage() : "Unknown error");
                            }
                        }
                    }

                    // No code was set, meaning no declared public method had the requested name.
                    if (!retHashMap.containsKey(BUNDLE_ERROR_CODE)) {
                        retHashMap.put(BUNDLE_ERROR_CODE, RESULT_CODE_ERROR);
                        retHashMap.put(BUNDLE_ERROR_MSG, "Method not found");
                    }

        } catch (Exception e) {
            e.printStackTrace();
            // This early return needs its own release, since the release at the end is skipped.
            mServiceHandler.releaseTicket(ticket);
            retHashMap.put(BUNDLE_ERROR_CODE, RESULT_CODE_ERROR);
            retHashMap.put(BUNDLE_ERROR_MSG, (e.getMessage()!= null) ? e.getMessage() : "Unknown error");
            return retHashMap;
        }
                            Log.d(TAG, "ExecuteMethod: " + retHashMap.toString());
		// Normal-path release of the ticket taken after the binder check.
		mServiceHandler.releaseTicket(ticket);
        return retHashMap;
        }
    }

    /**
     * Execute service API.
     *
     * @return If the executeService succeeds, BUNDLE_ERROR_CODE is RESULT_CODE_SUCCESS, otherwise BUNDLE_ERROR_CODE is RESULT_CODE_ERROR.
     */
    public Object executeServiceMethod(String filename, String methodName, Object... objects) {
        // Builds the argument list as file name, method name, then the caller's objects;
        // executeServiceMethod("f", "m", x) becomes executeMethod(..., "executeMethod", "f", "m",
        // x).
        Object[] temp = new Object[objects.length+2];
        temp[0] = filename;
        temp[1] = methodName;
        for(int i=0; i<objects.length; i++)
            temp[i+2] = objects[i];
        
        // The empty class name selects the package-and-action branch of executeMethod.
        return executeMethod(PKG_API_SERVICE, ACTION_BIND_SERVICE, "", METHOD_EXECUTE_SERVICE, temp);
    }
}
