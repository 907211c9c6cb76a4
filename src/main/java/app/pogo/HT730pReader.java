/*
 * Controls a UART-attached UHF RFID reader that is powered and clocked through PogoController, and
 * turns its transport callbacks into listener notifications. The constructor powers the module
 * off, reads the UART path and builds the transport. connectInternal powers the module on and
 * opens a native RfidUtils handle, first at 921600 baud, then in a 115200 pass that switches the
 * module to 921600, then at 921600 again. A Connected state starts the module, initializes the UHF
 * radio and launches the readerLoop worker thread. A Disconnected state stops that thread and
 * closes everything. rfidHandle is the shared link to the hardware: 0 means closed, and every
 * RfidUtils call except rfidOpen and setCustomTransport passes it.
 */
package app.pogo;

import device.MultiTransport;
import device.UartDevice;

import app.device.DeviceType;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.ReaderModel2;
import app.device.api.TagOperation;
import app.device.api.TransferProtocol;
import app.device.api.UpdateStatus;

import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;

import app.reader.service.ActionMapper;
import app.reader.service.AppInfo;

import rfid.reader.log.ApiUtils;
import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;

import app.reader.error.ReaderException;

import app.util.RadioUtils;

import app.engine.AntennaStatus;
import app.engine.LbtStatus;

import app.scanner.config.ReaderListener;

import app.device.types.DeviceEvent;
import app.device.types.KeyAction;
import app.device.types.KeyType;

import device2.Ht730pDevice;

import pogo.control.PogoController;

import reader.core.BaseReader;

import reader.uhf.Gen2UhfModule;

import types.ConnectionState;

import event.ProtocolEvent;

import event.EventType;

import android.content.Context;
import android.os.BaseBundle;

import com.drametix.rfidsdk.RfidUtils;

public class HT730pReader extends BaseReader implements ReaderListener {
   public final Context context;
   public String uartPath;
   /**
    * Starts at 921600 and is changed only by connectInternal, which sets 115200 for its middle
    * attempt and 921600 again before the third.
    */
   public int baudRate;
   /**
    * When true, onActionChanged drops Stop notifications; setSkipInventoryActionStop sets it.
    */
   public boolean skipInventoryActionStop;
   /**
    * 0 means no handle is open; openRfidHandle stores 0 rather than keeping a rejected result such
    * as -1.
    */
   public int rfidHandle = 0;
   /**
    * Runnable that runs on workerThread after a Connected state; it is given this reader.
    */
   public final ReaderBatteryTask readerLoop;
   /**
    * Set true before workerThread starts and cleared before that thread is joined on Disconnected.
    */
   public boolean running;
   public Thread workerThread;

   /**
    * Throws, after logging, if the power-off, the UART path lookup or transport creation fails;
    * the module object is built last because it takes the transport that createCommModule has just
    * made.
    */
   public HT730pReader(Context context) throws Exception {
      super(null);
      this.uartPath = "";
      this.baudRate = 921600;
      this.skipInventoryActionStop = false;
      this.tag = HT730pReader.class.getSimpleName();
      this.context = context;
      this.readerLoop = new ReaderBatteryTask(this);
      this.running = false;
      this.workerThread = null;

      try {
         // Powers off first, so the module stays off until connectInternal powers it on.
         this.powerCtrl(false);
         BaseBundle getUartPathData = PogoController.getInstance(this.context).getUartPath();
         // A nonzero errorCode in the bundle means failure, and errorMsg holds the reason.
         if (getUartPathData.getInt("errorCode") != 0) {
            Logger.e(this.tag, "Get UART path fail: " + getUartPathData.getString("errorMsg"));
            throw new Exception("Get UART path fail");
         }

         this.uartPath = getUartPathData.getString("UART");
         if (this.uartPath != null && this.uartPath.startsWith("ute://")) {
            this.uartPath = this.uartPath.substring(6);
         }

         this.createCommModule();
      } catch (Exception ex) {
         RadioUtils.logExceptionWithTag(ex, new StringBuilder("PogoCtrl exception: "), this.tag);
         throw ex;
      }

      this.module = new Ht730pDevice(this.transport, this);
   }

