/*
 * Decodes an EPC string with an SGTIN codec into company prefix, item reference, serial and a
 * 14-digit GTIN, and keeps a read count that starts at 1 on success. On a failed decode the
 * strings are empty, the prefix length and extension digit are -1, and the count is 0.
 */
package epc;

import rfid.sgtin.SgtinError;
import rfid.sgtin.SgtinRfidCodec;

import epc.encoding.BinaryUtils;

public class EpcTag {


    public final String epc ;
    public final SgtinRfidCodec reader = new SgtinRfidCodec();
    public final String company ;
    public final String itemReference ;
    public final String serial ;
    public final int prefixLength;
    public final int extensionDigit;
    public final String gtin14; //GTIN14

    public int count ;

    public EpcTag(String epcString) {

        this.epc = epcString;

        if (this.reader.getBarCodeFromRFID(epcString) == SgtinError.NO_ERROR)
        {

            this.company = reader.get_companyPrefix();
            // The codec's item reference starts with the indicator digit, which is split off here
            // and placed first in the GTIN. Example: indicator 0, a 7-digit prefix, a 5-digit item
            // reference and check digit 3 make 14 characters before strZero.
            this.itemReference = reader.get_itemRef().substring(1);
            // parseInt throws if that first character is not a digit, so the constructor fails
            // instead of taking the empty branch.
            int indicator= Integer.parseInt(reader.get_itemRef().substring(0, 1));
            this.serial = reader.get_serial();
            this.prefixLength = this.company.length();
            this.extensionDigit = Integer.parseInt(reader.get_checkDigit());

            this.count = 1;

            String gtin13 =indicator+this.company+this.itemReference+this.extensionDigit ;
            this.gtin14 = BinaryUtils.strZero(gtin13,14);

        }else {
            this.company="";
            this.itemReference ="";
            this.serial= "";
            this.prefixLength = -1;
            this.extensionDigit = -1;
            this.count = 0;
            this.gtin14 = "";
        }
    }


    public static String strZero(String symbol, int length) {
        return  BinaryUtils.strZero(symbol,length);
    }

    /**
     *檢查 PC Bit
     * @param size 字節
     * @return true 符合長度(96bit/200bit)
     */
    public boolean checkLength(int size){
        // Size counts four-bit units, so only 24 (96 bits) or 50 (200 bits) return true.
        size *=4; // 一個字節 X 4

        if ((size == 96) ){
            return true;
        }else if (size == 200) {
            return true;
        }
        return false;

    }


    public String getCompany() {
        return company;
    }

    public int getCount() {
        return count;
    }

    public String getEpc() {
        return epc;
    }

    public int getExtensionDigit() {
        return extensionDigit;
    }

    public String getGTIN14() {
        return gtin14;
    }

    public String getItemReference() {
        return itemReference;
    }

    public int getPrefiex() {
        return prefixLength;
    }

    public String getSerial() {
        return serial;
    }

    /**
     * count is the only mutable field, raised by one here for each repeat read.
     */
    public void updateCount(){
        count++;
    }
}
