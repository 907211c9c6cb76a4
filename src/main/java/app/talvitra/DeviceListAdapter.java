/*
 * Lists scanner devices found over Bluetooth, UART or USB for the user to pick from. Each device
 * is stored in a map under a key, and the keys are also kept in a list in the order they were
 * added. A row position maps to its key through that list and then to the device through the map.
 * The add overloads refuse a key that is already present, so the list and the map hold the same
 * keys. Binding picks the icon and the fields to show from the device type and the connection
 * type.
 */
package app.talvitra;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import types.ConnectType;
import rfid.reader.log.Logger;
import app.menu.ScannerDevice;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.ui.binding.DeviceListRowBinding;
import app.ui.click.ActionClickListener;
import androidx.core.content.ContextCompat;
import app.util2.AppUtils;
import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DeviceListAdapter extends RecyclerView.Adapter {
    /**
     * Keys in insertion order. For Bluetooth the key is the address; for UART and USB it is the
     * name.
     */
    public final ArrayList<String> deviceAddresses;
    public final MainActivity activity;
    public final HashMap<String, ScannerDevice> devices;

    public DeviceListAdapter(Context context, MainActivity activity) {
        this.activity = activity;
        this.deviceAddresses = new ArrayList<String>();
        this.devices = new HashMap<String, ScannerDevice>();
    }

    /**
     * A Bluetooth address that is already listed is ignored, so repeated discovery of the same
     * device adds only one row.
     */
    public void add(String name, String address, String time, int deviceClass) {
        if (deviceAddresses.contains(address)) {
            return;
        }
        Logger.info("In add :" + name + " " + address);
        Logger.info("DeviceClass :" + deviceClass);
        ScannerDevice device = new ScannerDevice(ConnectType.Bluetooth, name, address, time, deviceClass);
        this.deviceAddresses.add(address);
        this.devices.put(address, device);
        notifyDataSetChanged();
    }

    /**
     * UART entries are keyed and deduplicated by name, not by the address given.
     */
    public void add(String name, String address) {
        if (deviceAddresses.contains(name)) {
            return;
        }
        Logger.info("In add :" + name);
        ScannerDevice device = new ScannerDevice(ConnectType.UART, name, address);
        this.deviceAddresses.add(name);
        this.devices.put(name, device);
        notifyDataSetChanged();
    }

    public void add(UsbDevice usbDevice, String devicePathOrName) {
        // The key is derived from the USB device itself; devicePathOrName is only passed into the
        // ScannerDevice.
        String name = AppUtils.getUsbDeviceName(usbDevice);
        if (deviceAddresses.contains(name)) {
            return;
        }
        Logger.info("In add :" + name);
        ScannerDevice device = new ScannerDevice(usbDevice, devicePathOrName);
        this.deviceAddresses.add(name);
        this.devices.put(name, device);
        notifyDataSetChanged();
    }

    public void clear() {
        deviceAddresses.clear();
        devices.clear();
        notifyDataSetChanged();
    }

    /**
     * This checks keys, so callers pass an address for Bluetooth entries and a name for the other
     * kinds.
     */
    public boolean contain(String name) {
        return this.deviceAddresses.contains(name);
    }

    /**
     * The list and the map are updated together so positions keep pointing at existing devices.
     * The view is notified even if the key was not present.
     */
    public void delete(String address) {
        this.deviceAddresses.remove(address);
        this.devices.remove(address);
        notifyDataSetChanged();
    }

    /**
     * Position to key through the ordered list, then key to device through the map.
     */
    public ScannerDevice getItem(int position) {
        return devices.get(deviceAddresses.get(position));
    }

    @Override
    public int getItemCount() {
        // Equals the key list size, since every add and remove touches both collections.
        return devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder this adapter creates is a DeviceViewHolder, so the cast holds for its own
        // rows.
        onBindViewHolder((DeviceViewHolder) viewHolder, i);
    }

    public void onBindViewHolder(DeviceViewHolder viewHolder, int i) {
        if (devices.size() < i) {
            return;
        }

        ScannerDevice device = getItem(i);
        // The button is enabled before the switch so that a row reused from a disabled device
        // starts enabled.
        viewHolder.connectButton.setEnabled(true);

        // The row layout is chosen by the position of the device type in its enum;
        // type 6 further depends on the connection type.
        switch (device.getType().ordinal()) {
            case 1: {
                Drawable icon = ContextCompat.getDrawable(activity, DrawableIds.ic_bluetooth);
                viewHolder.icon.setImageDrawable(icon);
                viewHolder.nameText.setText(device.getName());
                viewHolder.addressText.setText(device.getAddress());
                viewHolder.lastConnectedText.setText(device.getLastConnectedTime());
                // A device class of 1344 leaves the connect button disabled. It is enabled again at
                // the start of each bind, so a recycled row does not keep it disabled.
                if (device.getDeviceClass() == 1344) {
                    viewHolder.connectButton.setEnabled(false);
                }
                Locale locale = Locale.US;
                Logger.info("Device: " + i + ", " + device.getName() + ", " + device.getAddress() + ", " + device.getLastConnectedTime());
                break;
            }
            // These types are shown with the serial icon and no address line.
            case 2:
            case 3:
            case 4:
            case 7:
            case 9: {
                Drawable icon = ContextCompat.getDrawable(activity, DrawableIds.ic_rs232);
                viewHolder.icon.setImageDrawable(icon);
                viewHolder.nameText.setText(device.getName());
                viewHolder.addressText.setVisibility(View.GONE);
                viewHolder.lastConnectedText.setText(device.getLastConnectedTime());
                Locale locale = Locale.US;
                Logger.info("Device: " + i + ", " + device.getName() + ", " + device.getLastConnectedTime());
                break;
            }
            // For this type the icon and fields depend on how the device is connected. Other
            // connection types leave the row's views as they were.
            case 6:
                if (device.getConnType() == ConnectType.Bluetooth) {
                    Drawable icon = ContextCompat.getDrawable(activity, DrawableIds.ic_bluetooth);
                    viewHolder.icon.setImageDrawable(icon);
                    viewHolder.nameText.setText(device.getName());
                    viewHolder.addressText.setText(device.getAddress());
                    viewHolder.lastConnectedText.setText(device.getLastConnectedTime());
                    if (device.getDeviceClass() == 1344) {
                        viewHolder.connectButton.setEnabled(false);
                    }
                    Locale locale = Locale.US;
                    Logger.info("Device: " + i + ", " + device.getName() + ", " + device.getAddress() + ", " + device.getLastConnectedTime());
                } else if (device.getConnType() == ConnectType.USB) {
                    Drawable icon = ContextCompat.getDrawable(activity, DrawableIds.ic_usb);
                    viewHolder.icon.setImageDrawable(icon);
                    viewHolder.nameText.setText(device.getName());
                    viewHolder.addressText.setVisibility(View.GONE);
                    viewHolder.lastConnectedText.setText(device.getLastConnectedTime());
                    Locale locale = Locale.US;
                    Logger.info("Device: " + i + ", " + device.getName() + ", " + device.getLastConnectedTime());
                }
                break;
            // Any other type leaves the row's views as they were.
            default:
                break;
        }
        // The bound position is stored on the holder, which is the object handed to the connect
        // button's listener.
        viewHolder.setPosition(i);
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_device_list, parent, false);
        return new DeviceViewHolder(v);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VALUE = 0;
        public final TextView nameText;
        public final TextView addressText;
        public final TextView lastConnectedText;
        public final ImageView icon;
        public final Button connectButton;
        public int position;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            DeviceListRowBinding binding = DeviceListRowBinding.bind(itemView);
            this.nameText = binding.rowName;
            this.icon = binding.deviceType;
            this.addressText = binding.rowMac;
            this.lastConnectedText = binding.rowLastConnected;
            this.connectButton = binding.btnAction;
            // One listener is made per holder and is given the holder, not a position, so it stays
            // valid when the row is recycled.
            this.connectButton.setOnClickListener(new ActionClickListener(10, this));
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