   @Override
   public synchronized boolean connect() {
      return this.connectInternal(true);
   }

   @Override
   public synchronized void disconnect() {
      if (this.module == null) {
         this.lastError = ErrorCode.InvalidModule;
         Logger.e(this.tag, "ERROR. disconnect() - Failed to invalid module object");
      } else if (this.disconnected) {
         Logger.i(this.tag, "INFO. disconnect() - Already disconnect!!!");
      } else if (this.rfidHandle == 0) {
         this.disconnected = true;
         Logger.i(this.tag, "INFO. disconnect()");
      } else {
         try {
            RfidUtils.rfidClose(this.rfidHandle);
            this.rfidHandle = 0;
            this.disconnected = true;
            Logger.i(this.tag, "INFO. disconnect()");
            // disconnected is set before Disconnected is published, so if onStateChanged runs from
            // here, its own disconnect() call takes the already-disconnected branch.
            this.transport.setState(ConnectionState.Disconnected, (Object)null);
         } catch (Exception ex) {
            Logger.e(this.tag, "ERROR. disconnect() exception - " + ex.getMessage());
         }
      }

      try {
         this.powerCtrl(false);
      } catch (Exception ex) {
         Logger.e(this.tag, "ERROR. disconnect() power off exception: " + ex.getMessage());
      }

   }

   @Override
   public boolean initReader() {
      Ht730pDevice target = (Ht730pDevice)this.module;

      try {
         this.allocateUhfWithOption(target.getModuleInfo(DeviceType.RFID_UHF), this.rfidHandle);
      } catch (ReaderException ex) {
         Logger.e(this.tag, ex, "ERROR. initReader() - Failed to get RFID UHF module");
         return false;
      }

      if (this.uhf != null) {
         if (!this.uhf.initModule()) {
            Logger.e(this.tag, "ERROR. initReader() - Failed to initialize RFID UTE module");
            return false;
         }

         try {
            this.version = this.uhf.getVersion();
         } catch (ReaderException ex) {
            RadioUtils.logErrorWithTag(ex, new StringBuilder("ERROR. initReader() - Failed to get firmware version: "), this.tag);
            return false;
         }

         try {
            // The serial number is read through the native handle, not through uhf; a library
            // error is mapped to a ReaderException for the log.
            this.serialNo = RfidUtils.rfidReadSerialNumber(this.rfidHandle);
         } catch (RfidUtils.RfidUtilsException ex) {
            ReaderException converted = new ReaderException(ResultMapper.valueOf(ex));
            Logger.e(this.tag, ex, "ERROR. initReader() - Failed to get serial no [%s]", new Object[]{converted});
            return false;
         }
      }

      return true;
   }

   /**
    * Powers the module on, waits 500 ms and opens a handle using the baud fallback below. notify
    * is true for connect() and false for Reconnect, which keeps the module object and uhf. Any
    * failure sets lastError to ConnectFail. The module is powered off again only when every
    * attempt returns false, not when an exception escapes.
    */
   public final boolean connectInternal(boolean notify) {
      // The module is replaced only when no handle is open and a Connected state will follow to
      // start it.
      synchronized(this){ 
         boolean flagConn = false;
         if (this.module == null) {
            this.lastError = ErrorCode.InvalidModule;
            Logger.e(this.tag, "ERROR. connect() - Failed to invalid module object");
         } else if (this.rfidHandle != 0) {
            Logger.i(this.tag, "connect() - Already connected");
            flagConn = true;
         } else {
            try {
               if (notify) {
                  this.module = new Ht730pDevice(this.transport, this);
                  this.transport.setState(ConnectionState.Connecting, (Object)null);
               }

               this.powerCtrl(true);
               AppInfo.sleep(500);
               Logger.d(this.tag, "try connect ht730p " + this.baudRate);
               flagConn = this.openRfidHandle(notify);
               // fall back to 115200 baud, then try 921600 once more
               if (!flagConn && this.baudRate == 921600) {
                  this.baudRate = 115200;
                  // The module is built from this.transport, so each new transport needs a new
                  // module object bound to it.
                  this.createCommModule();
                  this.module = new Ht730pDevice(this.transport, this);
                  Logger.d(this.tag, "retry connect ht730p " + this.baudRate);
                  flagConn = this.openRfidHandle(notify);
                  // openRfidHandle returns false on every path at 115200, so this branch runs
                  // whenever the 115200 attempt finishes, and the third attempt decides the
                  // result.
                  if (!flagConn) {
                     this.baudRate = 921600;
                     this.createCommModule();
                     this.module = new Ht730pDevice(this.transport, this);
                     Logger.d(this.tag, "final connect ht730p " + this.baudRate);
                     flagConn = this.openRfidHandle(notify);
                  }
               }

               if (!flagConn) {
                  this.lastError = ErrorCode.ConnectFail;
                  this.powerCtrl(false);
               }
            } catch (Exception ex) {
               this.lastError = ErrorCode.ConnectFail;
               Logger.e(this.tag, "ERROR. connect() exception - " + ex.getMessage());
            }
         }
         return flagConn;
      }
   }

