/*
 * Enumerates UHF reader parameter identifiers, which carry no numeric codes. getAccessMode sorts
 * each one into executable operations, read-only values and settings that are both readable and
 * writable, and toString supplies the display name. Both methods switch on the constant, so a new
 * constant needs a case in each. Without one, getAccessMode logs an error and returns feature, and
 * toString returns a generic text.
 */
package app.device.api;

import rfid.reader.log.Logger;

public enum UhfParam {

  inventory,
  readMemory,
  writeMemory,
  lockTag,
  permaLockTag,
  killTag,
  stop,
  powerRange,
  power,
  continuousMode,
  supportedGlobalBand,
  globalBand,
  inventoryTime,
  idleTime,
  algorithmType,
  startQ,
  maxQ,
  minQ,
  target,
  session,
  selectMaskMaxSize,
  selectMask,
  selectMode,
  encoding,
  tari,
  blf,
  toggleTarget,
  fastMode,
  rfidConfig,
  inventoryWithUserSpecifiedData,
  blockWriteMemory,
  dwellTime,
  roundCount,
  rfMode,
  lbt,
  fastId,
  tagFocus,
  fixedFrequency,
  phaseData,
  powerSavingMode,
  lbtConfigure,
  antennaSwitchingMode,
  frequencySwitchingMode,
  cfgStorageMode,
  cwOn,
  cwOff,
  txRandomData,
  blockPermaLock,
  authenticate,
  antennaRoundCount,
  moduleProfile,
  powerMode,
  marginRead,
  errorSuppressionMode,
  powerSaveTime,
  gen2xScan,
  gen2xScanId;

  /**
   * Operations such as inventory, stop, cwOn and marginRead are executable; three capability
   * values are readOnly; everything else is readWrite. Every current constant has a case, so
   * feature is returned only for a constant added without one.
   */
  public AccessMode getAccessMode() {
    switch (this) {
      case inventory:
      case readMemory:
      case writeMemory:
      case lockTag:
      case permaLockTag:
      case killTag:
      case stop:
      case inventoryWithUserSpecifiedData:
      case blockWriteMemory:
      case cwOn:
      case cwOff:
      case txRandomData:
      case blockPermaLock:
      case authenticate:
      case marginRead:
        return AccessMode.executable;
      case powerRange:
      case supportedGlobalBand:
      case selectMaskMaxSize:
        // Values that can only be queried: the power range, the supported global bands and the
        // maximum select mask size.
        return AccessMode.readOnly;
      case power:
      case continuousMode:
      case globalBand:
      case inventoryTime:
      case idleTime:
      case algorithmType:
      case startQ:
      case maxQ:
      case minQ:
      case target:
      case session:
      case selectMask:
      case selectMode:
      case encoding:
      case tari:
      case blf:
      case toggleTarget:
      case fastMode:
      case rfidConfig:
      case dwellTime:
      case roundCount:
      case rfMode:
      case lbt:
      case fastId:
      case tagFocus:
      case fixedFrequency:
      case phaseData:
      case powerSavingMode:
      case lbtConfigure:
      case antennaSwitchingMode:
      case frequencySwitchingMode:
      case cfgStorageMode:
      case antennaRoundCount:
      case moduleProfile:
      case powerMode:
      case errorSuppressionMode:
      case powerSaveTime:
      case gen2xScan:
      case gen2xScanId:
        // Adjustable settings such as the Q values, session, target, timings and switching modes;
        // this group holds most of the constants.
        return AccessMode.readWrite;
      default:
        // Concatenating this calls toString, so the log shows the display name; logging and
        // returning feature means callers still receive a value instead of an exception.
        Logger.e("UhfParamId", "ERROR. Unknown access mode for " + this + ". Returning feature.");
        return AccessMode.feature;
    }
  }

  /**
   * Returns a human-readable name for each constant; some names add detail, for example lbt reads
   * "LBT (Listen Before Talk)" and powerSaveTime reads "Power Saving Timeout".
   */
  @Override
  public String toString() {
    switch (this) {
      case inventory:
        return "Inventory";
      case readMemory:
        return "Read Memory";
      case writeMemory:
        return "Write Memory";
      case lockTag:
        return "Lock Tag";
      case permaLockTag:
        return "Permanent Lock Tag";
      case killTag:
        return "Kill Tag";
      case stop:
        return "Stop";
      case powerRange:
        return "Power Range";
      case power:
        return "Power";
      case continuousMode:
        return "Continuous Mode";
      case globalBand:
        return "Global Band";
      case inventoryTime:
        return "Inventory Time";
      case idleTime:
        return "Idle Time";
      case algorithmType:
        return "Algorithm Type";
      case startQ:
        return "Start Q";
      case minQ:
        return "Min Q";
      case maxQ:
        return "Max Q";
      case target:
        return "Target";
      case session:
        return "Session";
      case selectMaskMaxSize:
        return "Select Mask Max Size";
      case selectMask:
        return "Select Mask";
      case selectMode:
        return "Select Mode";
      case encoding:
        return "Encoding";
      case tari:
        return "TARI";
      case blf:
        return "BLF";
      case toggleTarget:
        return "Toggle Target";
      case fastMode:
        return "Fast Mode";
      case rfidConfig:
        return "RFID Config";
      case inventoryWithUserSpecifiedData:
        return "Inventory with User Specified Data";
      case blockWriteMemory:
        return "Block Write Memory";
      case dwellTime:
        return "Dwell Time";
      case supportedGlobalBand:
        return "Supported Global Band";
      case rfMode:
        return "RF Mode";
      case lbt:
        return "LBT (Listen Before Talk)";
      case fastId:
        return "Fast ID (TID FastID)";
      case tagFocus:
        return "Tag Focus";
      case fixedFrequency:
        return "Fixed Frequency";
      case phaseData:
        return "Phase Data (Direction/Location)";
      case powerSavingMode:
        return "Power Saving Mode";
      case lbtConfigure:
        return "LBT Configure Parameters";
      case antennaSwitchingMode:
        return "Antenna Switching Mode";
      case frequencySwitchingMode:
        return "Frequency Switching Mode";
      case marginRead:
        return "Margin Read";
      case errorSuppressionMode:
        return "Error Suppression Mode";
      case powerSaveTime:
        return "Power Saving Timeout";
      case gen2xScan:
        return "Gen2x Scan";
      case gen2xScanId:
        return "Gen2x ScanId";
      // Uses name() rather than this, because concatenating this would call toString again and
      // recurse without end. Constants with no case here, such as powerMode, print "Unknown
      // Parameter ID: powerMode".
      default:
        return "Unknown Parameter ID: " + this.name();
    }
  }
}
