/*
 * Adapts an EA530 reader to the AbstractReaderDevice contract. It creates an RfidScanner over the
 * given Device and registers itself as that scanner's TransportListener, so protocol events come
 * back through pumpEvent and onProtocolEvent. Queries and settings go straight to RfidUtils calls
 * keyed by the integer handle, which is only learned from an RFIDHandle event, so those calls
 * depend on that event having arrived first. Native RfidUtilsException failures are turned into
 * ReaderException through ResultMapper, often logged, and rethrown. Both the constructor and the
 * static accessors draw on one static table of supported parameters.
 */
package app.rfid.ea530;

import codes.CodeTable;

import app.util.RadioUtils;

import app.device.api.TagField;
import app.device.api.ReaderModel;
import app.device.api.ErrorCode;
import app.device.api.RegionCode;
import app.device.api.DeviceParameter;
import app.device.api.NotificationType;

import app.device.api.ReaderModel2;
import reader.settings.TriggerMode;

import app.reader.service.ByteUtil;

import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;

import com.drametix.rfidsdk.RfidUtils;

import app.engine.DeviceParam;
import app.engine.EventNotification;

import rfid.reader.protocol2.TransportListener;
import rfid.reader.protocol2.RfidScanner;

import app.tasks.ReaderTask;
import app.reader.error.ReaderException;
import app.reader.AbstractReaderDevice;
import app.scanner.config.ReaderListener;
import app.device.DeviceType;
import device.Device;
import device.UartDevice;
import types.ConnectionState;
import rfid.reader.protocol.ActionEventArgs;
import rfid.reader.protocol.NotificationEventArgs;
import event.ProtocolEvent;
import event.EventType;
import app.device.types.DeviceEvent;

import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;

public class Ea530Device extends AbstractReaderDevice implements TransportListener {

  /**
   * Session handle passed to every RfidUtils call; it starts at 0 and is overwritten each time an
   * RFIDHandle event is seen by either event callback.
   */
  public int handle = 0;

  /**
   * Passing this to RfidScanner is what routes scanner events back here. The two arrays are
   * parallel: supportedParameterIds[i] is the id of supportedParameters[i].
   */
  public Ea530Device(Device dev, ReaderListener listener) {
    tag = Ea530Device.class.getSimpleName();
    this.listener = listener;
    protocol = new RfidScanner(dev, this);
    supportedParameters = deviceSupportedParameters();
    supportedParameterIds = new DeviceParameter[supportedParameters.length];
    for (int i = 0; i < supportedParameters.length; i++) {
      supportedParameterIds[i] = supportedParameters[i].getId();
    }
  }

  /**
   * Static counterpart of the id array built in the constructor, usable without an instance; it
   * rebuilds the parameter table on each call.
   */
  public static DeviceParameter[] deviceSupportedParameterIds() {
    DeviceParam[] parameters = deviceSupportedParameters();
    DeviceParameter[] parameterIds = new DeviceParameter[parameters.length];
    for (int i = 0; i < parameters.length; i++) {
      parameterIds[i] = parameters[i].getId();
    }
    return parameterIds;
  }

  /**
   * Walks DeviceParameter.values() in declaration order, so the result keeps that order and drops
   * any id that reaches default. Eight ids use the one-argument DeviceParam constructor; three
   * carry explicit defaults, 80 for both temperature protections and NonStop for the protection
   * mode.
   */
  public static DeviceParam[] deviceSupportedParameters() {
    List<DeviceParam> parameters = new ArrayList<>();
    for(DeviceParameter id : DeviceParameter.values()) {
      switch (id) {
        // Parameters supported with their default value.
        case firmwareVersion:
        case deviceType:
        case serialNumber:
        case factoryReset:
        case reboot:
        case skuType:
        case eventNotification:
        case inventoryDataWithCustomizedFormat:
          parameters.add(new DeviceParam(id));
          break;
        case ambientTemperatureProtection:
          parameters.add(new DeviceParam(DeviceParameter.ambientTemperatureProtection, 80));
          break;
        case paTemperatureProtection:
          parameters.add(new DeviceParam(DeviceParameter.paTemperatureProtection, 80));
          break;
        case temperatureProtectionMode:
          parameters.add(new DeviceParam(DeviceParameter.temperatureProtectionMode, TriggerMode.NonStop));
          break;
        default:
          // Not supported by this device.
          break;
      }
    }
    // Copies into an array of exactly the list's size; a list with no entries would give a
    // zero-length array.
    DeviceParam[] paramArray = new DeviceParam[parameters.size()];
    for (int i = 0; i < parameters.size(); i++) {
      paramArray[i] = parameters.get(i);
    }
    return paramArray;
  }

