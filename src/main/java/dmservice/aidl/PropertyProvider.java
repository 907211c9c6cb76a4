package dmservice.aidl;

import android.os.Bundle;

/**
 * System property query interfaces
 *
 */
public interface PropertyProvider extends android.os.IInterface {



	// Interface defined by AIDL

	/**
	 * Return all available interface names
	 * @return The bundle object use to hold all interface name
	 */
	Bundle getAvailableInterfaces() throws android.os.RemoteException;

	/**
	 * Get system property
	 * @param propertyName - the property name
	 * @return The system property
	 */
	Bundle getProperty(String propertyName) throws android.os.RemoteException;

	/**
	 * Set system property
	 * @param propertyName - the property name
	 * @param command - the command
	 * @param propertyValue - the property value
	 * @param mode - the mode
	 * @param sourceEnv - with the tag
	 * @param messageText - show message
	 * @param packageName - package name
	 * @return The operation result
	 */
    Bundle setProperty( String propertyName, int command,String propertyValue,int mode, String sourceEnv,
			String messageText, String packageName) throws android.os.RemoteException;
}
