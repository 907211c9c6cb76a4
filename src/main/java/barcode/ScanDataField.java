/*
 * Names the fields of a scan record, each with the label that toString returns.
 */
package barcode;

public enum ScanDataField
{
	barcodeId("Barcode ID"), data("Data"), timestamp("Timestamp");
	  
	public final String description;

	ScanDataField(String description) 
	{
		this.description = description;
  	}

	@Override
	public String toString() {
		return description;
	}
}