  /**
   * Does no work; the handle the other methods need arrives later through events.
   */
  @Override
  public void initDevice() {

  }

  @Override
  public void pumpEvent(ProtocolEvent e) {
    // Only the RFID handle event is taken while pumping.
    switch (e.getId()) {
      case RFIDHandle:
        // The payload is cast from Object to int, so it must be an Integer or the cast throws
        // ClassCastException.
        handle = (int) e.getData();
        Logger.d(tag, "EVENT. Pump RFID Handle (%d)", handle);
        break;
      default:
        Logger.w(tag, "EVENT. Pump Event (%s)", e.getId());
        break;
    }
  }

  /**
   * Dispatches on the event type: notifications go to processNotification with their type and
   * payload, action changes to processAction, and readings to the listener. Types not listed are
   * logged and dropped.
   */
  @Override
  public void onProtocolEvent(ProtocolEvent e) {
    Logger.d(tag, "EVENT. onEvent(%s)", e);
    EventType eventType = e.getId();
    switch (eventType) {
      case Notification:
        NotificationEventArgs notification = (NotificationEventArgs)e.getData();
        processNotification(notification.notificationType, notification.payload);
        break;
      case ActionChanged:
        processAction((ActionEventArgs) e.getData());
        break;
      case Temperature:
        double temperature = (double)e.getData();
        // Unlike the forwarded cases below, the temperature and battery paths do not check
        // listener for null, so it must be set before these events arrive.
        listener.onTemperatureState(temperature, null);
        break;
      case BatteryPercentage:
        int batteryPercent = (int)e.getData();
        listener.onBatteryState(batteryPercent, null);
        // Every reading at or below 10 percent also raises LowBattery with the percentage as text:
        // 10 sends "10", while 11 sends only the battery state.
        if (batteryPercent <= 10) {
         processNotification(DeviceEvent.LowBattery, String.valueOf(batteryPercent));
        }
        break;
      case DeviceDisconnected:
        ((UartDevice) getTransport()).changeState(ConnectionState.Disconnected, null);
        break;
      case EngineVersion:
        // Stores the engine version in the inherited firmwareVersion field as an int, converted by
        // ByteUtil.versionToInt.
        firmwareVersion = ByteUtil.versionToInt((String)e.getData());
        break;
      case RFIDHandle:
        handle = (int)e.getData();
        break;
      // Events forwarded to the listener as they are.
      case TagInfo:
      case AccessResult:
      case LBTStatus:
      case AntennaBeginEnd:
      case Reconnect:
      case ChangeDutyCycle:
        if (listener != null) {
          listener.onEvent(eventType, e.getData());
        }
        break;
      default:
        Logger.w(tag, "EVENT. Skip Event (%s)", eventType);
        break;
    }
  }

  @Override
  public void firmwareUpdate(String fwFilePath, byte[] fwData) throws ReaderException {
    // Runs before the thread is created, so if it throws, no update task is started.
    checkNoFirmwareUpdate();
    ReaderTask psoTask = new ReaderTask(this, fwFilePath, fwData, 4);
    // The task runs on its own thread and this method returns without waiting for it.
    new Thread(psoTask).start();
  }

