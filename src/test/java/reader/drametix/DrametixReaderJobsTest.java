package reader.drametix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.compliance.ReaderConfigurator;
import app.device.api.ReaderModel2;
import app.device.api.TagOperation;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import app.talvitra.DeviceListAdapter;
import app.talvitra.TagListAdapter;

import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.ConnectionStatusFragment;
import com.drametix.tagaccess2.ui.function.DeviceListFragment;
import com.drametix.tagaccess2.ui.function.FunctionScreens;
import com.drametix.tagaccess2.ui.function.InventoryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Set;
import java.util.TreeSet;

import reader.core.BaseReader;
import reader.settings.LockAction;
import reader.settings.MemoryBank;
import rfid.config.LockParam;
import rfid.reader.ReaderBase;

/**
 * The RP902 Bluetooth sled (DrametixReader over the STUHFL library, on the simulated reader): the
 * device list connects it, the Inventory screen reads the field and stops, read/write, lock and kill
 * run on it as the function screens run them, and the device list disconnects it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrametixReaderJobsTest {
    static final String TAG1 = "300833B2DDD9014000000001", TAG2 = "300833B2DDD9014000000002",
            TAG3 = "E20034120000000000000003";

    private RunningApp app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    @Test
    public void rp902ConnectsFromTheDeviceListRunsTheTagJobsAndDisconnects() throws Exception {
        app = new RunningApp();
        FunctionScreens screens = new FunctionScreens();
        screens.activity = app.activity;
        ConnectionStatusFragment bar = (ConnectionStatusFragment) app.activity.getSupportFragmentManager().findFragmentById(ViewIdentifiers.connectionStatusFragment);
        bar.binding.hotkeyDevice.performClick();
        screens.idle();
        // Discovery finds the sled: Android broadcasts the device found.
        BluetoothDevice sled = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(sled).setName("RP902-SIM");
        shadowOf(sled).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class, ClassParameter.from(int.class, BluetoothClass.Device.Major.UNCATEGORIZED)));
        app.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, sled));
        screens.idle();
        DeviceListFragment list = (DeviceListFragment) app.activity.getFragment(ViewIdentifiers.deviceListFragment);
        FunctionScreens.<DeviceListAdapter.DeviceViewHolder>row(list.binding.deviceListView, 0).connectButton.performClick();
        screens.waitFor(() -> app.activity.getFragment(ViewIdentifiers.mainFragment) != null);

        InventoryFragment inventory = screens.openFromMenu(0, StringIds.menu_inventory);
        screens.waitFor(() -> inventory.tagReadPending && inventory.viewBinding.inventoryActionImage.isEnabled());
        inventory.viewBinding.inventoryActionImage.performClick();
        screens.waitFor(() -> inventory.tagAdapter.getItemCount() == 3);
        inventory.viewBinding.inventoryActionImage.performClick();
        screens.waitFor(() -> MainWorker.readerManager.getReader().getAction() == TagOperation.Stop);
        Set<String> listed = new TreeSet<>();
        for (int i = 0; i < 3; i++) listed.add(FunctionScreens.<TagListAdapter.TagListViewHolder>row(inventory.viewBinding.tagList, i).epcText.getText().toString());
        assertEquals(Set.of(TAG1, TAG2, TAG3), listed);
        app.activity.getOnBackPressedDispatcher().onBackPressed();
        screens.idle();

        // From here this test's listener takes the screens' place as the reader's last tag listener.
        BaseReader reader = app.connectedReader();
        assertEquals(ReaderModel2.RP902, reader.getDeviceType());
        assertEquals(77, reader.getBatteryState());
        assertEquals(28, reader.getTemperature(), 0);
        ReaderBase uhf = reader.getRfidUhf();

        ReaderConfigurator.setSelectMask(TAG2);
        assertEquals("WriteMemory6c:NoError", app.result(reader, uhf.writeMemory6c(MemoryBank.User, 1, "CAFEBABE", "12345678")));
        assertEquals("ReadMemory6c:NoError", app.result(reader, uhf.readMemory6c(MemoryBank.User, 0, 3, "12345678")));
        assertEquals("1122CAFEBABE", app.data);

        LockParam lockEpc = new LockParam();
        lockEpc.setEpc(LockAction.Lock);
        assertEquals("Lock:NoError", app.result(reader, uhf.lock6c(lockEpc, "12345678")));
        assertEquals("WriteMemory6c:MemoryLocked", app.result(reader, uhf.writeMemory6c(MemoryBank.EPC, 7, "0009", "")));

        ReaderConfigurator.setSelectMask(TAG3);
        assertEquals("Kill:NoError", app.result(reader, uhf.kill6c("0BADCAFE")));
        assertFalse(app.inventory(reader, 2).contains(TAG3));

        bar.binding.hotkeyDevice.performClick();
        screens.idle();
        ((DeviceListFragment) app.activity.getFragment(ViewIdentifiers.deviceListFragment)).binding.btnActiveAction.performClick();
        screens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.idle();
        assertNull(MainWorker.readerManager.getReader());
    }
}
