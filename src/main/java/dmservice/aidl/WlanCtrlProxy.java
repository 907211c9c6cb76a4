/*
 * Client-side Binder proxy that turns each WLAN control call into one Parcel transaction on the
 * held IBinder and unpacks a Bundle from the reply. Every method writes the interface token first,
 * then its arguments in parameter order, and calls transact with its own code; codes 1 through 28
 * are each used by exactly one method. When transact returns false and
 * WlanCtrlStub.getDefaultImpl() is non-null, the call is handed to that object with the original
 * arguments. Otherwise readException rethrows any remote exception, and then an int marker decides
 * between a Bundle and null. Both parcels are recycled in finally on every path.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class WlanCtrlProxy implements WlanCtrl {
   public static WlanCtrl defaultImpl;
   /**
    * Remote endpoint that every method transacts on. It must be assigned before the first call,
    * since each method dereferences it without a null check.
    */
   public IBinder binder;

   /**
    * Returns the held binder itself, so the remote object can be passed on or compared. It is null
    * until binder is assigned.
    */
   @Override
   public IBinder asBinder() {
      return this.binder;
   }

   /**
    * Code 9, with the SSID as the only argument after the token. The fallback branch runs only
    * when transact reports false and a default implementation exists. Its return inside try still
    * passes through finally, so both parcels are recycled before the fallback's Bundle is handed
    * back.
    */
   @Override
   public Bundle connectProfile(String ssid) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(ssid);
         if (!this.binder.transact(9, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().connectProfile(ssid);
            return fallback;
         }

         // readException must come before any payload read. It consumes the status header the
         // remote side writes and rethrows a reported exception here in the caller.
         reply.readException();
         Bundle bundle;
         // The remote side writes a nonzero int before a present Bundle and zero for null, so this
         // marker decides whether createFromParcel runs at all.
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         // Recycled in finally so the pooled parcels go back on success, on the fallback return,
         // and when transact or readException throws. Neither parcel may be touched after this
         // point.
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Same wire layout as connectProfile, token then SSID, but sent under code 7. The receiver
    * tells the two apart only by the code, so swapping codes would run the other operation on
    * identical data.
    */
   @Override
   public Bundle deleteProfile(String ssid) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(ssid);
         if (!this.binder.transact(7, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().deleteProfile(ssid);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 10 with no arguments. The data parcel holds only the interface token, which the receiver
    * checks before handling the call.
    */
   @Override
   public Bundle getConnectedProfile() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         if (!this.binder.transact(10, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().getConnectedProfile();
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Returns the same descriptor string that every method writes as its interface token. The
    * receiving side compares the token against its own descriptor, so the two values must stay
    * identical.
    */
   public String getInterfaceDescriptor() {
      return "com.drametix.dmservice.IWlanCtrlAidl";
   }

   /**
    * Code 4, one above setIpAssignmentProfile's code 3. It sends only the SSID and returns
    * whatever Bundle the remote side builds, or null when the marker is zero.
    */
   @Override
   public Bundle getIpAssignmentProfile(String ssid) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(ssid);
         if (!this.binder.transact(4, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().getIpAssignmentProfile(ssid);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 6 with the SSID. As in every method here, a null ssid is written as a null string rather
    * than rejected, so how it is handled is left to the receiver.
    */
   @Override
   public Bundle getProxyProfile(String ssid) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(ssid);
         if (!this.binder.transact(6, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().getProxyProfile(ssid);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 24. It is one of four argument-free status queries, codes 21 to 24, whose data parcel
    * carries only the token.
    */
   @Override
   public Bundle getWLANConnectState() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         if (!this.binder.transact(24, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().getWLANConnectState();
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 22. If the remote process has died, transact throws rather than returning false. The
    * default-implementation fallback therefore does not cover that case, and the exception
    * propagates after finally runs.
    */
   @Override
   public Bundle getWLANIpAddress() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         if (!this.binder.transact(22, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().getWLANIpAddress();
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 21, token only. Any exception the remote side reported is raised from readException
    * before the marker is read, so no Bundle is returned in that case.
    */
   @Override
   public Bundle getWLANMACAddress() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         if (!this.binder.transact(21, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().getWLANMACAddress();
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 23. Flags 0 makes this a synchronous call, so the calling thread blocks until the remote
    * side has filled the reply parcel.
    */
   @Override
   public Bundle getWLANSignalStrength() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         if (!this.binder.transact(23, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().getWLANSignalStrength();
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 2 with the SSID. It is paired by number with setWifiProfile at code 1.
    */
   @Override
   public Bundle getWifiProfile(String ssid) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(ssid);
         if (!this.binder.transact(2, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().getWifiProfile(ssid);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 19 with the SSID. setWifiRandomizedMac uses code 20 and adds a 1/0 int after the same
    * SSID field.
    */
   @Override
   public Bundle getWifiRandomizedMac(String ssid) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(ssid);
         if (!this.binder.transact(19, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().getWifiRandomizedMac(ssid);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 8. The answer is not a boolean on the wire. Like every other call, the reply carries a
    * marker and an optional Bundle, so callers must read the answer out of that Bundle.
    */
   @Override
   public Bundle isProfileExisted(String ssid) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(ssid);
         if (!this.binder.transact(8, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().isProfileExisted(ssid);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 12 with no arguments. It returns a Bundle, or null when the remote side writes a zero
    * marker.
    */
   @Override
   public Bundle isProfilesEmpty() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         if (!this.binder.transact(12, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().isProfilesEmpty();
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 11, token only. No SSID or other argument is sent.
    */
   @Override
   public Bundle removeAllProfiles() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         if (!this.binder.transact(11, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().removeAllProfiles();
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 14 with one string. The URL is passed through unchanged; nothing on this side checks its
    * format.
    */
   @Override
   public Bundle setCaptivePortalHttpUrl(String url) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(url);
         if (!this.binder.transact(14, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setCaptivePortalHttpUrl(url);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 16. The captive-portal calls interleave their numbers: mode is 13, HTTP URL 14,
    * use-HTTPS 15 and HTTPS URL 16. Codes therefore cannot be inferred from the order of methods
    * in this class.
    */
   @Override
   public Bundle setCaptivePortalHttpsUrl(String url) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(url);
         if (!this.binder.transact(16, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setCaptivePortalHttpsUrl(url);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 13. The int mode is written as is, so its range and meaning are decided by the receiver
    * and not checked here.
    */
   @Override
   public Bundle setCaptivePortalMode(int mode) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeInt(mode);
         if (!this.binder.transact(13, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setCaptivePortalMode(mode);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 15. The parameter is an int and is sent unconverted, unlike the boolean parameters
    * elsewhere in this class, which are mapped to 1 or 0 before writing.
    */
   @Override
   public Bundle setCaptivePortalUseHttps(int useHttps) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeInt(useHttps);
         if (!this.binder.transact(15, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setCaptivePortalUseHttps(useHttps);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 3 with seven fields written in parameter order, strings and ints interleaved. The
    * receiver reads them back by position, so reordering or inserting a write here without the
    * same change on the other side shifts every later field.
    */
   @Override
   public Bundle setIpAssignmentProfile(String ssid, int ipAssignment, String ipAddress, int prefixLength, String gateway, String dns1, String dns2) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(ssid);
         data.writeInt(ipAssignment);
         data.writeString(ipAddress);
         data.writeInt(prefixLength);
         data.writeString(gateway);
         data.writeString(dns1);
         data.writeString(dns2);
         // The fallback receives the original arguments, not the parcel, so it sees exactly what
         // the caller passed.
         if (!this.binder.transact(3, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setIpAssignmentProfile(ssid, ipAssignment, ipAddress, prefixLength, gateway, dns1, dns2);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 5 with six fields in parameter order: SSID, mode int, PAC URL, host, port int and
    * exclusion list. Every field is written whatever the mode, which keeps each field's position
    * fixed for the reader.
    */
   @Override
   public Bundle setProxyProfile(String ssid, int proxyMode, String pacUrl, String proxyHost, int proxyPort, String exclusionList) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(ssid);
         data.writeInt(proxyMode);
         data.writeString(pacUrl);
         data.writeString(proxyHost);
         data.writeInt(proxyPort);
         data.writeString(exclusionList);
         if (!this.binder.transact(5, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setProxyProfile(ssid, proxyMode, pacUrl, proxyHost, proxyPort, exclusionList);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 17. The boolean goes over the wire as an int: true becomes 1 and false stays at the
    * initial 0. For example, setWifiAdapter(false) sends the token followed by 0.
    */
   @Override
   public Bundle setWifiAdapter(boolean enabled) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      int flag = 0;

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         if (enabled) {
            flag = 1;
         }

         data.writeInt(flag);
         if (!this.binder.transact(17, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setWifiAdapter(enabled);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 18 with four strings in the order SSID, EAP method, identity, password. The password
    * travels as ordinary parcel data, and the data parcel is recycled in finally once the call
    * ends.
    */
   @Override
   public Bundle setWifiEnterpriseProfile(String ssid, String eapMethod, String identity, String password) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(ssid);
         data.writeString(eapMethod);
         data.writeString(identity);
         data.writeString(password);
         if (!this.binder.transact(18, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setWifiEnterpriseProfile(ssid, eapMethod, identity, password);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 28, the highest in this class. The hidden flag is encoded last, as 1 or 0, after the two
    * ints. For example, security 3, band 1 and hidden true send SSID, password, 3, 1, 1.
    */
   @Override
   public Bundle setWifiHotSpotConfiguration(String ssid, String password, int security, int band, boolean hidden) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      int flag = 0;

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(ssid);
         data.writeString(password);
         data.writeInt(security);
         data.writeInt(band);
         if (hidden) {
            flag = 1;
         }

         data.writeInt(flag);
         if (!this.binder.transact(28, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setWifiHotSpotConfiguration(ssid, password, security, band, hidden);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 27. true is sent as 1 and false as 0, while the fallback receives the original boolean
    * rather than the encoded int.
    */
   @Override
   public Bundle setWifiHotSpotEnable(boolean enabled) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      int flag = 0;

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         if (enabled) {
            flag = 1;
         }

         data.writeInt(flag);
         if (!this.binder.transact(27, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setWifiHotSpotEnable(enabled);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 26, with a single 1/0 int derived from the boolean.
    */
   @Override
   public Bundle setWifiNetworkNotification(boolean enabled) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      int flag = 0;

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         if (enabled) {
            flag = 1;
         }

         data.writeInt(flag);
         if (!this.binder.transact(26, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setWifiNetworkNotification(enabled);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 1, with SSID, password and security int in that order. The development-setting proxy
    * also uses code 1, but it writes a different interface token, since transaction codes are
    * scoped to each interface.
    */
   @Override
   public Bundle setWifiProfile(String ssid, String password, int security) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(ssid);
         data.writeString(password);
         data.writeInt(security);
         if (!this.binder.transact(1, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setWifiProfile(ssid, password, security);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 20. The SSID is written before the flag, so the receiver reads a string and then an int.
    * For example, ("net", true) sends the token, "net", 1.
    */
   @Override
   public Bundle setWifiRandomizedMac(String ssid, boolean enabled) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      int flag = 0;

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         data.writeString(ssid);
         if (enabled) {
            flag = 1;
         }

         data.writeInt(flag);
         if (!this.binder.transact(20, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setWifiRandomizedMac(ssid, enabled);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   /**
    * Code 25, with a single 1/0 int. A null result here reflects a zero marker written by the
    * remote side, not a failure on this side.
    */
   @Override
   public Bundle setWifiTurnOnAuto(boolean enabled) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      int flag = 0;

      Bundle result;
      try {
         data.writeInterfaceToken("com.drametix.dmservice.IWlanCtrlAidl");
         if (enabled) {
            flag = 1;
         }

         data.writeInt(flag);
         if (!this.binder.transact(25, data, reply, 0) && WlanCtrlStub.getDefaultImpl() != null) {
            Bundle fallback = WlanCtrlStub.getDefaultImpl().setWifiTurnOnAuto(enabled);
            return fallback;
         }

         reply.readException();
         Bundle bundle;
         if (0 != reply.readInt()) {
            bundle = Bundle.CREATOR.createFromParcel(reply);
         } else {
            bundle = null;
         }

         result = bundle;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }
}