   /**
    * Replaces this.transport with a UART transport at the current uartPath and baudRate and
    * registers this reader as its state listener. The constructor and connectInternal build a new
    * module after each call, because the module takes the transport it is built with.
    */
   public final void createCommModule() {
      ReaderModel2 modelName = ReaderModel2.HT730P;
      this.transport = new UartDevice(modelName, this.uartPath, this.baudRate);
      this.transport.setDeviceName(modelName.toString());
      this.transport.setStateListener(this);
   }

   @Override
   public void onActionChanged(ErrorCode ecode, ReaderCommand action, Object data) {
      this.errorCount = 0;
      this.lastActivityTime = System.currentTimeMillis();
      if (this.skipInventoryActionStop && action == ReaderCommand.Stop) {
         Logger.d(this.tag, "skip triggerActionChangedEvent " + action);
      } else {
         this.action = ActionMapper.getAction(action);
         this.notifyActionChanged(ecode, this.action, data);
      }

      if (ecode == ErrorCode.NoError && action == ReaderCommand.DefaultParameter && this.uhf != null) {
         this.uhf.stop();
      }

      Logger.i(this.tag, "EVENT. onActionChanged([%s], %s)", new Object[]{ecode, action});
   }

   @Override
   public void onBatteryState(int batteryLevel, Object data) {
      this.notifyBatteryState(batteryLevel, data);
      Logger.i(this.tag, "EVENT. onBatteryState(%d)", new Object[]{batteryLevel});
   }

   @Override
   public void onEngineReadyEvent(boolean flagReady, Object data) {
   }

   @Override
   public void onEvent(EventType event, Object data) {
      switch (event) {
         case TagInfo:
         case AccessResult:
         case ChangeDutyCycle:
            // uhf gets each event before listeners do, and ChangeDutyCycle reaches only uhf.
            if (this.uhf != null) {
               this.uhf.pumpEvent(event, data);
            }
            if (event == EventType.TagInfo) {
               TagExtParam inventoryInfo = (TagExtParam)data;
               this.notifyReadTag(this.uhf, inventoryInfo);
            } else if (event == EventType.AccessResult) {
               TagAccessResult accessResult = (TagAccessResult)data;
               this.notifyAccessResult(this.uhf, accessResult);
            }
            break;
         case LBTStatus:
            LbtStatus lbtStatus = (LbtStatus)data;
            this.listeners.generateLBTStatusEvent(this, lbtStatus, null);
            break;
         case AntennaBeginEnd:
            AntennaStatus antennaStatus = (AntennaStatus)data;
            this.listeners.generateAntennaStatusEvent(this, antennaStatus, null);
            break;
         case DeviceDisconnected:
            Logger.i(this.tag, "onEvent(): disconnect with firmware update");
            this.disconnect();
            break;
         // Closes the handle and powers off, logging errors instead of throwing them, then calls
         // connectInternal(false). No Connected state is published from there, so the module is
         // not restarted, and the new handle is handed to the existing uhf instead.
         case Reconnect:
            Logger.w(this.tag, "onEvent() Reconnect need edit");
            Logger.d(this.tag, "reconnect()");

            try {
               RfidUtils.rfidClose(this.rfidHandle);
            } catch (Exception ex) {
               RadioUtils.logExceptionWithTag(ex, new StringBuilder("ERROR. reconnect() rfidClose exception - "), this.tag);
            }

            // Cleared even if rfidClose threw, so connectInternal below does not take its
            // already-connected branch.
            this.rfidHandle = 0;
            this.disconnected = true;

            try {
               this.powerCtrl(false);
               // Adds a 200 ms pause between this power-off and the power-on inside
               // connectInternal.
               AppInfo.sleep(200);
            } catch (Exception ex) {
               RadioUtils.logExceptionWithTag(ex, new StringBuilder("ERROR. reconnect() power off exception: "), this.tag);
            }

            if (this.connectInternal(false)) {
               // The existing uhf object works with the reopened hardware through the new handle.
               if (this.uhf != null) {
                  ((Gen2UhfModule)this.uhf).updateHandle(this.rfidHandle);
               }
            } else {
               Logger.e(this.tag, "ERROR. Failed to connect");
               this.disconnect();
            }

            // RecoverSetting is sent whether or not the reconnect succeeded.
            if (this.uhf != null) {
               this.uhf.pumpEvent(EventType.RecoverSetting, (Object)null);
            }
            break;
         default:
            Logger.e(this.tag, "onEvent(): Unknown event : %s", new Object[]{event.toString()});           
      }

   }

