/*
 * Converts between SGTIN fields, the GS1 element string (01)…(21)…, and SGTIN-96 or SGTIN-198 RFID
 * hex, keeping every field in public mutable state that the methods share. getBarCodeFromRFID
 * parses a 24- or 50-character hex string into filter, partition, prefix, item reference and
 * serial, then builds barCode with a computed check digit. econdeRFID goes the other way, packing
 * the current fields into bits and storing the hex in rfid. It needs partitionEntry,
 * companyPrefix, itemRef and serialNumber set first, e.g. by set_tableItem and getInfoFromTAG.
 * Validation problems come back as SgtinError values.
 */
package rfid.sgtin;

import epc.encoding.BinaryUtils;

import epc.encoding.PartitionEntry;

import rfid.reader.log.Logger;

import com.drametix.api.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class SgtinRfidCodec {
  public final String tag = SgtinRfidCodec.class.getSimpleName();
  /**
   * 3 bits
   */
  public int filterValue;
  /**
   * Rows follow the GS1 SGTIN partition table: partition value, company-prefix bits and digits,
   * item-reference bits and digits. In every row the bits add to 44 and the digits to 13. Index 0
   * holds partition 6.
   */
  public final ArrayList partitionTable = new ArrayList();
  public PartitionEntry partitionEntry;
  public int formatType = 0;// 0 SGTIN-96, 1 SGTIN-198

  public String checkDigit;

  public String barCode = "";
  public String companyPrefix, itemRef;
  public String rfid = "", serialNumber;
  
  public SgtinRfidCodec() {
    partitionTable.add(new PartitionEntry(6, 20, 6, 24, 7));
    partitionTable.add(new PartitionEntry(5, 24, 7, 20, 6));
    partitionTable.add(new PartitionEntry(4, 27, 8, 17, 5));
    partitionTable.add(new PartitionEntry(3, 30, 9, 14, 4));
    partitionTable.add(new PartitionEntry(2, 34, 10, 10, 3));
    partitionTable.add(new PartitionEntry(1, 37, 11, 7, 2));
    partitionTable.add(new PartitionEntry(0, 40, 12, 4, 1));
  }
  
  public static String computeCheckDigit(String GtinBeforeCheckDigital) { // Sum 3*(奇數位數字)+ (偶數位數字)					
    GtinBeforeCheckDigital = BinaryUtils.strZero(GtinBeforeCheckDigital, 17);
    int odd = 0, even = 0;
    // Even indexes go into even with weight 3 and odd indexes weight 1, so the 17th character
    // (index 16) is weighted 3; a non-digit makes Integer.parseInt throw NumberFormatException.
    for (int i = 0; i < GtinBeforeCheckDigital.length(); i++) {
      if (i % 2 == 0) {
        even += Integer.parseInt(GtinBeforeCheckDigital.substring(i, i + 1));
      } else {
        odd += Integer.parseInt(GtinBeforeCheckDigital.substring(i, i + 1));
      }
    }
    // A weighted total of 57 gives (10 − 7) % 10 = 3; a total of 60 gives 0, since the outer % 10
    // turns 10 into 0.
    return String.valueOf(((10 - ((odd + even * 3) % 10)) % 10));
  }
  
  /*函數功能：檢查傳入的RFID字串的長度是否合法*/
  public int checkSGTINRfidLength(String rfid) {
    // 24 hex characters carry 96 bits and 50 carry 200; getBarCodeFromRFID stores the result
    // directly as formatType.
    if (rfid.length() == 24) { //則可判定為sgtin-96
      return 0;
    } else if (rfid.length() == 50) { //則可判定為sgtin-198
      return 1;
    } else {
      return -1; //長度不合法(排除sgtin-96,sgtin-198後)，請檢查其他scheme
    }
  }

  /*函數功能：將SGTIN欄位編碼成RFID十六進位字串*/
  public SgtinError econdeRFID() {
    /* [0] 2進制字串
     * [1] header：SGTIN-96：0x30       SGTIN-198：0x36*/
    StringBuilder output = new StringBuilder();
    // A null partitionEntry makes the partition step throw NullPointerException. Header, filter,
    // partition, prefix and item reference take 8 + 3 + 3 + 44 = 58 bits, so 38 serial bits make
    // exactly 96.
    output.append(BinaryUtils.decToBin((formatType == 0 ? 0x30 : 0x36), 8));
    /* [2] filter*/
    output.append(BinaryUtils.decToBin(filterValue, 3));
    /* [3] partition*/
    output.append(BinaryUtils.decToBin(partitionEntry.getPartitionValue(), 3));
    /* [4] company_prefix*/
    output.append(BinaryUtils.decToBin(companyPrefix, partitionEntry.getM()));
    /* [5] item_ref*/
    output.append(BinaryUtils.decToBin(itemRef, partitionEntry.getN()));


    /* [6] Serial Number (SGTIN-96: 38bits / SGTIN-198: 140bits)*/
    /*若為sgtin-96格式: 將serial編碼成38位元*/
    if (formatType == 0) {
      if (BinaryUtils.isNumeric(serialNumber)) {
        output.append(BinaryUtils.decToBin(serialNumber, 38));
      } else {
        Logger.e(tag, "SGTIN-96 serial must be numeric");
        return SgtinError.ERROR_SGTIN96_SERIAL;
      }
      /*若為sgtin-198格式: 將scheme中XML_literal的資料轉換為7位元編碼為2進制字串*/
    } else if (formatType == 1) { // AlphaNumeric			  				
      char[] char_data = serialNumber.toCharArray();
      StringBuilder binaryString = new StringBuilder();
      for (int i = 0; i < char_data.length; i++) {
        // Accepted are !, ", % through ?, A–Z, _ and a–z; % passes here and is then handled as an
        // escape.
        if (char_data[i] == '!' || char_data[i] == '\"' ||
            char_data[i] >= '%' && char_data[i] <= '?' ||
            char_data[i] >= 'A' && char_data[i] <= 'Z' ||
            char_data[i] == '_' ||
            char_data[i] >= 'a' && char_data[i] <= 'z') {
        } else {
          Logger.e(tag, "Not an allowed character: " + char_data[i]);
          return SgtinError.ERROR_SGTIN198_SERIAL_CHAR;
        }

        if (char_data[i] == '%') {
          // "%2" at the end fails here, while "%2F" at the end passes because i + 2 is then the
          // last index.
          if (i + 2 >= char_data.length) {
            Logger.e(tag, "Incomplete hex after %");
            return SgtinError.ERROR_SGTIN198_SERIAL_HEX;
          }
          String str_tmp = String.format("%c%c", char_data[i + 1], char_data[i + 2]).toUpperCase();
          if (str_tmp.equals("22") || str_tmp.equals("25") || str_tmp.equals("26") ||
              str_tmp.equals("2F") || str_tmp.equals("3C") || str_tmp.equals("3E") ||
              str_tmp.equals("3F")) {
          } else {
            Logger.e(tag, "Not an allowed hex: %" + str_tmp);
            return SgtinError.ERROR_SGTIN198_SERIAL_HEX;
          }
          // Skipping the two hex characters keeps them out of the character test; the pair is
          // parsed as hex and stored as one 7-bit character, so %2F encodes '/'.
          i += 2;
          String convertToString = String.valueOf((char) Integer.parseInt(str_tmp, 16));
          binaryString.append(BinaryUtils.StringToBinary(convertToString, 7));
        } else {

          binaryString.append(BinaryUtils.StringToBinary(String.valueOf(char_data[i]), 7));
        }
      }
      if (binaryString.length() > 140) {
        Logger.e(tag, "SGTIN-198 serial length is limited 20");
        return SgtinError.ERROR_SGTIN198_RFID_SERIAL_LENGTH;
      }
      output.append(binaryString);
      // 140 bits is 20 seven-bit characters. Padding to 200 bits gives the 50 hex characters
      // checkSGTINRfidLength expects; a 10-character serial gives 58 + 70 = 128 bits and 72 zeros.
      int count = 200 - output.length(); // pad with zeros up to 200 bits
      for (int i = 0; i < count; i++) {
        output.append('0');
      }
    }
    // rfid changes only here, so any error return leaves the previous hex in place.
    rfid = BinaryUtils.binToHex(output.toString()); // binary to Hex
    return SgtinError.NO_ERROR;
  }

  public SgtinError getBarCodeFromRFID(String rfidInput) {
    if (rfidInput.equals("")) {
      Logger.e(tag, "rfid length error");
      return SgtinError.ERROR_SGTIN_RFID_LENGTH;
    }
    formatType = checkSGTINRfidLength(rfidInput); //rfid length
    if (formatType == -1) {
      Logger.e(tag, "rfid length error");
      return SgtinError.ERROR_SGTIN_RFID_LENGTH;
    }
    String binStr = BinaryUtils.hexToBin(rfidInput);// hex to bin
    int tagHeaderInt = Integer.parseInt(BinaryUtils.binToDec(binStr.substring(0, 8)));
    if (tagHeaderInt != 0x30 && tagHeaderInt != 0x36) {
      Logger.e(tag, "Type is not SGTIN 96 or 198");
      return SgtinError.ERROR_SGTIN_RFID_HEADER;
    }
    /* Table & Index */
    int index = 8;
    /* [0] 2進制字串
     * [1] header：SGTIN-96：0x30       SGTIN-198：0x36*/
    /* [2] filter*/
    filterValue = Integer.parseInt(BinaryUtils.binToDec(binStr.substring(index, index = index + 3)));
    if (filterValue < 0 || filterValue > 7) {
      Logger.e(tag, "Filter(" + filterValue + ") must be 0~7");
      return SgtinError.ERROR_SGTIN_RFID_FILTER;
    }
    /* [3] partition*/
    String partition_string = BinaryUtils.binToDec(binStr.substring(index, index = index + 3));
    // substring(index, index = index + 3) is evaluated left to right: the start is the old index,
    // and index then points past the field; every field read advances this way.
    int partition = Integer.parseInt(partition_string);
    PartitionEntry item = null;
    // item is reset to null on each miss, so it is null after the loop only if no row matches;
    // three bits allow 7, which has no row.
    for (Iterator iterator = partitionTable.iterator(); iterator.hasNext(); ) {
      item = (PartitionEntry) iterator.next();
      if (item.getPartitionValue() == partition) break;
      item = null;
    }
    partitionEntry = item;
    if (partitionEntry == null) {
      Logger.e(tag, "Partition(" + partition_string + ") must be 6~12");
      return SgtinError.ERROR_SGTIN_RFID_PARTITION;
    }
    /* [4] company_prefix*/
    companyPrefix = BinaryUtils.strZero(BinaryUtils.binToDec(binStr.substring(index, index = index + partitionEntry.getM())), partitionEntry.getL());
    /* [5] item_ref*/
    itemRef = BinaryUtils.strZero(BinaryUtils.binToDec(binStr.substring(index, index = index + partitionEntry.getN())), partitionEntry.getDigits());
    int indicator = Integer.parseInt(itemRef.substring(0, 1));// indicator digit
    /* [6] Serial Number (SGTIN-96: 38bits / SGTIN-198: 140bits)*/
    String serial = binStr.substring(index, index = formatType == 0 ? 96 : 198);
    // With 58 bits already read, the serial is 96 − 58 = 38 or 198 − 58 = 140 bits; the 2 padding
    // bits past 198 are ignored.
    if (serial.length() == 140) {
      serialNumber = BinaryUtils.binToString(BinaryUtils.convertBinToBit(serial, 7, 8)); //obtain char in sgtin-198 non-encoding
      if (serialNumber.length() > 20) {
        Logger.e(tag, "SGTIN-198 serial length is limited 20");
        return SgtinError.ERROR_SGTIN198_RFID_SERIAL_LENGTH;
      }
    } else if (serial.length() == 38) {
      serialNumber = BinaryUtils.binToDec(serial);
      if (serialNumber.length() > 12) {
        Logger.e(tag, "SGTIN-96 serial length is limited 12");
        return SgtinError.ERROR_SGTIN96_RFID_SERIAL_LENGTH;
      }
      if (Long.parseLong(serialNumber) > 274877906943L) {
        Logger.e(tag, "SGTIN-96 serial number is limited 274877906943");
        return SgtinError.ERROR_SGTIN96_RFID_SERIAL_VALUE;
      }
    }
    // 1 indicator digit, L prefix digits and the remaining item digits make 13, e.g. 5 + 8887920 +
    // 01292 = 5888792001292.
    String gtinBeforeCheckDigit = indicator + companyPrefix + itemRef.substring(1);//indicator + gs1_company_prefix + item_reference
    checkDigit = computeCheckDigit(gtinBeforeCheckDigit);
    barCode = "(01)" + gtinBeforeCheckDigit + checkDigit + "(21)" + serialNumber;
    return SgtinError.NO_ERROR;
  }
  
  /**
   * @param tagInput (01) + indicator, company prefix, item reference and check digit + (21) + serial (up to 20 chars)
   * @return NO_ERROR on success, otherwise the error found
   */
  public SgtinError getInfoFromTAG(String tagInput) {
    // tag檢查過程：tag是每段digits：(01)0110000000000000+check digit(21)1234567890(最多20 char)。 
    int index1 = tagInput.contains("(01)") ? tagInput.indexOf("(01)") : -1;
    int index2 = tagInput.contains("(21)") ? tagInput.indexOf("(21)") : -1;
    String gs1Company_ItemAndIndicator;
    if (index1 == -1) { // 若無(01)->代表tag不含(01)及(21)->serial=default(0)
      if (index2 != -1) return SgtinError.ERROR_SGTIN_TAG_FORMAT;
      serialNumber = "0";
      gs1Company_ItemAndIndicator = tagInput;

    } else if (index1 == 0) {// includes (01) & (21)
      if (index2 == -1) return SgtinError.ERROR_SGTIN_TAG_FORMAT;

      gs1Company_ItemAndIndicator = tagInput.substring(4, index2);
      serialNumber = tagInput.substring(index2 + 4);

    } else
      return SgtinError.ERROR_SGTIN_AI01_INDEX;

    if (gs1Company_ItemAndIndicator.length() > 14) {
      Logger.e(tag, "AI01 must be less than 14");
      return SgtinError.ERROR_SGTIN_AI01_LENGTH;
    }
    if (gs1Company_ItemAndIndicator.length() < 14)
      gs1Company_ItemAndIndicator = BinaryUtils.strZero(gs1Company_ItemAndIndicator, 14);

    String indicator = gs1Company_ItemAndIndicator.substring(0, 1);// Indicator
    // partitionEntry must be chosen beforehand, since the tag carries no partition. With L = 7 and
    // 6 item digits, 58887920012923 splits into prefix 8887920, item reference 5 + 01292 = 501292
    // and last character 3; because L + digits is 13, the item reference ends just before the
    // check digit.
    companyPrefix = gs1Company_ItemAndIndicator.substring(1, (partitionEntry.getL() + 1));// Gs1_CompanyPrefix
    itemRef = AnalyticsHelper.newStringBuilder(indicator).append(
        gs1Company_ItemAndIndicator.substring((partitionEntry.getL() + 1), ((partitionEntry.getL()) + partitionEntry.getDigits())))
        .toString();// itemReference

    checkDigit = gs1Company_ItemAndIndicator.substring(gs1Company_ItemAndIndicator.length() - 1);
    String tagCheckDigit = computeCheckDigit(gs1Company_ItemAndIndicator.substring(0,
        gs1Company_ItemAndIndicator.length() - 1));

    // The fields above stay set even if this fails; barCode and rfid are never touched here.
    if (!checkDigit.equals(tagCheckDigit)) {
      Logger.e(tag, "check digit is differenct");
      return SgtinError.ERROR_SGTIN_TAG_CHECK_DIGIT;
    }

    return SgtinError.NO_ERROR;
  }
  
  public String get_barCode() {
    return barCode;
  }
  
  public String get_checkDigit() {
    return checkDigit;
  }
  
  public String get_companyPrefix() {
    return companyPrefix;
  }

  /**
   * @return urn:epc:tag:sgtin-96:3.8887920.501292.4
   */
  public String get_epcTagURI() {
    // Fields are appended as stored, so unset ones print as null; any formatType other than 0
    // prints sgtin-198.
    return new StringBuilder("urn:epc:tag:").append(formatType == 0 ? "sgtin-96" : "sgtin-198").append(":")
        .append(filterValue).append(".").append(companyPrefix).append(".").append(itemRef).append(".").append(serialNumber).toString();
  }
  
  /**
   * @return urn:epc:id:sgtin:8887920.501292.4
   */
  public String get_epcURI() {
    return new StringBuilder("urn:epc:id:").append("sgtin").append(":").append(companyPrefix).append(".").append(itemRef).append(".").append(serialNumber)
        .toString();
  }

  public int get_filterValue() {
    return filterValue;
  }

  public int get_formatType() {
    return formatType;
  }

  public String get_itemRef() {
    return itemRef;
  }

  public String get_rfid() {
    return rfid;
  }

  public String get_serial() {
    return serialNumber;
  }
  public PartitionEntry get_tableItem() {
    return partitionEntry;
  }

  /**
   * @param formatType : 0: sgtin-96
   */
  public void set_formatType(int formatType) {
    this.formatType = formatType;
  }
  
  public void set_filterValue(int filterValue) {
    this.filterValue = filterValue;
  }

  /**
   * @param index : partition table index[0~6]
   */
  public void set_tableItem(int index) {
    // Index i selects partition 6 − i, e.g. index 1 is partition 5; an index outside 0–6 makes
    // ArrayList.get throw IndexOutOfBoundsException.
    partitionEntry = (PartitionEntry) partitionTable.get(index);
  }
}
