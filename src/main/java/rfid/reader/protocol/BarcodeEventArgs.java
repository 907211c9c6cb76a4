/*
 * Holds one barcode read (symbology, raw bytes, timestamp) and records in events which of those
 * fields have been set, so toString prints only those, in the order they were first set.
 */
package rfid.reader.protocol;

import barcode.BarcodeSymbology;
import barcode.ScanDataField;
import rfid.reader.log.ApiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BarcodeEventArgs {
    public BarcodeSymbology barcodeId;
    public byte[] data;
    public Date timestamp;
    /**
     * Starts empty and is replaced by a new, longer array each time a field kind not yet present
     * is added.
     */
    public ScanDataField[] events = new ScanDataField[0];

    public BarcodeEventArgs (BarcodeSymbology barcodeId, byte[] data, Date timestamp)
    {
        // The setters run in this order, so events becomes barcodeId, data, timestamp.
        this.setBarcodeID(barcodeId);
        this.setData(data);
        this.setTimestamp(timestamp);
    }

    /**
     * No field is recorded, so toString yields just the prefix until a setter runs.
     */
    public BarcodeEventArgs(){}

    /**
     * Rebuilds the array only when the field is absent, so setting a field twice keeps a single
     * entry at its first position.
     */
    public final void addEvent(ScanDataField scanDataField)
    {
        List<ScanDataField> newItems = new ArrayList<>();

        for (ScanDataField eventType: events)
        {
            newItems.add(eventType);
        }

        if (!newItems.contains(scanDataField))
        {
            newItems.add(scanDataField);
            events = newItems.toArray(new ScanDataField[0]);
        }
    }

    //region Public Methods
    public BarcodeSymbology getBarcodeId()
    {
        return barcodeId;
    }

    public byte[] getData()
    {
        return data;
    }

    public Date getTimestamp()
    {
        return timestamp;
    }

    public boolean isContains(ScanDataField eventType)
    {
        for (ScanDataField event : events)
        {
            // Identity comparison, which for enum constants matches equals.
            if (event == eventType)
                return true;
        }

        return false;
    }

    public void setBarcodeID(BarcodeSymbology value)
    {
        barcodeId = value;
        // Each setter stores its value and records its field, which is what makes toString include
        // it.
        addEvent(ScanDataField.barcodeId);
    }

    public void setData(byte[] value)
    {
        data = value;
        addEvent(ScanDataField.data);
    }

    public void setTimestamp(Date value)
    {
        timestamp = value;
        addEvent(ScanDataField.timestamp);
    }

    public String toString()
    {
        StringBuilder _ret = new StringBuilder("BarcodeEventArgs: ");

        for (ScanDataField i : events)
        {
            switch (i) {
                case barcodeId:
                    _ret.append("BarcodeID: ").append(barcodeId.toString()).append(" ");
                    break;
                case data:
                    _ret.append("Data: ").append(ApiUtils.toRawString(data)).append(" ");
                    break;
                case timestamp:
                    _ret.append("Timestamp: ").append(timestamp.toString()).append(" ");
                    break;
                default:
                    // Reached only for constants other than the three set here, since events is
                    // public and may hold any ScanDataField.
                    _ret.append(i.name()).append(": Not Implemented, ");
                    break;
            }
        }

        return _ret.toString();
    }
    //endregion Public Methods
}