   @Override
   public void onFirmwareUpdate(UpdateStatus updateStatus, int errorCode, Object data) {
      this.errorCount = 0;
      this.lastActivityTime = System.currentTimeMillis();
      this.notifyFirmwareUpdateStatus(updateStatus, errorCode, data);
      Logger.i(this.tag, "EVENT. onFirmwareUpdate(%s, %d)", new Object[]{updateStatus, errorCode});
   }

   @Override
   public void onKeyEvent(KeyType keyType, KeyAction keyAction, Object data) {
      this.notifyKeyChanged(keyType, keyAction, data);
      Logger.i(this.tag, "EVENT. onKeyEvent(%s, %s)", new Object[]{keyType, keyAction});
   }

   @Override
   public void onNotificationState(DeviceEvent notiEvent, Object data) {
      this.errorCount = 0;
      this.lastActivityTime = System.currentTimeMillis();
      this.notifyNotificationState(notiEvent, data);
      Logger.i(this.tag, "EVENT. onReaderNotificationState(%s)", new Object[]{notiEvent});
   }

   @Override
   public void onStateChanged(ConnectionState state, Object data) {
      switch (state) {
         case Connected:
            boolean moduleStart = this.module.start();
            if (!moduleStart) {
               Logger.e(this.tag, "ERROR. onStateChanged(%s) - Failed to start module", new Object[]{state});
               this.disconnect();
               return;
            }

            boolean initSuccess = this.initReader();
            if (!initSuccess) {
               Logger.e(this.tag, "ERROR. onStateChanged(%s) - Failed to initialize reader", new Object[]{state});
               this.disconnect();
               return;
            }

            this.errorCount = 0;
            this.lastActivityTime = System.currentTimeMillis();
            this.running = true;
            this.workerThread = new Thread(this.readerLoop);
            this.workerThread.start();
            break;
         case Disconnected:
            // running is cleared before the join, which has no timeout. An interrupt during the
            // join is ignored, and the thread reference is dropped anyway.
            this.running = false;
            if (this.workerThread != null && this.workerThread.isAlive()) {
               try {
                  this.workerThread.join();
               } catch (InterruptedException ignored) {
               }
            }

            this.workerThread = null;
            this.module.stop();
            // action is set to Stop without any onActionChanged notification.
            this.action = TagOperation.Stop;
            this.disconnect();
            break;
      }

      this.notifyStateChanged(state, data);
      Logger.i(this.tag, "EVENT. onStateChanged(%s)", new Object[]{state});
   }

   @Override
   public void onTemperatureState(double degree, Object data) {
      this.errorCount = 0;
      this.lastActivityTime = System.currentTimeMillis();
      this.notifyTemperatureState(degree, data);
      Logger.i(this.tag, "EVENT. onTemperatureState(%f)", new Object[]{degree});
   }