  @Override
  public RegionCode getSkuType() throws ReaderException {
    int skuCode;
    int region;
    try {
      short skuShort = RfidUtils.rfidReadSkuId(handle);
      skuCode = RadioUtils.fromShortCode(skuShort);
      region = CodeTable.ordinal(skuCode);
    } catch (RfidUtils.RfidUtilsException e) {
      // A failure in the first stage throws at once, without logging and without trying the region
      // fallback.
      throw new ReaderException(ResultMapper.valueOf(e));
    }
    switch (region) {
      case 1:
        return RegionCode.US;
      case 2:
        return RegionCode.EU;
      case 4:
        return RegionCode.JP;
      default:
        // No return here: control falls through to the region-based lookup below.
        Logger.w(tag, "WARNING. getSkuType() - Unsupported SKU ID: " + RadioUtils.getRegulationName(skuCode));
        break;
    }
    // Determine SKU from Region.
    try {
      // Fully qualified because this is the settings RegionCode, not the imported
      // app.device.api.RegionCode that the method returns.
      reader.settings.RegionCode regionInfo;
      try {
        // The raw region code goes through fromRegionCode and then toRegion to become a settings
        // enum value.
        int code = RfidUtils.rfidGetRegion(handle);
        regionInfo = RadioUtils.toRegion(RadioUtils.fromRegionCode(code));
      } catch (RfidUtils.RfidUtilsException e) {
        throw new ReaderException(ResultMapper.valueOf(e));
      }
      // Several global bands collapse onto one SKU: six bands report as US and two as JP;
      // any band not listed yields Unknown rather than an exception.
      switch (regionInfo) {
        case Europe:
          return RegionCode.EU;
        case USA:
        case China:
        case Taiwan:
        case Brazil:
        case HongKong:
        case Israel:
          return RegionCode.US;
        case Japan:
        case Japan6Channels:
          return RegionCode.JP;
        default:
          Logger.e(tag, "WARNING. getSkuType() - Unsupported Global Band Type: " + regionInfo);
          return RegionCode.Unknown;
      }
    } catch (ReaderException e) {
      // Only a failed region read reaches here; it is logged and rethrown unchanged.
      Logger.e(tag, "ERROR. getSkuType() - Unable to determine region: " + e.toString());
      throw e;
    }
  }

  @Override
  public String getSerialNumber() throws ReaderException {
    try {
      // Read fresh from the radio on every call; failures are wrapped but not logged.
      return RfidUtils.rfidReadSerialNumber(handle);
    } catch (RfidUtils.RfidUtilsException e) {
      throw new ReaderException(ResultMapper.valueOf(e));
    }
  }

  @Override
  public String getFirmwareVersion() throws ReaderException {
    try {
      // Queries the radio directly rather than using the firmwareVersion field set by
      // EngineVersion events.
      return RfidUtils.rfidReadFirmwareVersion(handle);
    } catch (RfidUtils.RfidUtilsException e) {
      throw new ReaderException(ResultMapper.valueOf(e));
    }
  }

  @Override
  public ReaderModel2 getDeviceType() {
    return ReaderModel2.EA530;
  }

  @Override
  public int getModuleInfo(DeviceType type) throws ReaderException {
    // Only one DeviceType is answered, with the UTE1717 module code; every other type is
    // reported as NotSupported.
    switch (type) {
      case RFID_UHF:
        return ReaderModel.UTE1717.getCode();
      default:
        throw new ReaderException(ErrorCode.NotSupported, "The type is not supported: " + type);
    }
  }

  @SneakyThrows
  @Override
  public void factoryReset() {
    try {
      RfidUtils.rfidResetDevice(handle, RadioUtils.toFlagValue(2));
    } catch (RfidUtils.RfidUtilsException e) {
      ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
      Logger.e(tag, ex, "ERROR. factoryReset() - Failed to reset device [%s]", ex.getCode());
      throw ex;
    }
  }

