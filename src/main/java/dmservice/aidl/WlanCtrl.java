package dmservice.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * WLAN profiles, hotspot and captive-portal settings of the device-management service;
 * WlanCtrlProxy carries its calls.
 */
public interface WlanCtrl extends IInterface {
    Bundle setWifiProfile(String ssid, String password, int security) throws RemoteException;

    Bundle getWifiProfile(String ssid) throws RemoteException;

    Bundle setIpAssignmentProfile(String ssid, int ipAssignment, String ipAddress, int prefixLength, String gateway, String dns1, String dns2) throws RemoteException;

    Bundle getIpAssignmentProfile(String ssid) throws RemoteException;

    Bundle setProxyProfile(String ssid, int proxyMode, String pacUrl, String proxyHost, int proxyPort, String exclusionList) throws RemoteException;

    Bundle getProxyProfile(String ssid) throws RemoteException;

    Bundle deleteProfile(String ssid) throws RemoteException;

    Bundle isProfileExisted(String ssid) throws RemoteException;

    Bundle connectProfile(String ssid) throws RemoteException;

    Bundle getConnectedProfile() throws RemoteException;

    Bundle removeAllProfiles() throws RemoteException;

    Bundle isProfilesEmpty() throws RemoteException;

    Bundle setCaptivePortalMode(int mode) throws RemoteException;

    Bundle setCaptivePortalHttpUrl(String url) throws RemoteException;

    Bundle setCaptivePortalUseHttps(int useHttps) throws RemoteException;

    Bundle setCaptivePortalHttpsUrl(String url) throws RemoteException;

    Bundle setWifiAdapter(boolean enabled) throws RemoteException;

    Bundle setWifiEnterpriseProfile(String ssid, String eapMethod, String identity, String password) throws RemoteException;

    Bundle getWifiRandomizedMac(String ssid) throws RemoteException;

    Bundle setWifiRandomizedMac(String ssid, boolean enabled) throws RemoteException;

    Bundle getWLANMACAddress() throws RemoteException;

    Bundle getWLANIpAddress() throws RemoteException;

    Bundle getWLANSignalStrength() throws RemoteException;

    Bundle getWLANConnectState() throws RemoteException;

    Bundle setWifiTurnOnAuto(boolean enabled) throws RemoteException;

    Bundle setWifiNetworkNotification(boolean enabled) throws RemoteException;

    Bundle setWifiHotSpotEnable(boolean enabled) throws RemoteException;

    Bundle setWifiHotSpotConfiguration(String ssid, String password, int security, int band, boolean hidden) throws RemoteException;
}