   /**
    * Accepts a handle only when it is neither 0 nor -1. At 921600 it reads the model name as a
    * check, marks the reader connected and passes the handle on through an RFIDHandle event. A
    * handle that fails its check is closed, and false is returned for every failure.
    */
   public final boolean openRfidHandle(boolean isAutoConn) {
      // The library's transport is set again before each open.
      RfidUtils.setCustomTransport(MultiTransport.getInstance(this.context));

      try {
         this.rfidHandle = RfidUtils.rfidOpen(this.uartPath, this.baudRate);
         if (this.rfidHandle != 0 && this.rfidHandle != -1) {
            try {
               // at 115200 the module is switched to 921600 and the caller reconnects
               if (this.baudRate == 115200) {
                  RfidUtils.rfidSetUartBaudRate(this.rfidHandle, 921600L);
                  RfidUtils.rfidClose(this.rfidHandle);
                  this.rfidHandle = 0;
                  return false;
               } else {
                  // The model name returned here is not kept; a failure closes the handle and
                  // fails the open.
                  RfidUtils.rfidReadModelName(this.rfidHandle);
                  this.disconnected = false;
                  Logger.i(this.tag, "INFO. connect()");
                  // Reconnect passes false, so no Connected state is published from here.
                  if (isAutoConn) {
                     this.transport.setState(ConnectionState.Connected, (Object)null);
                  }

                  // The protocol and the module both receive the new handle through this event.
                  ProtocolEvent event = new ProtocolEvent(EventType.RFIDHandle, this.rfidHandle);
                  this.getProtocol().pumpEvent(event);
                  this.module.pumpEvent(event);
                  return true;
               }
            } catch (RfidUtils.RfidUtilsException ex) {
               RfidUtils.rfidClose(this.rfidHandle);
               this.rfidHandle = 0;
               Logger.e(this.tag, "ERROR. connect() rfidReadModelName Failed (%s)", new Object[]{ex.getMessage()});
               return false;
            }
         } else {
            this.lastError = ErrorCode.ConnectFail;
            Logger.e(this.tag, "ERROR. connect() - RFIDRadioOpen Failed (%d)", new Object[]{this.rfidHandle});
            this.rfidHandle = 0;
            return false;
         }
      } catch (RfidUtils.RfidUtilsException ex) {
         Logger.e(this.tag, "ERROR. connect() rfidOpen Failed (%s)", new Object[]{ex.getMessage()});
         return false;
      }
   }

   /**
    * Power-on enables module power, then the UART clock, and power-off reverses that order, clock
    * first. Each PogoController step is checked through its errorCode. The first failure throws
    * and skips the remaining step, so a failed clock-off leaves module power on. Exceptions are
    * logged and rethrown to the caller.
    */
   public void powerCtrl(boolean isOnOff) throws Exception {
      String msg = "";
      String clockMsg = "";

      try {
         if (isOnOff) {
            msg = "RFID module power on";
            clockMsg = "RFID UART clock on";
         } else {
            msg = "RFID module power off";
            clockMsg = "RFID UART clock off";
         }

         PogoController pc = PogoController.getInstance(this.context);
         BaseBundle result;
         if (isOnOff) {
            result = pc.powerOn();
            if (result.getInt("errorCode") != 0) {
               Logger.e(this.tag, "%s fail: %s", new Object[]{msg, result.getString("errorMsg")});
               throw new Exception(msg + " fail");
            }

            Logger.i(this.tag, "[Info] %s", new Object[]{msg});
            result = pc.clockOn();
            if (result.getInt("errorCode") != 0) {
               Logger.e(this.tag, "%s fail: %s", new Object[]{clockMsg, result.getString("errorMsg")});
               throw new Exception(clockMsg + " fail");
            }

            Logger.i(this.tag, "[Info] %s", new Object[]{clockMsg});
         } else {
            result = pc.clockOff();
            if (result.getInt("errorCode") != 0) {
               Logger.e(this.tag, "%s fail: %s", new Object[]{clockMsg, result.getString("errorMsg")});
               throw new Exception(clockMsg + " fail");
            }

            Logger.i(this.tag, "[Info] %s", new Object[]{clockMsg});
            result = pc.powerOff();
            if (result.getInt("errorCode") != 0) {
               Logger.e(this.tag, "%s fail: %s", new Object[]{msg, result.getString("errorMsg")});
               throw new Exception(msg + " fail");
            }

            Logger.i(this.tag, "[Info] %s", new Object[]{msg});
         }
      } catch (Exception ex) {
         Logger.e(this.tag, "powerCtrl() exception: %s", new Object[]{ex.getMessage()});
         throw ex;
      }
   }