  @SneakyThrows
  @Override
  public void reboot() {
    try {
      RfidUtils.rfidResetDevice(handle, RadioUtils.toFlagValue(1));
    } catch (RfidUtils.RfidUtilsException e) {
      ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
      Logger.e(tag, ex, "ERROR. reboot() - Failed to reboot device [%s]", ex.getCode());
      throw ex;
    }
  }

  @SneakyThrows
  @Override
  public void setEventNotification(EventNotification notification) {
    // Null is checked first so that getId is never called on null. Only LbtStatus passes; every
    // other notification id is rejected as NotSupported before the radio is touched.
    if (notification == null) {
      throw new ReaderException(ErrorCode.InvalidParameter, "EventNotification cannot be null");
    } else if (notification.getId() != NotificationType.LbtStatus) {
      throw new ReaderException(ErrorCode.NotSupported, "EventNotification ID not supported: " + notification.getId());
    }
    try {
      // The id code and the enable flag are both narrowed to short, with enabled sent as 1 and
      // disabled as 0.
      RfidUtils.rfidEventNotify(handle, (short)notification.getId().getCode(), notification.isEnable() ? (short)1 : (short)0);
    } catch (RfidUtils.RfidUtilsException e) {
      ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
      Logger.e(tag, ex, "ERROR. setEventNotification() - Failed to set event notification [%s]", ex.getCode());
      throw ex;
    }
  }

  @SneakyThrows
  @Override
  public TagField[] getInventoryDataFormat() {
    try {
      // The structure is filled in place by rfidGetCustomInvData. A zero count or null pids yields
      // an empty array, never null; a count of 3 yields three fields, each mapped by
      // TagField.fromValue.
      RfidUtils.CUSTOM_INVDATA result = new RfidUtils.CUSTOM_INVDATA();
      RfidUtils.rfidGetCustomInvData(handle, result);
      if (result.number != 0 && result.pids != null) {
        TagField[] fields = new TagField[result.number];
        for (int i = 0; i < result.number; i++) {
          fields[i] = TagField.fromValue(result.pids[i]);
        }
        Logger.i(tag, "INFO. getInventoryDataFormat() - Retrieved %d inventory data formats", result.number);
        return fields;
      } else {
        return new TagField[0];
      }
    } catch (RfidUtils.RfidUtilsException e) {
      ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
      Logger.e(tag, ex, "ERROR. getInventoryDataFormat() - Failed to get inventory data format [%s]", ex.getCode());
      throw ex;
    }
  }

  @SneakyThrows
  @Override
  public void setInventoryDataFormat(TagField[] fields) {
    try {
      RfidUtils.CUSTOM_INVDATA data = new RfidUtils.CUSTOM_INVDATA();
      // A null or empty input is sent as a zero count with an empty pids array rather than being
      // rejected.
      if (fields == null || fields.length == 0) {
        data.number = 0;
        data.pids = new short[0];
      } else {
        // The length is narrowed to short, so more than 32767 fields would wrap to a negative
        // count and the array allocation below would throw.
        data.number = (short)fields.length;
        data.pids = new short[data.number];
        for (int i = 0; i < data.number; i++) {
          // Each field's code is narrowed to short to fit the pids array.
          data.pids[i] = (short)fields[i].getCode();
        }
      }
      RfidUtils.rfidSetCustomInvData(handle, data);
      Logger.i(tag, "INFO. setInventoryDataFormat() - Set %d inventory data formats", data.number);
    } catch (RfidUtils.RfidUtilsException e) {
      ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
      Logger.e(tag, ex, "ERROR. setInventoryDataFormat() - Failed to set inventory data format [%s]", ex.getCode());
      throw ex;
    }
  }

  @SneakyThrows
  @Override
  public int getAmbientTemperatureProtection() {
    try {
      int temperature = RfidUtils.rfidGetAmbientTempProtection(handle);
      if (temperature > 850) {
        // Default temperature is 85 degree Celsius.
        Logger.d(tag, "DEBUG. getAmbientTemperatureProtection() - Ambient temperature protection is set to 85 degrees Celsius (default)");
        temperature = 85;
        // The setter stores 850, so the next read takes the normal path. A ReaderException from
        // the setter is not caught by the catch below and propagates unchanged.
        setAmbientTemperatureProtection(temperature);
      } else {
        temperature = temperature / 10;
      }
      return temperature;
    } catch (RfidUtils.RfidUtilsException e) {
      ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
      Logger.e(tag, ex, "ERROR. getAmbientTemperatureProtection() - Failed to get ambient temperature protection [%s]", ex.getCode());
      throw ex;
    }
  }

