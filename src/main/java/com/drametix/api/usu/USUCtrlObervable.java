/*
 * Relays broadcast replies and scan data from the Bluetooth scan service to Observable observers.
 * The constructor registers one receiver for every reply and data action in a single filter. For
 * each broadcast received, the receiver copies the intent's extras into a Bundle, adds the action
 * under "replyType", and passes that Bundle to every observer. Observers therefore tell message
 * kinds apart only by the "replyType" value.
 */
package com.drametix.api.usu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import java.util.Observable;

/**
 * The USUCtrlObervable for USUctrl to notify data.
 */
class USUCtrlObervable extends Observable {
	
	/**
	 * Each constant below is an action string added to the filter in the constructor; none is used
	 * anywhere else in this class.
	 */
	private final String API_GET_PAIRING_BARCODE_REPLY = "drametix.scanservice.bluetooth.get_pairing_barcode_reply";
	
	private final String API_GET_TARGET_SCANNER_STATUS_REPLY = "drametix.scanservice.bluetooth.get_target_scanner_reply";
    
    private final String API_TARGET_SCANNER = "drametix.scanservice.bluetooth.target_scanner_callback";
    
    private final String API_UNPAIR_REPLY = "drametix.scanservice.bluetooth.unpair_reply";
	
	private final String API_GET_SCANNER_SERIAL_NUMBER_REPLY = "drametix.scanservice.bluetooth.get_sn_reply";
	
	private final String API_GET_SCANNER_BLUETOOTH_NAME_REPLY = "drametix.scanservice.bluetooth.get_name_reply";
	
	private final String API_GET_SCANNER_BLUETOOTH_MAC_REPLY = "drametix.scanservice.bluetooth.get_address_reply";
	
	private final String API_GET_SCANNER_FIRMWARE_VERSION_REPLY = "drametix.scanservice.bluetooth.get_fw_reply";
	
	private final String API_GET_BATTERY_REPLY = "drametix.scanservice.bluetooth.get_battery_reply";
	
	private final String API_GET_TRIG_REPLY = "drametix.scanservice.bluetooth.get_trig_reply";
    
    private final String API_SET_TRIG_REPLY = "drametix.scanservice.bluetooth.set_trig_reply";
    
    private final String API_START_DECODE_REPLY = "drametix.scanservice.bluetooth.start_decode_reply";
    
    private final String API_STOP_DECODE_REPLY = "drametix.scanservice.bluetooth.stop_decode_reply";
    
    private final String API_GET_DATA_ACK_REPLY = "drametix.scanservice.bluetooth.get_ack_reply";
    
    private final String API_SET_DATA_ACK_REPLY = "drametix.scanservice.bluetooth.set_ack_reply";
    
    private final String API_GET_AUTO_CONNECTION_REPLY = "drametix.scanservice.bluetooth.get_auto_conn_reply";
    
    private final String API_SET_AUTO_CONNECTION_REPLY = "drametix.scanservice.bluetooth.set_auto_conn_reply";
    
    private final String API_GET_CONFIG_REPLY = "drametix.scanservice.bluetooth.get_config_reply";
    
    private final String API_SET_CONFIG_REPLY = "drametix.scanservice.bluetooth.set_config_reply";
    
    private final String API_GET_BLUETOOTH_SIGNAL_CHECKING_LEVEL_REPLY = "drametix.scanservice.bluetooth.get_bt_signal_checking_level_reply";
    
    private final String API_SET_BLUETOOTH_SIGNAL_CHECKING_LEVEL_REPLY = "drametix.scanservice.bluetooth.set_bt_signal_checking_level_reply";
    
    private final String API_GET_DATA_TERMINATOR_REPLY = "drametix.scanservice.bluetooth.get_data_terminator_reply";
    
    private final String API_SET_DATA_TERMINATOR_REPLY = "drametix.scanservice.bluetooth.set_data_terminator_reply";
	
	private final String API_CHANGE_TO_SSI_FORMAT_REPLY = "com.drametix.bluetooth.changeToSSI_reply";
	
	private final String API_CHANGE_TO_RAW_FORMAT_REPLY = "com.drametix.bluetooth.changeToRAW_reply";
	
	private final String API_GET_FORMAT_REPLY = "com.drametix.bluetooth.getFormat_reply";
	
	/**
	 * The data actions are received alongside the reply actions and forwarded in the same way,
	 * with the action as "replyType".
	 */
	private final String API_DATA_CODETYPE = "com.drametix.bluetooth.dataCodeType";
	
	private final String API_DATA = "drametix.scanservice.data";
	
	private final String API_DATALENGTH = "drametix.scanservice.datalength";
	
	private final String API_DATABYTE = "drametix.scanservice.databyte";
	
	private final String API_DATABYTELENGTH = "drametix.scanservice.databytelength";
	
	private final String API_DATAALL = "drametix.scanservice.dataall";
	