   public void setSkipInventoryActionStop(boolean skip) {
      Logger.d(this.tag, "set skipInventoryActionStop: " + skip);
      this.skipInventoryActionStop = skip;
   }

   /**
    * Sends the whole array as one firmware chunk while holding the uhf lock. On a library failure
    * it maps the error to a ReaderException, stores it as lastError, runs checkError, logs it and
    * throws it. On success it calls resetError.
    */
   public void sendFwFileData(byte[] data) {
      try {
         this.assertAction();
         synchronized(uhf){
            try {
               RfidUtils.rfidSendFwFileData(this.rfidHandle, data, data.length);
            } catch (RfidUtils.RfidUtilsException ex) {
               ReaderException rex = new ReaderException(ResultMapper.valueOf(ex));
               this.setLastError(rex.getCode());
               this.checkError();
               Logger.e(this.tag, rex, "ERROR. sendFwFileData() - Failed to send firmware file [%s]", new Object[]{this.getLastError()});
               throw rex;
            }
   
            this.resetError();
         }
         // The log takes at most the first 5 characters of the raw string.
         String rawData = ApiUtils.toRawString(data);
         Logger.i(this.tag, "INFO. sendFwFileData(%s......) ", new Object[]{rawData.substring(0, Math.min(5, rawData.length()))});
      } catch (Throwable thrown) {
         // A ReaderException or any other Throwable passes through unchanged and undeclared.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Gives the module the firmware file path and size, with the same locking and error handling as
    * sendFwFileData.
    */
   public void startFwFileTransfer(String filePath, long fileSize) {
      try {
         this.assertAction();
         synchronized(uhf){
            try {
               RfidUtils.rfidStartFwFileTransfer(rfidHandle, filePath, fileSize);
            } catch (RfidUtils.RfidUtilsException ex) {  
               ReaderException rex = new ReaderException(ResultMapper.valueOf(ex));
               this.setLastError(rex.getCode());
               this.checkError();
               Logger.e(this.tag, rex, "ERROR. startFwFileTransfer(%s, %d) - Failed to set firmware file [%s]", new Object[]{filePath, fileSize, this.getLastError()});
               throw rex;
            }
      
            this.resetError();
         }
         Logger.i(this.tag, "INFO. startFwFileTransfer(%s, %d) ", new Object[]{filePath, fileSize});
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public void startFwUpdate(TransferProtocol protocol) {
      try {
         this.assertAction();
         // YModem is refused before the lock is taken or the module is contacted; any other
         // protocol is sent as its code narrowed to a short.
         if (protocol == TransferProtocol.YModem) {
            throw new ReaderException(ErrorCode.NotSupported, "YModem firmware update is not supported in HT730pReader");
         }
         synchronized(uhf){
            try {
               RfidUtils.rfidStartFwUpdate(rfidHandle, (short)protocol.getCode());
            } catch (RfidUtils.RfidUtilsException ex) {
               ReaderException rex = new ReaderException(ResultMapper.valueOf(ex));
               this.setLastError(rex.getCode());
               this.checkError();
               Logger.e(this.tag, rex, "ERROR. startFwUpdate(%s) - Failed to start firmware update [%s]", new Object[]{protocol, this.getLastError()});
               throw rex;
            }
   
            this.resetError();
         }
         Logger.i(this.tag, "INFO. startFwUpdate(%s) ", new Object[]{protocol});
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The RuntimeException return type lets callers write throw sneakyThrow(...); the method
      // itself never returns normally.
      throw (T) thrown;
   }
}
