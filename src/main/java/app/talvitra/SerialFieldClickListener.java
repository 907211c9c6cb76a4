/*
 * Opens a tag detail dialog for one field of a grouped GTIN inventory row when that field is
 * tapped. The mode picks the field, and the dialog is shown through the holder's adapter using the
 * field's current text.
 */
package app.talvitra;

import android.view.View;

import app.resources2.StringIds;
import app.ui.binding.RowGtinInventoryGroupBinding;
import com.drametix.tagaccess2.MainActivity;

public final class SerialFieldClickListener implements View.OnClickListener {
    public final GtinInventoryAdapter.GroupViewHolder holder;
    public final int mode;
    public final RowGtinInventoryGroupBinding binding;

    public SerialFieldClickListener(GtinInventoryAdapter.GroupViewHolder holder, RowGtinInventoryGroupBinding binding, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        String str;
        // Mode 0 shows the EPC, mode 1 the GTIN, and any other value the serial number.
        switch (this.mode) {
            case 0:
                str = this.binding.rowDetailEpc.getText().toString();
                GtinInventoryAdapter.showTagDialog(this.holder.adapter, "EPC", str);
                break;
            case 1:
                str = this.binding.rowDetailGtin.getText().toString();
                GtinInventoryAdapter.showTagDialog(this.holder.adapter, "GTIN", str);
                break;
            default:
                // Only the serial number title comes from a string resource; the EPC and GTIN
                // titles are fixed strings.
                str = MainActivity.getInstance().getString(StringIds.text_serial_no);
                String serialNumber = this.binding.rowDetailSerialNumber.getText().toString();
                GtinInventoryAdapter.showTagDialog(this.holder.adapter, str, serialNumber);
                break;
        }
    }
}