	private final String API_SET_INDICATOR_REPLY = "drametix.scanservice.bluetooth.set_indicator_reply";
	
	private final String API_EXPORT_SETTINGS_REPLY = "drametix.scanservice.bluetooth.export_settings_reply";
	
	private final String API_IMPORT_SETTINGS_REPLY = "drametix.scanservice.bluetooth.import_settings_reply";
	
	private final String API_RESET_SETTINGS_REPLY = "drametix.scanservice.bluetooth.reset_settings_reply";
	
	private final String API_UPLOAD_ALL_SETTINGS_REPLY = "drametix.scanservice.bluetooth.upload_all_settings_reply";
	
	/**
	 * Kept from the constructor; the receiver's onReceive gets its own context parameter and does
	 * not use this field.
	 */
	Context context = null;
	
	
	/**
	 * mReceiver is a field initializer, so it is already assigned before this constructor body
	 * registers it.
	 */
	public USUCtrlObervable(Context context) {
		
		this.context = context;
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(API_GET_PAIRING_BARCODE_REPLY);
		intentFilter.addAction(API_GET_TARGET_SCANNER_STATUS_REPLY);
        intentFilter.addAction(API_TARGET_SCANNER);
        intentFilter.addAction(API_UNPAIR_REPLY);
        intentFilter.addAction(API_GET_SCANNER_SERIAL_NUMBER_REPLY);
        intentFilter.addAction(API_GET_SCANNER_BLUETOOTH_NAME_REPLY);
        intentFilter.addAction(API_GET_SCANNER_BLUETOOTH_MAC_REPLY);        
        intentFilter.addAction(API_GET_SCANNER_FIRMWARE_VERSION_REPLY);
        intentFilter.addAction(API_GET_BATTERY_REPLY);
        intentFilter.addAction(API_GET_TRIG_REPLY);
        intentFilter.addAction(API_SET_TRIG_REPLY);
        intentFilter.addAction(API_START_DECODE_REPLY);
        intentFilter.addAction(API_STOP_DECODE_REPLY);
        intentFilter.addAction(API_GET_DATA_ACK_REPLY);
        intentFilter.addAction(API_SET_DATA_ACK_REPLY);
        intentFilter.addAction(API_GET_AUTO_CONNECTION_REPLY);
        intentFilter.addAction(API_SET_AUTO_CONNECTION_REPLY);
        intentFilter.addAction(API_GET_CONFIG_REPLY);
        intentFilter.addAction(API_SET_CONFIG_REPLY);
        intentFilter.addAction(API_GET_BLUETOOTH_SIGNAL_CHECKING_LEVEL_REPLY);
        intentFilter.addAction(API_SET_BLUETOOTH_SIGNAL_CHECKING_LEVEL_REPLY);
        intentFilter.addAction(API_GET_DATA_TERMINATOR_REPLY);
        intentFilter.addAction(API_SET_DATA_TERMINATOR_REPLY);
        intentFilter.addAction(API_CHANGE_TO_SSI_FORMAT_REPLY);
        intentFilter.addAction(API_CHANGE_TO_RAW_FORMAT_REPLY);
        intentFilter.addAction(API_GET_FORMAT_REPLY);
        intentFilter.addAction(API_DATA_CODETYPE);
        intentFilter.addAction(API_DATA);
        intentFilter.addAction(API_DATALENGTH);
        intentFilter.addAction(API_DATABYTE);
        intentFilter.addAction(API_DATABYTELENGTH);
        intentFilter.addAction(API_DATAALL);
        intentFilter.addAction(API_SET_INDICATOR_REPLY);
        intentFilter.addAction(API_EXPORT_SETTINGS_REPLY);
        intentFilter.addAction(API_IMPORT_SETTINGS_REPLY);
        intentFilter.addAction(API_RESET_SETTINGS_REPLY);
        intentFilter.addAction(API_UPLOAD_ALL_SETTINGS_REPLY);
        
        // From API 34 (UPSIDE_DOWN_CAKE) on, registering a receiver for broadcasts from other apps
        // must declare an export flag. RECEIVER_EXPORTED lets the scan service's broadcasts reach
        // this receiver. Older versions use the overload without the flag.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            context.registerReceiver(mReceiver, intentFilter);
        else
            context.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// getExtras() can be null for an intent with no extras. Using an empty Bundle then
			// means observers always receive a Bundle containing at least "replyType".
			Bundle bundle = intent.getExtras();
			if (bundle == null)
				bundle = new Bundle();
			// Written after the extras are copied, so an incoming extra that is also named
			// "replyType" is replaced by the action string.
			bundle.putString("replyType", intent.getAction());
			
			sendChanged(bundle);
			
		}
	};
	
	/**
	 * notifyObservers only notifies when the changed flag is set and then clears it, so setChanged
	 * must come first on every call or observers would receive nothing.
	 */
	private void sendChanged(Bundle bundle) {
		setChanged();
		notifyObservers(bundle);
	}
	
}