  @SneakyThrows
  @Override
  public void setAmbientTemperatureProtection(int celsiusDegrees) {
    // Accepts 0 to 85 inclusive. The value is sent in tenths, so 85 becomes 850, exactly the
    // largest reading the getter divides rather than resets.
    if (celsiusDegrees < 0 || celsiusDegrees > 85) {
      throw new ReaderException(ErrorCode.InvalidParameter, "Temperature must be between 0 and 85 degrees Celsius");
    }
    try {
      RfidUtils.rfidSetAmbientTempProtection(handle, celsiusDegrees * 10);
    } catch (RfidUtils.RfidUtilsException e) {
      ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
      Logger.e(tag, ex, "ERROR. setAmbientTemperatureProtection() - Failed to set ambient temperature protection [%s]", ex.getCode());
      throw ex;
    }
  }

  @SneakyThrows
  @Override
  public int getPaTemperatureProtection() {
    try {
      int temperature = RfidUtils.rfidGetPATempProtection(handle);
      if (temperature > 850) {
        // Default is 85 degree Celsius.
        Logger.d(tag, "DEBUG. getPaTemperatureProtection() - PA temperature protection is set to 85 degrees Celsius (default)");
        temperature = 85;
        setPaTemperatureProtection(temperature);
      } else {
        temperature = temperature / 10;
      }
      return temperature;
    } catch (RfidUtils.RfidUtilsException e) {
      ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
      Logger.e(tag, ex, "ERROR. getPaTemperatureProtection() - Failed to get PA temperature protection [%s]", ex.getCode());
      throw ex;
    }
  }

  @SneakyThrows
  @Override
  public void setPaTemperatureProtection(int celsiusDegrees) {
    // Applies the same 0 to 85 range and times-ten scaling as the ambient setter.
    if (celsiusDegrees < 0 || celsiusDegrees > 85) {
      throw new ReaderException(ErrorCode.InvalidParameter, "Temperature must be between 0 and 85 degrees Celsius");
    }
    try {
      RfidUtils.rfidSetPATempProtection(handle, celsiusDegrees * 10);
    } catch (RfidUtils.RfidUtilsException e) {
      ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
      Logger.e(tag, ex, "ERROR. setPaTemperatureProtection() - Failed to set PA temperature protection [%s]", ex.getCode());
      throw ex;
    }
  }

  @SneakyThrows
  @Override
  public TriggerMode getTemperatureProtectionMode() {
    try {
      // The raw mode value from the radio is converted by TriggerMode.fromValue.
      return TriggerMode.fromValue(RfidUtils.rfidGetTempProtMode(handle));
    } catch (RfidUtils.RfidUtilsException e) {
      ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
      Logger.e(tag, ex, "ERROR. getTemperatureProtectionMode() - Failed to get temperature protection mode [%s]", ex.getCode());
      throw ex;
    }
  }

  @SneakyThrows
  @Override
  public void setTemperatureProtectionMode(TriggerMode mode) {
    // Null is rejected before the radio call; otherwise the mode's code is narrowed to short and
    // sent.
    if (mode == null) {
      throw new ReaderException(ErrorCode.InvalidParameter, "TemperatureProtectionMode cannot be null");
    }
    try {
      RfidUtils.rfidSetTempProtMode(handle, (short)mode.getCode());
    } catch (RfidUtils.RfidUtilsException e) {
      ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
      Logger.e(tag, ex, "ERROR. setTemperatureProtectionMode() - Failed to set temperature protection mode [%s]", ex.getCode());
      throw ex;
    }
  }
}
