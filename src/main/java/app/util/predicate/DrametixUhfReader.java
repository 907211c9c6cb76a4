/*
 * Drives an 18K6C RFID reader module through RfidApi for the AbstractReader framework. initModule
 * reads the module's settings into cached structures (Q parameters, tag group, antenna port
 * config); each setter then changes the cache, sends it to the module, and rolls the cache back if
 * the send fails. Inventory runs on InventoryThread, which repeats the inventory call until
 * stopAction sets stopped or the inventory ends on its own outside continuous mode, while tag
 * operations run on the caller's thread. Each module command gets a PacketCallback that parses the
 * packet stream into TagInfo and AccessResult protocol events, and pumpEvent forwards those event
 * types to the listener. In Optimized power mode, ChangeDutyCycle events pick a level from RSSI
 * and the thread writes matching inventory and idle times between passes.
 */
package app.util.predicate;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.ReaderModel;
import app.device.api.ReaderModel2;
import app.device.api.TagOperation;

import app.reader.error.ReaderException;

import event.EventType;
import rfid.reader.api.ReaderInterface;
import event.ProtocolEvent;

import app.scanner.config.ReaderDevice;

import app.util.RadioUtils;

import app.device.types.DeviceEvent;

import app.reader.service.AppInfo;

import reader.settings.BackscatterFrequency;
import reader.settings.ErrorReportMode;
import reader.settings.InterfaceType;
import reader.settings.InventoryTarget;
import reader.settings.StopAction;
import reader.settings.LockAction;
import reader.settings.MemoryBank;
import reader.settings.PollMode;
import reader.settings.PowerMode;
import reader.settings.QMode;
import reader.settings.RegionCode;
import reader.settings.RepeatMode;
import reader.settings.RfCode;
import reader.settings.SampleRate;
import reader.settings.SaveMode;
import reader.settings.ScanMode;
import reader.settings.SelectionMode;
import reader.settings.Session;
import reader.settings.TagEncoding;

import rfid.config.AuthenticateParam;
import rfid.config.BlockPermaLockParam;
import rfid.config.CwParms;
import rfid.config.Gen2XScanIdSetting;
import rfid.config.Gen2XScanSetting;
import rfid.config.LockParam;
import rfid.config.LockSetting;
import rfid.config.MarginReadParam;
import rfid.config.RadioChannels;
import rfid.config.RfidConfig;
import rfid.config.SelectMask;
import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;
import rfid.config.TxRandomDataParam;

import rfid.reader.log.ApiUtils;
import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;
import rfid.reader.log.StringUtils;

import rfid.reader.protocol.NotificationEventArgs;

import rfid.reader.protocol2.Transport;

import rfid.reader2.AbstractReader;

import android.os.Bundle;
import android.util.Pair;

import com.drametix.lib.reader.params.DutyCycle;
import com.drametix.rfid.RfidApi;
import com.drametix.rfid.RfidApi.Rfid18K6CCommonParms;
import com.drametix.rfid.RfidApi.Rfid18K6CSelectAction;
import com.drametix.rfid.RfidApi.Rfid18K6CSelectCriteria;
import com.drametix.rfid.RfidApi.Rfid18K6CSelectCriterion;
import com.drametix.rfid.RfidApi.Rfid18K6CSelectMask;
import com.drametix.rfid.RfidApi.Rfid18K6CSingulationDynamicQParms;
import com.drametix.rfid.RfidApi.Rfid18K6CSingulationFixedQParms;
import com.drametix.rfid.RfidApi.Rfid18K6CTagGroup;
import com.drametix.rfid.RfidApi.Rfid18K6CWriteParms;
import com.drametix.rfid.RfidApi.Rfid18K6CWriteSequentialCmdParms;
import com.drametix.rfid.RfidApi.RfidAntennaPortConfig;
import com.drametix.rfid.RfidApi.RfidApiException;
import com.drametix.rfid.RfidApi.RfidImpinjExtensions;
import com.drametix.rfid.RfidPackets;

import lombok.SneakyThrows;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Time settings are kept twice. antennaPortConfig.dwellTime and idleTime hold the values the user
 * configured, while inventoryTime and idleTimeBackup hold what was last written to the module; the
 * two differ while a duty-cycle level other than 1 is applied. In the same way, dutyCycleLevel is
 * the level the latest RSSI asks for and savedDutyCycleLevel is the level whose times are in
 * effect. Code that reads timing must pick the right member of each pair.
 */
public class DrametixUhfReader extends AbstractReader {

    /**
     * Cached singulation algorithm. recoverySetting writes it back and setConfig compares against
     * it to skip an unchanged write, so it must follow every successful setAlgorithmType.
     */
    public QMode algorithmType;
    /**
     * Cached dynamic Q parameters, which are algorithm index 1 in the RfidApi calls. The setters
     * keep minQValue ≤ startQValue ≤ maxQValue by widening the range, and they mirror startQValue
     * into fixedQParams.qValue.
     */
    public RfidApi.Rfid18K6CSingulationDynamicQParms dynamicQParams;
    /**
     * Cached fixed Q parameters, which are algorithm index 0. Its qValue and toggleTarget follow
     * the dynamic set, and initModule clears repeatUntilNoTags in this cache before the first
     * write.
     */
    public RfidApi.Rfid18K6CSingulationFixedQParms fixedQParams;
    /**
     * Cached query tag group. RFID18K6CSetQueryTagGroup sends the whole struct, so each setter
     * changes one field, sends the struct, and restores that field on failure.
     */
    public RfidApi.Rfid18K6CTagGroup tagGroup;
    /**
     * Cached configuration of antenna port 0. powerLevel is in tenths (setPower(30) stores 300).
     * dwellTime holds the configured inventory time; the duty-cycle writers place their own value
     * there only for the length of the module call.
     */
    public RfidApi.RfidAntennaPortConfig antennaPortConfig;
    /**
     * True when the module's operation mode is 0. InventoryThread uses it to decide whether an
     * unexpected end is recovered and restarted, or whether it ends the action.
     */
    public boolean continuousMode;
    /**
     * Configured idle time. initModule clamps it to 0..500 and setIdleTime checks that range.
     * Duty-cycle writes leave it unchanged.
     */
    public int idleTime;

    /**
     * stopAction sets this before it cancels the radio operation, and an InventoryThread clears it
     * when it starts. The thread checks it after each inventory call returns, to tell a requested
     * stop from an unexpected end.
     */
    public boolean stopped = false;
    /**
     * Handshake for the Reconnect path. InventoryThread clears it and raises Reconnect, pumpEvent
     * clears it again and runs recoverySetting, and recoverySetting sets it when it finishes,
     * whether or not its writes succeeded.
     */
    public boolean recoveryDone = false;

    /**
     * Cached link profile. checkModuleProfile limits it to validProfileIds, and recoverySetting
     * writes it back.
     */
    public int moduleProfile;
    /**
     * Link profile ids accepted by checkModuleProfile, and so by setModuleProfile and setConfig.
     */
    public static final int[] validProfileIds = {0, 1, 2, 3};
    /**
     * Module handle passed to every RfidApi call; updateHandle replaces it.
     */
    public int handle;
    /**
     * Normal turns off duty-cycle adaptation. computeDutyCycle then returns the configured times,
     * ChangeDutyCycle events are ignored, and callbackFunc returns 0.
     */
    public ScanMode powerMode = ScanMode.Optimized;

    /**
     * Level whose times InventoryThread wrote last. A value of 1 means the configured times are in
     * effect, and recoverySetting uses this to choose between the configured values and the
     * written ones.
     */
    public int savedDutyCycleLevel = 1;

    /**
     * Chooses the level ladder in the ChangeDutyCycle handler: HT730 uses levels 17 down to 14,
     * and any other model uses 9 down to 6 or 13 down to 10 depending on power, each falling back
     * to level 1. The constructor replaces this default with the device's reported type.
     */
    public ReaderModel2 deviceType = ReaderModel2.RG768;

    /**
     * Idle time last written to the module, by setIdleTime or by setIdleTimeEx for a duty cycle.
     * The duty checks in setInventoryTime and setPower divide by it, and recoverySetting writes it
     * back when the saved level is not 1.
     */
    public int idleTimeBackup;

    /**
     * Inventory time last written to the module. It can be a duty-cycle value that differs from
     * antennaPortConfig.dwellTime. setIdleTime and setPower use it in their duty checks. It is 0
     * until the first write.
     */
    public int inventoryTime;
    /**
     * Level asked for by the latest ChangeDutyCycle event. callbackFunc and InventoryThread
     * compare it with savedDutyCycleLevel to decide when to rewrite the times.
     */
    public int dutyCycleLevel = 1;

    /**
     * Registers RM100 as the model with the base class and fills masks with maxMaskCount (2)
     * default select masks keyed 0 and 1, so setSelectMask has entries to scan. It then takes the
     * device type from the status object.
     */
    public DrametixUhfReader(ReaderDevice _status, Transport _protocol, ReaderInterface _listener, int _handle){
        super(_status, ReaderModel.RM100, _protocol, _listener);
        logTag = DrametixUhfReader.class.getSimpleName();
        this.handle = _handle;

        maxMaskCount = 2;
        for (int i=0; i<maxMaskCount; i++){
            masks.put(i, initSelectMask6cParam());
        }

        deviceType = _status.getDeviceType();
    }

    /**
     * Only the handle changes. Nothing cached is re-sent to the module behind the new handle until
     * a setter or recoverySetting writes it.
     */
    public void updateHandle(int _handle){
        handle = _handle;
    }

    /**
     * Parses the packets RfidApi delivers during one module command. Each command gets a new
     * instance, so commandCode, epc and lastResult carry state only between packets of that
     * command. A tag access packet builds lastResult, and the command end packet that follows
     * raises it as an AccessResult event. The action given at construction settles command codes
     * that the packets leave open.
     */
    public class PacketCallback extends RfidApi.RfidPacketCallback{
        /**
         * Starts as UnknownError. Each tag access packet sets it from the backscatter or MAC error
         * code, except that an unlisted MAC code leaves the previous value in place.
         */
        public ErrorCode lastError = ErrorCode.UnknownError;

        public final TagOperation action;
        public final AbstractReader reader;
        public final MemoryBank memoryBank;

        /**
         * Command code from the latest command begin packet, e.g. 15 for inventory or 16 for read.
         * The command end handling and the inventory TagInfo filter both test it.
         */
        public int commandCode;
        /**
         * Only inventory packets in this callback set it. Access results built from tag access
         * packets copy it, so it stays null unless an inventory packet arrived first on the same
         * instance.
         */
        public byte[] epc;
        /**
         * Result of the latest tag access packet, or the NoTagReply result made at command end
         * when no such packet arrived.
         */
        public TagAccessResult lastResult;

        public PacketCallback(Object _parent, AbstractReader _reader, TagOperation _action, MemoryBank _memoryBank){
            super(_parent);
            this.reader = _reader;
            this.action = _action;
            this.memoryBank = _memoryBank;
        }

        /**
         * Walks the buffer one packet at a time. Each pass reads the common header, dispatches on
         * the packet type, then drops pkt_len*4+8 bytes from the front, until nothing is left. In
         * Normal power mode it returns 0. Otherwise it returns 1 when the level asked for differs
         * from the applied one; InventoryThread checks the same difference once the inventory call
         * returns.
         */
        @Override
        public int callbackFunc(int _count, byte[] _data) {
            Logger.i(logTag, 7, "+++Info PacketCallback.callbackFunc()");

            // Works on a copy because the loop replaces the array with shorter slices as it
            // consumes packets.
            byte[] bytes = Arrays.copyOf(_data, _data.length);
            int packet_length, packetType;

            while (bytes.length > 0){
                RfidPackets.RfidPacketCommon packet = new RfidPackets.RfidPacketCommon(ByteBuffer.wrap(bytes));
                packet_length = ApiUtils.MacToHost16(packet.pkt_type);

                packet = new RfidPackets.RfidPacketCommon(ByteBuffer.wrap(bytes));
                packetType = ApiUtils.MacToHost16(packet.pkt_type);

                // Types 0, 1, 5 and 6 are handled, which the default branch names as command
                // begin, command end, inventory and tag access. Every other type is only logged.
                switch (packetType){
                    case 0: {
                        RfidPackets.RfidPacketCommandBegin commandBegin = new RfidPackets.RfidPacketCommandBegin(ByteBuffer.wrap(bytes));
                        // Stored in the field rather than a local because later packets of the
                        // same command, such as command end and inventory, need it. The switch
                        // below only logs the command name.
                        commandCode = ApiUtils.MacToHost32(commandBegin.command);
                        switch (commandCode){
                            case 15: {
                                Logger.d(logTag, "RFID_PACKET_TYPE_COMMAND_BEGIN: %s", "Inventory");
                                break;
                            }
                            case 16:{
                                Logger.d(logTag, "RFID_PACKET_TYPE_COMMAND_BEGIN: %s", "Read");
                                break;
                            }
                            case 17:{
                                Logger.d(logTag, "RFID_PACKET_TYPE_COMMAND_BEGIN: %s", "Write");
                                break;
                            }
                            case 18: {
                                Logger.d(logTag, "RFID_PACKET_TYPE_COMMAND_BEGIN: %s", "Lock");
                                break;
                            }
                            case 19:{
                                Logger.d(logTag, "RFID_PACKET_TYPE_COMMAND_BEGIN: %s", "Kill");
                                break;
                            }
                            case 30:{
                                Logger.d(logTag, "RFID_PACKET_TYPE_COMMAND_BEGIN: %s", "BlockErase");
                                break;
                            }
                            case 31:{
                                Logger.d(logTag, "RFID_PACKET_TYPE_COMMAND_BEGIN: %s", "BlockWrite");
                                break;
                            }
                            case 35:{
                                Logger.d(logTag, "RFID_PACKET_TYPE_COMMAND_BEGIN: %s", "QT");
                                break;
                            }
                            case 47:{
                                Logger.d(logTag, "RFID_PACKET_TYPE_COMMAND_BEGIN: %s", "Untraceable");
                                break;
                            }
                            default:
                                Logger.d(logTag, "RFID_PACKET_TYPE_COMMAND_BEGIN: %s", String.format("Unknown (%d)", commandCode));
                                break;
                        }
                        break;
                    }
                    case 1: {
                        //- Read, write, lock, kill and block write commands report their result when they end;
                        // without a tag access packet the result is a missing tag reply.
                        int endedCommand = commandCode;
                        // Applies to codes 16 through 19 and 31. When a tag access packet came,
                        // the result raised is its lastResult. Only when none came is a NoTagReply
                        // result built, with the command taken from the code.
                        if (endedCommand == 31 || (endedCommand >= 16 && endedCommand <= 19)) {
                            if (lastResult == null) {
                                ReaderCommand endCommand;
                                switch (endedCommand) {
                                    case 30:
                                        endCommand = ReaderCommand.BlockErase;
                                        break;
                                    case 31:
                                        endCommand = ReaderCommand.BlockWrite;
                                        break;
                                    case 15:
                                        endCommand = ReaderCommand.Inventory;
                                        break;
                                    case 16:
                                        endCommand = ReaderCommand.ReadMemory;
                                        break;
                                    case 17:
                                        endCommand = ReaderCommand.WriteMemory;
                                        break;
                                    case 18:
                                        endCommand = ReaderCommand.Lock;
                                        break;
                                    case 19:
                                        endCommand = ReaderCommand.Kill;
                                        break;
                                    default:
                                        Logger.e(logTag, "Unknown command (%d)", endedCommand);
                                        endCommand = null;
                                        break;
                                }
                                // A permanent lock goes out as the same lock command, so only the
                                // callback's action tells the two apart.
                                if (action == TagOperation.PermaLock)
                                    endCommand = ReaderCommand.PermaLock;
                                lastResult = new TagAccessResult(null, null, ErrorCode.NoTagReply, endCommand, memoryBank);
                            }
                            DrametixUhfReader.this.getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.AccessResult, lastResult));
                        }

                        // Every command end, including inventory, has its status word checked. A
                        // nonzero status is only logged and sent as a Log notification; it does
                        // not change the access result already raised above.
                        RfidPackets.RfidPacketCommandEnd commandEnd = new RfidPackets.RfidPacketCommandEnd(ByteBuffer.wrap(bytes));
                        int status = ApiUtils.MacToHost32(commandEnd.status);
                        if(status != 0){
                            String errorMsg = String.format("Command End with Status: 0x%X", status);
                            Logger.e(logTag, errorMsg);

                            NotificationEventArgs notificationEventArgs = new NotificationEventArgs(DeviceEvent.Log, errorMsg);
                            DrametixUhfReader.this.getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.Notification, notificationEventArgs));
                        }
                        break;
                    }
                    // Tag access packet: the reply to a tag operation. It settles the command, the
                    // error and, on success, the data, and it stores the result for the command
                    // end to raise.
                    case 6: {
                        RfidPackets.RfidPacket18K6CTagAccess tagAccess = new RfidPackets.RfidPacket18K6CTagAccess(ByteBuffer.wrap(bytes));
                        Logger.d(logTag, "RFID_PACKET_TYPE_18K6C_TAG_ACCESS: 0x%02X\n", tagAccess.command);

                        //- First, determine the command code.
                        ReaderCommand command = null;
                        switch (tagAccess.command){
                            case (byte) 0xC2:
                                command = ReaderCommand.ReadMemory;
                                break;
                            case (byte) 0xC3:
                                command = ReaderCommand.WriteMemory;
                                break;
                            case (byte) 0xC4:
                                command = ReaderCommand.Kill;
                                break;
                            case (byte) 0xC5:
                                command = ReaderCommand.Lock;
                                break;
                            case (byte) 0xC7:
                                command = ReaderCommand.BlockWrite;
                                break;
                            case (byte) 0xC8:
                                command = ReaderCommand.BlockErase;
                                break;
                            // 0xC6 does not name the operation, so the callback's action decides.
                            // An action other than the five listed leaves command null and is only
                            // logged.
                            case (byte) 0xC6:
                                if(action == TagOperation.ReadMemory6c)
                                    command = ReaderCommand.ReadMemory;
                                else if(action == TagOperation.WriteMemory6c)
                                    command = ReaderCommand.WriteMemory;
                                else if(action == TagOperation.Lock)
                                    command = ReaderCommand.Lock;
                                else if(action == TagOperation.PermaLock)
                                    command = ReaderCommand.PermaLock;
                                else if(action == TagOperation.Kill)
                                    command = ReaderCommand.Kill;
                                else
                                    Logger.e(logTag, "Get command type is Access in RFID_PACKET_TYPE_18K6C_TAG_ACCESS, _action is %s", action.toString());
                                break;
                            default:break;
                        }

                        //- Check for errors. Backscattered errors have precedence over mac protocol
                        // errors.
                        byte[] targetData = null;
                        if(RfidPackets.RFID_18K6C_TAG_ACCESS_BACKSCATTER_ERROR(tagAccess.flags)) {
                            switch (tagAccess.tag_error_code){
                                case 4:{
                                    lastError = ErrorCode.MemoryLocked;
                                    break;
                                }
                                case 11: {
                                    lastError = ErrorCode.InsufficientPower;
                                    break;
                                }
                                case 3:
                                case 15:{
                                    lastError = ErrorCode.NotSupported;
                                    break;
                                }
                                case 0:{
                                    lastError = ErrorCode.NoError;
                                    break;
                                }
                                // Backscattered codes that are not listed become UnknownError. An
                                // unlisted MAC error code further down instead leaves lastError
                                // unchanged.
                                default:
                                    lastError = ErrorCode.UnknownError;
                            }

                            Logger.e(logTag, "Tag backscattered error: 0x%02X\n", tagAccess.tag_error_code);
                        }else if(RfidPackets.RFID_18K6C_TAG_ACCESS_MAC_ERROR(tagAccess.flags)) {
                            // Reached only when no backscatter error is flagged. The protocol code
                            // is byte-swapped to host order before the lookup, while the log below
                            // prints the raw field.
                            switch (ApiUtils.MacToHost16(tagAccess.prot_error_code)){
                                case 0:{
                                    lastError = ErrorCode.NoError;
                                    break;
                                }
                                case 1:{
                                    lastError = ErrorCode.HandleMismatch;
                                    break;
                                }
                                case 2:{
                                    lastError = ErrorCode.CRCError;
                                    break;
                                }
                                case 3:{
                                    lastError = ErrorCode.NoTagReply;
                                    break;
                                }
                                case 4:{
                                    lastError = ErrorCode.InvalidPassword;
                                    break;
                                }
                                case 5:{
                                    lastError = ErrorCode.ZeroKillPassword;
                                    break;
                                }
                                case 6:{
                                    lastError = ErrorCode.TagLost;
                                    break;
                                }
                                case 7:{
                                    lastError = ErrorCode.CommandFormatError;
                                    break;
                                }
                                case 8:{
                                    lastError = ErrorCode.ReadCountInvalid;
                                    break;
                                }
                                case 9:{
                                    lastError = ErrorCode.OutOfRetries;
                                    break;
                                }
                                case 0xFFFF:{
                                    lastError = ErrorCode.OperationFailed;
                                    break;
                                }
                                default:
                                    break;
                            }
                            Logger.e(logTag, "Protocol access error: 0x%04X\n", tagAccess.prot_error_code);
                        }else {
                            // No error is flagged: data is kept for every command, but only reads
                            // get trimmed to their length.
                            lastError = ErrorCode.NoError;

                            //- If the command is a Read, extract the data, taking into account the
                            // padding.
                            if (command == ReaderCommand.ReadMemory) {
                                // The packet length counts 4-byte words, and 12 header bytes plus
                                // the flagged padding are taken off. E.g. pkt_len 6 with 2 padding
                                // bytes gives 6*4 - 12 - 2 = 10 data bytes.
                                packet_length = ApiUtils.MacToHost16(tagAccess.pkt_len)*4 - 12
                                        - RfidPackets.RFID_18K6C_TAG_ACCESS_PADDING_BYTES(tagAccess.flags);
                                // A length of zero or less keeps the whole data array rather than
                                // producing an empty one.
                                targetData = packet_length > 0 ? Arrays.copyOfRange(tagAccess.data, 0, packet_length) : tagAccess.data;
                            }else
                                targetData = tagAccess.data;
                            Logger.d(DrametixUhfReader.this.logTag, "Access Data: %s", ApiUtils.toRawString(targetData));
                        }

                        // Overrides whatever the command byte gave, because permanent locks travel
                        // as ordinary lock commands.
                        if(action == TagOperation.PermaLock){
                            command = ReaderCommand.PermaLock;
                        }

                        // Only stored here; the command end packet of the same command raises it.
                        // A later tag access packet that arrives before that end replaces it.
                        TagAccessResult result = new TagAccessResult(epc, targetData, lastError, command, memoryBank);
                        lastResult = result;

                        break;
                    }
                    // Inventory packet for one tag. The payload holds the PC, the EPC and, when
                    // flagged, extra bytes after the EPC.
                    case 5:{
                        RfidPackets.RfidPacket18K6CInventory tagInfo = new RfidPackets.RfidPacket18K6CInventory(ByteBuffer.wrap(bytes));
                        // Payload length is (pkt_len - 3) words of 4 bytes, minus the padding
                        // count held in the top two bits of the low flag byte. E.g. pkt_len 9 with
                        // flags 0x40 gives 24 - 1 = 23 bytes.
                        int dataLength = (ApiUtils.MacToHost16(packet.pkt_len)-3)*4;
                        dataLength -= (packet.flags & 0x000000FF)>>6;

                        int padBytes = 0;
                        // Flag bits 2–3 equal to 1 mean 12 extra bytes follow the EPC. They are
                        // split off into tid below and are excluded from the EPC length.
                        if((((packet.flags)>>2)&0x03) == 1)
                            padBytes = 12;
                        dataLength -= padBytes;

                        // The first two payload bytes are the PC, and the two bytes just before
                        // any extra bytes are left out. E.g. a payload length of 16 gives pc =
                        // bytes 0–1 and epc = bytes 2–13, which is 12 bytes.
                        epc = Arrays.copyOfRange(tagInfo.inv_data, 2, dataLength-2);

                        byte[] pc = Arrays.copyOfRange(tagInfo.inv_data, 0, 2);

                        // Read as a signed 16-bit value after byte-swapping, so raw values from
                        // 0x8000 up become negative.
                        short rssi = (short)ApiUtils.MacToHost16(tagInfo.rssi);
                        byte[] tid = null;
                        if(padBytes != 0)
                            tid = Arrays.copyOfRange(tagInfo.inv_data, dataLength, dataLength+padBytes);

                        // Only inventory-command packets on an inventory callback become TagInfo
                        // events. Inventory packets seen during other operations only set epc.
                        if(commandCode == 15 && action == TagOperation.Inventory6c){
                            TagExtParam param = new TagExtParam(epc, tid, pc, (short)0, 0, rssi, (short)0);
                            reader.getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.TagInfo, param));
                        }

                        break;
                    }
                    // Types without a handler are only logged by name, e.g. 9 as
                    // RFID_PACKET_18K6C_INVENTORY_ROUND_END and unlisted types as "Unknown packet:
                    // n". Parsing then continues with the next packet.
                    default: {
                        String failedDescription;

                        if (packetType == 4106) {
                            failedDescription = "RFID_PACKET_TYPE_TX_RANDOM_DATA_STATUS";
                        } else {
                            switch (packetType){
                                case 0:
                                    failedDescription = "RFID_PACKET_COMMAND_BEGIN";
                                    break;
                                case 1:
                                    failedDescription = "RFID_PACKET_COMMAND_END";
                                    break;
                                case 2:
                                    failedDescription = "RFID_PACKET_ANTENNA_CYCLE_BEGIN";
                                    break;
                                case 3:
                                    failedDescription = "RFID_PACKET_ANTENNA_BEGIN";
                                    break;
                                case 4:
                                    failedDescription = "RFID_PACKET_18K6C_INVENTORY_ROUND_BEGIN";
                                    break;
                                case 5:
                                    failedDescription = "RFID_PACKET_18K6C_INVENTORY";
                                    break;
                                case 6:
                                    failedDescription = "RFID_PACKET_TYPE_18K6C_TAG_ACCESS";
                                    break;
                                case 7:
                                    failedDescription = "RFID_PACKET_ANTENNA_CYCLE_END";
                                    break;
                                case 8:
                                    failedDescription = "RFID_PACKET_ANTENNA_END";
                                    break;
                                case 9:
                                    failedDescription = "RFID_PACKET_18K6C_INVENTORY_ROUND_END";
                                    break;
                                case 10:
                                    failedDescription = "RFID_PACKET_INVENTORY_CYCLE_BEGIN";
                                    break;
                                case 11:
                                    failedDescription = "RFID_PACKET_INVENTORY_CYCLE_END";
                                    break;
                                case 12:
                                    failedDescription = "RFID_PACKET_TYPE_CARRIER_INFO";
                                    break;
                                default:
                                    failedDescription = "Unknown packet: " + packetType;
                                    break;
                            }
                        }
                        Logger.e(logTag, "Packet type not handled - %s", failedDescription);
                        break;
                    }
                }

                //- Clear out the packet just parsed.
                packet_length = (ApiUtils.MacToHost16(packet.pkt_len)*4 + 8); //x pkt_len per 4 bytes
                // Each packet takes pkt_len*4+8 bytes, e.g. pkt_len 5 takes 28 bytes. If that
                // reaches or passes the end of the buffer the loop ends; otherwise the remainder
                // is parsed as the next packet.
                if(packet_length < bytes.length) {
                    Logger.d(DrametixUhfReader.this.logTag, "copyOfRange packetLength=%d ", packet_length);
                    bytes = Arrays.copyOfRange(bytes, packet_length, bytes.length);
                }else
                    bytes = new byte[0];
                // Pauses 1 ms after every packet, so a buffer holding n packets keeps the callback
                // busy for at least n milliseconds.
                AppInfo.sleep(1);
            }

            Logger.i(DrametixUhfReader.this.logTag, 7, "---Info PacketCallback.callbackFunc()");
            // Normal mode never asks for a duty-cycle change, whatever the two levels are.
            if(powerMode == ScanMode.Normal)
                return 0;
            int result = 0;
            // Signals that a ChangeDutyCycle event has moved the level asked for since
            // InventoryThread last applied one.
            if(dutyCycleLevel != savedDutyCycleLevel) {
                Logger.d(DrametixUhfReader.this.logTag, "PacketCallback return 1 for change duty cycle");
                result = 1;
            }
            return result;
        }
    }

    @Override
    public ScanMode getPowerMode() {
        return this.powerMode;
    }

    @Override
    public void setPowerMode(ScanMode mode){
        this.powerMode = mode;
    }

    /**
     * Brings the cache in line with the module and returns false at the first failure, except for
     * the reverse power threshold step. Order matters. The region is settled first, and every
     * cached struct is read before anything is written. Idle time is written before inventory time
     * so that idleTimeBackup is ready for setInventoryTime's duty check. setStartQ and
     * setInventoryTime then send the cleared repeatUntilNoTags and numberInventoryCycles fields.
     */
    public boolean initModule() {
        try {
            RegionCode currentRegion = getRegion();
            // getSKU also saves the SKU it finds, and setRegion below depends on that through
            // supportedGlobalBand.
            app.device.api.RegionCode sku = getSKU();

            //-
            if(currentRegion == RegionCode.Unknown){
                Logger.e(DrametixUhfReader.this.logTag, "Get unknown region");

                switch (sku){
                    case Unknown:
                        Logger.e(DrametixUhfReader.this.logTag, "Get unknown SKU, set to default region: " + RegionCode.USA);
                        // setRegion accepts only the saved SKU's band: save the SKU of the default region
                        saveSkuType(app.device.api.RegionCode.USJP);
                        setRegion(RegionCode.USA);
                        break;
                    case EU:
                        Logger.e(DrametixUhfReader.this.logTag, "Get EU SKU, set region: " + RegionCode.Europe);
                        setRegion(RegionCode.Europe);
                        break;
                    case USJP:
                        Logger.e(DrametixUhfReader.this.logTag, "Get US/JP SKU, set region: " + RegionCode.USA);
                        setRegion(RegionCode.USA);
                        break;
                }
            }
        }catch (ReaderException ex){
            Logger.e(logTag, ex, "ERROR. initModule() - Failed to initial region");
            return false;
        }

        try {
            // The Q sets, tag group and antenna config are read here once. After this they change
            // through the cache and the setters send these objects back whole; only getConfig
            // refreshes them from the module.
            dynamicQParams = (Rfid18K6CSingulationDynamicQParms)RfidApi.RFID18K6CGetSingulationAlgorithmParameters(handle, 1);
        } catch (RfidApiException ex) {
            Logger.e(logTag, "Get dynamic Q params fail: " + ResultMapper.valueOf(ex).getMessage());
            return false;
        }


        try {
            fixedQParams = (Rfid18K6CSingulationFixedQParms)RfidApi.RFID18K6CGetSingulationAlgorithmParameters(handle, 0);
        } catch (RfidApiException ex) {
                Logger.e(logTag, "Get fixed Q params fail: " + ResultMapper.valueOf(ex).getMessage());
                return false;
        }

        try {
            tagGroup = new Rfid18K6CTagGroup();
            RfidApi.RFID18K6CGetQueryTagGroup(handle, tagGroup);
        } catch (RfidApiException ex) {
            Logger.e(logTag, "Get tag group fail: " + ResultMapper.valueOf(ex).getMessage());
            return false;
        }

        try {
            antennaPortConfig = new RfidAntennaPortConfig();
            RfidApi.RFIDAntennaPortGetConfiguration(handle, 0, antennaPortConfig);
        } catch (RfidApiException ex) {
            Logger.e(logTag, "Get antenna port config fail: " + ResultMapper.valueOf(ex).getMessage());
            return false;
        }

        try {
            continuousMode = getContinuousMode();
        } catch (ReaderException ex) {
            Logger.e(logTag, "Get continuous mode fail: " + ex.getMessage());
            return false;
        }

        try {
            idleTime = getIdleTime();
        } catch (ReaderException ex) {
            Logger.e(logTag, "Get idle time fail: " + ex.getMessage());
            return false;
        }
        // Clamps the register value into the 0..500 range that setIdleTime accepts, e.g. 650
        // becomes 500. The value is then written back so the module and the cache agree.
        if (idleTime < 0) {
            idleTime = 0;
        } else if (idleTime > 500) {
            idleTime = 500;
        }
        try {
            setIdleTime(idleTime);
        } catch (ReaderException ex) {
            Logger.e(logTag, "Set idle time fail: " + ex.getMessage());
            return false;
        }

        try {
            algorithmType = getAlgorithmType();
        } catch (ReaderException ex) {
            Logger.e(logTag, "Get algorithm fail: " + ex.getMessage());
            return false;
        }

        try {
            moduleProfile = getModuleProfile();
        } catch (ReaderException ex) {
            Logger.e(logTag, "Get module profile fail: " + ex.getMessage());
            return false;
        }

        // Cleared in the cache only. The module receives these values with the setInventoryTime
        // and setStartQ writes below.
        antennaPortConfig.numberInventoryCycles = 0;
        fixedQParams.repeatUntilNoTags = 0;

        // Clamps into checkInventoryTime's 40..500 range, e.g. 20 becomes 40, so the range check
        // in setInventoryTime passes.
        int dwellTime = antennaPortConfig.dwellTime;
        if(dwellTime < 40 ) {
            dwellTime = 40;
        }else if(dwellTime > 500) {
            dwellTime = 500;
        }

        // setInventoryTime checks the duty cycle against idleTimeBackup, which the setIdleTime
        // call above has just set.
        try {
            setInventoryTime(dwellTime);
        } catch (ReaderException ex) {
            Logger.e(logTag, ex, "ERROR. initModule() - Failed to initial inventory time");
            return false;
        }
        try {
            setStartQ(dynamicQParams.startQValue);
        } catch (ReaderException ex) {
            Logger.e(logTag, ex, "ERROR. initModule() - Failed to initial start Q");
            return false;
        }
        // Sends the toggle read from the dynamic set into both Q sets, which brings the fixed set
        // into line with it.
        try {
            setToggleTarget(dynamicQParams.toggleTarget > 0);
        } catch (ReaderException ex) {
            Logger.e(logTag, ex, "ERROR. initModule() - Failed to initial toggle target");
            return false;
        }

        // A failure here is only logged; initialisation still returns true.
        try {
            checkRevPowerThreshold();
        }catch (RfidApi.RfidApiException ex){
            Logger.e(logTag, ex, "ERROR. initModule() - Failed to set HST_RFTC_REVPWRTHRSH");
        }
        return true;
    }

    /**
     * Reads MAC register 0x0B05 and writes 0x28 (logged as 40) only when the register holds
     * something else, so a matching value costs a single read. initModule and recoverySetting call
     * it, and its exceptions go to the caller.
     */
    public final void checkRevPowerThreshold() throws RfidApi.RfidApiException {
        int originRevPowerThreshold = RfidApi.RFIDMacReadRegister(handle, (short) 0x0B05);
        if(originRevPowerThreshold != 0x28){
            Logger.d(logTag, "Original HST_RFTC_REVPWRTHRSH value: " + originRevPowerThreshold + ", change to 40");
            RfidApi.RFIDMacWriteRegister(handle, (short) 0x0B05, 0x28);
        }else{
            Logger.d(logTag, "Original HST_RFTC_REVPWRTHRSH value: " + originRevPowerThreshold);
        }
    }

    /**
     * Receives events from the protocol layer. Tag and access results go to the listener when one
     * is set, ChangeDutyCycle updates dutyCycleLevel, and Reconnect runs recoverySetting on the
     * calling thread.
     */
    @Override
    public void pumpEvent(EventType _eventType, Object _itemData) {
        final int STRING_BUILDER_LIMIT = 7;

        switch (_eventType){
            case TagInfo: {
                if (listener == null)
                    return;
                listener.onReadTag(((TagExtParam)_itemData).getEpc(), _itemData);
                Logger.i(logTag, STRING_BUILDER_LIMIT, "INFO. pumpEvent([%s], [%s])", _eventType.toString(), _itemData);

                break;
            }
            // Only Optimized mode reacts, and the item is an int RSSI. Going down the ladder, a
            // reading at or below getAttenuation(n) selects level n. A reading between that bound
            // and getThresholdLevel(n) keeps the current level if it is n or the next rung down,
            // and otherwise moves to that next rung. A reading above every bound returns to level
            // 1. This band keeps a reading near a bound from flipping the level each time.
            case ChangeDutyCycle:{
                if(powerMode == ScanMode.Optimized){
                    int rssi = (int) _itemData;
                    int previousLevel = dutyCycleLevel;
                    // Example on HT730: with the level at 17, a reading inside 17's band keeps 17;
                    // with the level at 15, the same reading moves it to 16.
                    if(deviceType == ReaderModel2.HT730){
                        if(rssi <= RadioUtils.getAttenuation(17))
                            dutyCycleLevel = 17;
                        else if(rssi <= RadioUtils.getThresholdLevel(17)){
                            if((dutyCycleLevel != 17) && (dutyCycleLevel != 16))
                                dutyCycleLevel = 16;
                        }else if(rssi <= RadioUtils.getAttenuation(16))
                            dutyCycleLevel = 16;
                        else if(rssi <= RadioUtils.getThresholdLevel(16)){
                            if((dutyCycleLevel != 16) && (dutyCycleLevel != 15))
                                dutyCycleLevel = 15;
                        }else if(rssi <= RadioUtils.getAttenuation(15))
                            dutyCycleLevel = 15;
                        else if(rssi <= RadioUtils.getThresholdLevel(15)){
                            if((dutyCycleLevel != 15) && (dutyCycleLevel != 14))
                                dutyCycleLevel = 14;
                        }else if(rssi <= RadioUtils.getAttenuation(14))
                            dutyCycleLevel = 14;
                        else if(rssi <= RadioUtils.getThresholdLevel(14)){
                            if((dutyCycleLevel != 14) && (dutyCycleLevel != 1))
                                dutyCycleLevel = 1;
                        }else
                            dutyCycleLevel = 1;

                        // Logs only a real change, using the sensitivity name RadioUtils gives the
                        // level.
                        if(previousLevel != dutyCycleLevel)
                            Logger.d(logTag, "Change HT730 duty cycle level: %s", RadioUtils.getSensitivityName(dutyCycleLevel));
                    }else{
                        // powerLevel is in tenths, so this compares the power with 31. Above 31
                        // the ladder runs 9 down to 6; otherwise it runs 13 down to 10. Both fall
                        // back to level 1 above every bound.
                        if(antennaPortConfig.powerLevel > 31*10){
                            if(rssi <= RadioUtils.getAttenuation(9))
                                dutyCycleLevel = 9;
                            else if(rssi <= RadioUtils.getThresholdLevel(9)){
                                if((dutyCycleLevel != 9) && (dutyCycleLevel != 8))
                                    dutyCycleLevel = 8;
                            }else if(rssi <= RadioUtils.getAttenuation(8))
                                dutyCycleLevel = 8;
                            else if(rssi <= RadioUtils.getThresholdLevel(8)){
                                if((dutyCycleLevel != 8) && (dutyCycleLevel != 7))
                                    dutyCycleLevel = 7;
                            }else if(rssi <= RadioUtils.getAttenuation(7))
                                dutyCycleLevel = 7;
                            else if(rssi <= RadioUtils.getThresholdLevel(7)){
                                if((dutyCycleLevel != 7) && (dutyCycleLevel != 6))
                                    dutyCycleLevel = 6;
                            }else if(rssi <= RadioUtils.getAttenuation(6))
                                dutyCycleLevel = 6;
                            else if(rssi <= RadioUtils.getThresholdLevel(6)){
                                if((dutyCycleLevel != 6) && (dutyCycleLevel != 1))
                                    dutyCycleLevel = 1;
                            }else
                                dutyCycleLevel = 1;
                        }else{
                            if(rssi <= RadioUtils.getAttenuation(13))
                                dutyCycleLevel = 13;
                            else if(rssi <= RadioUtils.getThresholdLevel(13)){
                                if((dutyCycleLevel != 13) && (dutyCycleLevel != 12))
                                    dutyCycleLevel = 12;
                            }else if(rssi <= RadioUtils.getAttenuation(12))
                                dutyCycleLevel = 12;
                            else if(rssi <= RadioUtils.getThresholdLevel(12)){
                                if((dutyCycleLevel != 12) && (dutyCycleLevel != 11))
                                    dutyCycleLevel = 11;
                            }else if(rssi <= RadioUtils.getAttenuation(11))
                                dutyCycleLevel = 11;
                            else if(rssi <= RadioUtils.getThresholdLevel(11)){
                                if((dutyCycleLevel != 11) && (dutyCycleLevel != 10))
                                    dutyCycleLevel = 10;
                            }else if(rssi <= RadioUtils.getAttenuation(10))
                                dutyCycleLevel = 10;
                            else if(rssi <= RadioUtils.getThresholdLevel(10)){
                                if((dutyCycleLevel != 10) && (dutyCycleLevel != 1))
                                    dutyCycleLevel = 1;
                            }else
                                dutyCycleLevel = 1;
                        }

                        if(previousLevel != dutyCycleLevel)
                            Logger.d(logTag, "Change RG768 duty cycle level: %s", RadioUtils.getSensitivityName(dutyCycleLevel));
                    }
                }
            break;
            }
            // Unpacks the result for the listener's onAccessResult and also passes the whole
            // object as the last argument.
            case AccessResult: {
                if (listener == null)
                    return;
                TagAccessResult accessResult = (TagAccessResult) _itemData;
                String epc = accessResult.getEpc();
                ErrorCode errorCode = accessResult.resultCode();
                ReaderCommand actionType = accessResult.actionType();
                String data = accessResult.getData();

                listener.onAccessResult(errorCode, actionType, epc, data, _itemData);
                Logger.i(logTag, "INFO. pumpEvent([%s], [%s])", _eventType.toString(), _itemData);
            break;
            }
            // Clears recoveryDone first so a waiting InventoryThread sees only this run's
            // completion; recoverySetting sets it again when it returns.
            case Reconnect:{
                recoveryDone = false;
                recoverySetting();
            break;
            }
            default:
                Logger.i(logTag, "INFO. pumpEvent([%s], [%s])", _eventType.toString(), _itemData);
                break;
        }
    }

    /**
     * Collects the used masks into select criteria and sends them. When no mask is in use it
     * clears the module's criteria instead, so criteria from earlier masks are not left active. A
     * failed send returns the mapped error.
     */
    @Override
    public ErrorCode setSelectMask() {
        // If there are any select masks available, package them up and hand them in.
        if (this.masks.size() > 0) {
            List<Rfid18K6CSelectCriterion> criteria = new ArrayList<Rfid18K6CSelectCriterion>();

            for (Map.Entry<Integer, SelectMask> pair : this.masks.entrySet()) {
                SelectMask mask = pair.getValue();
                if(mask.isUsed()){
                    Rfid18K6CSelectCriterion selectCriterion = new Rfid18K6CSelectCriterion();
                    selectCriterion.action = new Rfid18K6CSelectAction();
                    selectCriterion.action.action = mask.getAction().getCode();
                    selectCriterion.action.enableTruncate = 0;

                    selectCriterion.action.target = mask.getTarget().getCode();
                    selectCriterion.mask = new Rfid18K6CSelectMask();
                    selectCriterion.mask.bank = mask.getBank().getCode();

                    int count = mask.getLength();
                    selectCriterion.mask.count = count;

                    int offset = mask.getOffset();
                    // For the EPC bank the offset moves by 32, e.g. mask offset 0 is sent as 32
                    // and offset 16 as 48. Other banks keep the offset as given, and count is the
                    // mask length unchanged.
                    if(mask.getBank() == MemoryBank.EPC){
                        offset += 32;
                    }
                    selectCriterion.mask.offset = offset;

                    // The pattern is a hex string that StringUtils.toBytes turns into bytes.
                    byte[] maskValue = StringUtils.toBytes(mask.getPattern());
                    selectCriterion.mask.mask = maskValue;
                    criteria.add(selectCriterion);
                }
            }

            // Criteria go out in the order masks.entrySet() gives, e.g. with only mask 1 in use
            // the array holds a single entry.
            if(criteria.size() > 0) {
                Rfid18K6CSelectCriteria selectionCriteria = new Rfid18K6CSelectCriteria();

                selectionCriteria.pCriteria = new Rfid18K6CSelectCriterion[criteria.size()];
                for (int i = 0; i < criteria.size(); i++) {
                    Logger.e(logTag, "Select Criterion Count: %d, Offset: %d, Mask: %s", criteria.get(i).mask.count, criteria.get(i).mask.offset, ApiUtils.toRawString(criteria.get(i).mask.mask));
                    selectionCriteria.pCriteria[i] = criteria.get(i);
                }

                try {
                    RfidApi.RFID18K6CSetSelectCriteria(handle, selectionCriteria, 0);
                } catch (RfidApiException ex) {
                    return ResultMapper.valueOf(ex);
                }
                return ErrorCode.NoError;
            }else{
                return clearSelectMask();
            }
        }
        return clearSelectMask();
    }

    /**
     * Sends an empty criteria array. Both paths in setSelectMask that find no used mask reset the
     * module's selection this way.
     */
    @Override
    public ErrorCode clearSelectMask() {
        Rfid18K6CSelectCriteria criteria = new Rfid18K6CSelectCriteria();
        criteria.pCriteria = new Rfid18K6CSelectCriterion[0];

        try {
            RfidApi.RFID18K6CSetSelectCriteria(handle, criteria, 0);
        } catch (RfidApiException ex) {
            return ResultMapper.valueOf(ex);
        }
        return ErrorCode.NoError;
    }

    /**
     * Sends the select masks first. If that fails, the action ends as Stop with the error and no
     * thread starts.
     */
    @Override
    public ErrorCode inventory() {
        ErrorCode errorCode = setSelectMask();
        if(errorCode != ErrorCode.NoError){
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        // Starting the thread returns at once, so Inventory is reported before any tag is read and
        // the method does not wait for the inventory.
        new InventoryThread(this).start();
        triggerActionChangedEvent(errorCode, ReaderCommand.Inventory);
        return errorCode;
    }

    /**
     * This driver has no inventory that also reads a memory bank of each tag, so the user
     * inventory the RM100 front end asks for is refused, ending the action as inventory() does
     * when it cannot start.
     */
    public ErrorCode userInventory(MemoryBank bank, int offset, int length, String password) {
        Logger.e(logTag, "ERROR. userInventory() - not supported for this reader.");
        triggerActionChangedEvent(ErrorCode.NotSupported, ReaderCommand.Stop);
        return ErrorCode.NotSupported;
    }

    /**
     * Runs the inventory loop off the caller's thread. Each pass makes one RFID18K6CTagInventory
     * call. After it returns, the thread checks whether stopAction caused the end; if not, it
     * adapts the duty cycle, recovers the settings, or ends the action.
     */
    public class InventoryThread extends Thread {
        public final String threadName = InventoryThread.class.getSimpleName();

        public final AbstractReader reader;

        public InventoryThread(AbstractReader _reader) {
            super("InventoryThread");
            this.reader = _reader;
        }

        @Override
        public void run() {
            Logger.d(threadName, "+++Info InventoryThread.run()");
            final String TAG = threadName;
            DrametixUhfReader uhfReader = (DrametixUhfReader) reader;
            // Reset at the start of every run so a stop left over from the previous inventory does
            // not end this one at once.
            uhfReader.stopped = false;

            try {
                // Applies the duty cycle for the current level before the first pass and announces
                // it as a ChangeDutyCycle notification. A write failure is only logged; inventory
                // still runs with whatever times the module has.
                Pair<Integer, Integer> dutyCycle = computeDutyCycle(DrametixUhfReader.this);
                applyInventoryTime(DrametixUhfReader.this, dutyCycle.first);
                setIdleTimeEx(dutyCycle.second);
                // Recorded only after both writes succeed, so a failed write does not mark the
                // level as applied.
                savedDutyCycleLevel = dutyCycleLevel;

                NotificationEventArgs notificationEventArgs = new NotificationEventArgs(DeviceEvent.ChangeDutyCycle, new DutyCycle(dutyCycle.first, dutyCycle.second));
                getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.Notification, notificationEventArgs));
                Logger.d(TAG, "Initial inventory/idle time [%d, %d] before inventory", dutyCycle.first, dutyCycle.second);
            } catch (ReaderException ex) {
                Logger.e(TAG, "Initial inventory/idle time exception: " + ex.getMessage());
            }

            boolean hasException;
            String exString;

            //- Loop unless the flag has been stopped
            while (!uhfReader.stopped) {
                Logger.d(TAG, "+++ Trigger Inventory +++");

                //- Retrieve the inventory params.
                RfidApi.Rfid18K6CInventoryParms inventoryParams = new RfidApi.Rfid18K6CInventoryParms();
                inventoryParams.common = new RfidApi.Rfid18K6CCommonParms();
                inventoryParams.common.tagStopCount = 0;
                inventoryParams.common.pCallback = new PacketCallback(null, reader, TagOperation.Inventory6c, null);

                try {
                    hasException = false;
                    exString = "";

                    //- Singulate with the select criteria only when one of the masks is in use.
                    int useSelectMask = 0;
                    if (masks.size() > 0) {
                        for (SelectMask mask : masks.values()) {
                            if (mask.isUsed()) {
                                useSelectMask = 1;
                                break;
                            }
                        }
                    }
                    RfidApi.RFID18K6CTagInventory(uhfReader.handle, inventoryParams, useSelectMask);
                } catch (RfidApiException ex) {
                    // The exception does not end the loop. It is reported below only if stopped is
                    // still false.
                    hasException = true;
                    exString = ex.getMessage();
                    Logger.e(TAG, "RFID18K6CTagInventory Exception: %s", exString);
                }

                // Not stopped means the call ended without a stop request, e.g. after an exception
                // or when the module finished the inventory. The 100 ms pause comes before any of
                // the handling below.
                if(!uhfReader.stopped){
                    Logger.e(TAG, "Inventory stopped without stop command.");
                    AppInfo.sleep(100);

                    if(hasException){
                        Bundle dataBundle = new Bundle();
                        dataBundle.putInt("errorCode", ErrorCode.OtherError.getCode());
                        dataBundle.putString("errorMsg", exString);

                        // Reported as OtherError on the Inventory action with the message. The
                        // loop still goes through the branches below and can restart.
                        triggerActionChangedEvent(ErrorCode.OtherError, ReaderCommand.Inventory, exString);
                    }

                    // A level change in Optimized mode comes first: the thread computes and writes
                    // new times and the loop restarts inventory, even outside continuous mode. The
                    // level is recorded only on success, so a failed write is tried again after
                    // the next pass.
                    if(savedDutyCycleLevel != dutyCycleLevel && powerMode == ScanMode.Optimized){
                        Pair<Integer, Integer> dutyCycle = computeDutyCycle(DrametixUhfReader.this);
                        try {
                            applyInventoryTime(DrametixUhfReader.this, dutyCycle.first);
                            setIdleTimeEx(dutyCycle.second);

                            NotificationEventArgs notificationEventArgs = new NotificationEventArgs(DeviceEvent.ChangeDutyCycle, new DutyCycle(dutyCycle.first, dutyCycle.second));
                            getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.Notification, notificationEventArgs));

                            Logger.d(TAG, "Dynamic change inventory/idle time [%d, %d]", dutyCycle.first, dutyCycle.second);
                            savedDutyCycleLevel = dutyCycleLevel;
                        } catch (ReaderException ex) {
                            Logger.e(TAG, "Dynamic change duty cycle exception: " + ex.getMessage());
                        }
                    }else{
                        // In continuous mode an unexpected end is treated as lost settings.
                        // Recovery is tried directly first; if that fails, a Reconnect event is
                        // raised and the loop waits up to 3000 ms for pumpEvent to finish
                        // recoverySetting.
                        if(continuousMode){
                            // When direct recovery succeeds, the Reconnect round trip is skipped
                            // and the loop starts the next inventory pass.
                            if(!recoverySetting()){
                                recoveryDone = false;
                                status.getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.Reconnect, null));
                                long startTime = System.currentTimeMillis();
                                while ((System.currentTimeMillis() - startTime) < 3000) {
                                    if(recoveryDone) {
                                        Logger.d(TAG, "Recovery Setting Done.");
                                        break;
                                    }
                                    AppInfo.sleep(10);
                                }

                                if(recoveryDone){
                                    //Do nothing
                                }else{
                                    Logger.e(TAG, "Recovery timeout");
                                    // If recoveryDone is still false after 3000 ms, the action
                                    // ends as a SystemError Stop and the thread exits.
                                    triggerActionChangedEvent(ErrorCode.SystemError, ReaderCommand.Stop);
                                    break;
                                }
                            }
                        }else {
                            // Outside continuous mode, an end with no stop and no level change
                            // finishes the action as a normal Stop.
                            triggerActionChangedEvent(ErrorCode.NoError, ReaderCommand.Stop);
                            break;
                        }
                    }
                }
                // Also reached after a requested stop. stopped is then true, so the while test
                // ends the loop after this pause and raises no further event.
                AppInfo.sleep(50);
            }
            Logger.d(threadName, "---Info InventoryThread.run()");
        }
    }

    /**
     * Returns (inventory ms, idle ms) to write for the current level. Normal mode and level 1 give
     * the configured times. Otherwise the configured share inventory*100/(inventory+idle) is
     * compared with the level's percentage. Above it, the level's interval and dwell values from
     * RadioUtils replace the pair in that order. Equal to it, they replace it only when the
     * configured inventory time is longer than the level's interval. Below it, the configured
     * times stay. E.g. 200 and 100 give 66.7, and a level percentage of 50 would switch to the
     * level's values.
     */
    public static Pair<Integer, Integer> computeDutyCycle(DrametixUhfReader uhfReader){
        int inventoryTime = uhfReader.antennaPortConfig.dwellTime;
        int idleTime = uhfReader.idleTime;

        if(uhfReader.powerMode == ScanMode.Normal) {
            return new Pair<Integer, Integer>(inventoryTime, idleTime);
        }

        if(uhfReader.dutyCycleLevel == 1) {
            Logger.d(uhfReader.logTag, "Normal duty cycle: [%d, %d]", inventoryTime, idleTime);
            return new Pair<Integer, Integer>(inventoryTime, idleTime);
        }

        if(((double)(inventoryTime*100)/(inventoryTime+idleTime)) > RadioUtils.getPercentage(uhfReader.dutyCycleLevel)){
            inventoryTime = RadioUtils.getIntervalMs(uhfReader.dutyCycleLevel);
            idleTime = RadioUtils.getDwellTime(uhfReader.dutyCycleLevel);
        }else if(((double)(inventoryTime*100)/(inventoryTime+idleTime)) == RadioUtils.getPercentage(uhfReader.dutyCycleLevel)) {
            if(inventoryTime > RadioUtils.getIntervalMs(uhfReader.dutyCycleLevel)){
                inventoryTime = RadioUtils.getIntervalMs(uhfReader.dutyCycleLevel);
                idleTime = RadioUtils.getDwellTime(uhfReader.dutyCycleLevel);
            }
        }

        Logger.d(uhfReader.logTag, "%s duty cycle: [%d, %d]", RadioUtils.getSensitivityName(uhfReader.dutyCycleLevel), inventoryTime, idleTime);
        return new Pair<Integer, Integer>(inventoryTime, idleTime);
    }

    /**
     * Writes a duty-cycle inventory time without changing the configured one. dwellTime is swapped
     * in only for the port write and is restored in finally, even on failure. Register 0x0306
     * receives the same value, and inventoryTime records it. The 40..500 range check still
     * applies.
     */
    public static void applyInventoryTime(DrametixUhfReader uhfReader, int time) throws ReaderException {
        checkInventoryTime(time);

        RfidApi.RfidAntennaPortConfig antennaPortConfig = uhfReader.antennaPortConfig;
        int configuredTime = antennaPortConfig.dwellTime;
        antennaPortConfig.dwellTime = time;
        try {
            RfidApi.RFIDAntennaPortSetConfiguration(uhfReader.handle, 0, antennaPortConfig);
            RfidApi.RFIDMacWriteRegister(uhfReader.handle, (short) 0x0306, time);
            uhfReader.inventoryTime = time;
        }catch (RfidApiException ex){
            throw new ReaderException(ResultMapper.valueOf(ex));
        }finally {
            antennaPortConfig.dwellTime = configuredTime;
        }
    }

    /**
     * Writes every cached setting back to the module in a fixed order and stops at the first
     * failing call; it returns true only when every call succeeds. With saved level 1 the
     * configured times go out. Otherwise the times last written for the duty cycle (inventoryTime
     * and idleTimeBackup) go out, so recovery keeps the applied level.
     */
    public final boolean recoverySetting(){
        Logger.e(logTag, "+++recoverySetting()");
        boolean result = false;

        try {
            RfidApi.RFID18K6CSetSingulationAlgorithmParameters(handle, 1, dynamicQParams);
            RfidApi.RFID18K6CSetSingulationAlgorithmParameters(handle, 0, fixedQParams);

            if(savedDutyCycleLevel == 1){
                RfidApi.RFIDAntennaPortSetConfiguration(handle, 0, antennaPortConfig);
                RfidApi.RFIDMacWriteRegister(handle, (short) 0x0306, antennaPortConfig.dwellTime);
            }else{
                // The duty-cycle value is written, and the cached dwell time is then put back so
                // getInventoryTime keeps returning the configured value.
                int configuredTime = antennaPortConfig.dwellTime;
                antennaPortConfig.dwellTime = inventoryTime;
                try {
                    RfidApi.RFIDAntennaPortSetConfiguration(handle, 0, antennaPortConfig);
                } finally {
                    antennaPortConfig.dwellTime = configuredTime;
                }
                RfidApi.RFIDMacWriteRegister(handle, (short) 0x0306, inventoryTime);
            }

            RfidApi.RFID18K6CSetQueryTagGroup(handle, tagGroup);
            // Operation mode 0 means continuous and 1 means not, the same mapping that
            // setContinuousMode and getContinuousMode use.
            RfidApi.RFIDRadioSetOperationMode(handle, continuousMode ? 0 : 1);
            RfidApi.RFIDMacWriteRegister(handle, (short) 0x0307, savedDutyCycleLevel == 1 ? idleTime : idleTimeBackup);
            RfidApi.RFID18K6CSetCurrentSingulationAlgorithm(handle, algorithmType.getCode());
            RfidApi.RFIDRadioSetCurrentLinkProfile(handle, moduleProfile);

            checkRevPowerThreshold();
            result = true;
        } catch (RfidApiException ex) {
            Logger.e(logTag, ResultMapper.valueOf(ex).getMessage());
        }

        Logger.e(logTag, "---recoverySetting()");
        // Set even when a call failed, so the waiting loop in InventoryThread stops waiting in
        // either case; callers learn of success only through the return value.
        recoveryDone = true;
        return result;
    }

    /**
     * stopped is set before the cancel so that InventoryThread, once its inventory call returns,
     * treats the end as requested. If the cancel throws, stopped stays true and the mapped error
     * is returned.
     */
    @Override
    public ErrorCode stopAction() {
        try {
            stopped = true;
            RfidApi.RFIDRadioCancelOperation(handle, 0);
        } catch (RfidApiException ex) {
            Logger.e(logTag, ex.getMessage());
            return ResultMapper.valueOf(ex);
        }
        return ErrorCode.NoError;
    }

    @SneakyThrows
    @Override
    public int getModuleProfile() throws ReaderException {
        try {
            return RfidApi.RFIDRadioGetCurrentLinkProfile(handle);
        } catch (RfidApiException ex) {
           throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * The profile is validated before anything is sent, and the cache changes only after the
     * module accepts it.
     */
    @Override
    public void setModuleProfile(int _profile) throws ReaderException {
        checkModuleProfile(_profile);
        try {
            RfidApi.RFIDRadioSetCurrentLinkProfile(handle, _profile);
            moduleProfile = _profile;
        } catch (RfidApiException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }
    /**
     * Checks the value against validProfileIds one by one, e.g. 4 or -1 throws InvalidParameter.
     */
    public final void checkModuleProfile(int _profile) throws ReaderException {
        boolean isValid = false;
        for (int i = 0; i < validProfileIds.length; i++) {
            if (_profile == validProfileIds[i]) {
                isValid = true;
                break;
            }
        }
        if (!isValid) {
            Logger.e(logTag, "Profile id is not valid. Only supports 0, 1, 2, 3 for HT730 UHF.");
            throw new ReaderException(ErrorCode.InvalidParameter);
        }
    }

    /**
     * Bands follow the saved SKU. EU gives Europe and Russia, USJP gives USA, Japan and Vietnam,
     * and any other SKU gives an empty array, which makes setRegion reject every region. Each call
     * builds new arrays.
     */
    @Override
    public RegionCode[] supportedGlobalBand() {
        app.device.api.RegionCode sku = loadSkuType();
        RegionCode[] supportedGlobalBand = new RegionCode[0];
        RegionCode[] euBand = new RegionCode[]{RegionCode.Europe, RegionCode.Russia};
        RegionCode[] usBand = new RegionCode[]{RegionCode.USA, RegionCode.Japan, RegionCode.Vietnam};
        switch (sku){
            case EU:
                supportedGlobalBand = new RegionCode[2];
                System.arraycopy(euBand, 0, supportedGlobalBand, 0, 2);
            break;
            case USJP:
                supportedGlobalBand = new RegionCode[3];
                System.arraycopy(usBand, 0, supportedGlobalBand, 0, 3);
            break;
        }
        return supportedGlobalBand;
    }

    /**
     * Maps the MAC region code to a band. Codes 0 and 1 each cover two bands that share the code,
     * and getRegion tells them apart by the channel table in OEM data. Code 0 is Vietnam if
     * entries 0 and 5 match RadioChannels.vietnam, and USA otherwise. Code 1 is Russia if entries
     * 0 and 6 match RadioChannels.russia, and Europe otherwise. Code 2 is Japan, and any other
     * code is Unknown.
     */
    @Override
    public RegionCode getRegion() throws ReaderException {
        int macRegion = 0;
        try {
            macRegion = RfidApi.RFIDMacGetRegion(handle);
        } catch (RfidApiException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
        switch (macRegion){
            case 0:{
                Logger.i(logTag, "Compare Radio Channels For Vietnam\n");
                int[][] vietnam_radioChannels = RadioChannels.vietnam;
                boolean temp = true;
                int tag;
                int[] settingChannels = {0, 5};

                for(int j = 0; j < 2; j++){
                    try {
                        tag = settingChannels[j];
                        int[] channel = vietnam_radioChannels[tag];
                        // Each entry is 3 words starting at OEM address 188, so entry 5 is read
                        // from 203 and entry 6 from 206. The first mismatch ends the comparison.
                        int[] rdChannel = RfidApi.RFIDMacReadOemData(handle, (tag * 3) + 188, 3);
                        for (int i = 0; i < channel.length; i++) {
                            if (rdChannel[i] != channel[i]) {
                                temp = false;
                                break;
                            }
                        }
                        if (!temp) {
                            break;
                        }
                    } catch (RfidApiException ex) {
                        // OEM read failures escape as an unchecked RuntimeException rather than a
                        // ReaderException, so callers' ReaderException handlers do not catch them.
                        RuntimeException rex = new RuntimeException(ex);
                        throw rex;
                    }
                }
                if(temp) {
                    return RegionCode.Vietnam;
                }
                else {
                    return RegionCode.USA;
                }
            }

            case 1:{
                Logger.i(logTag, "Compare Radio Channels For Russia\n");
                int[][] russia_radioChannels = RadioChannels.russia;
                boolean temp = true;
                int tag;
                int[] settingChannels = {0, 6};

                for(int j = 0; j < 2; j++){
                    try {
                        tag = settingChannels[j];
                        int[] channel = russia_radioChannels[tag];
                        int[] rdChannel = RfidApi.RFIDMacReadOemData(handle, (tag * 3) + 188, 3);
                        for (int i = 0; i < channel.length; i++) {
                            if (rdChannel[i] != channel[i]) {
                                temp = false;
                                break;
                            }
                        }
                        if (!temp) {
                            break;
                        }
                    } catch (RfidApiException ex) {
                        RuntimeException rex = new RuntimeException(ex);
                        throw rex;
                    }
                }
                if(temp) {
                    return RegionCode.Russia;
                }
                else {
                    return RegionCode.Europe;
                }
            }

            case 2: return RegionCode.Japan;
            default: break;
        }
        return RegionCode.Unknown;
    }

    /**
     * An OEM word 9 holding 2 or 3 marks a USJP module. Any other value, or a read error (which is
     * only logged), falls back to the band of the current region. The result is saved even when it
     * is Unknown, and supportedGlobalBand reads it from there.
     */
    @Override
    public app.device.api.RegionCode getSKU() throws ReaderException {
        app.device.api.RegionCode region = app.device.api.RegionCode.Unknown;
        try {
            int oemSKU = RfidApi.RFIDMacReadOemData(handle, 9, 1)[0];
            switch (oemSKU) {
                case 2:
                case 3:
                    region = app.device.api.RegionCode.USJP;
                    break;
            }
        } catch (RfidApiException ex) {
            Logger.e(logTag, "getSKU() Exception: %s", ex.getMessage());
        }

        if(region == app.device.api.RegionCode.Unknown ) {
            RegionCode currentRegion = getRegion();
            switch(currentRegion){
                case Russia:
                case Europe:
                    region = app.device.api.RegionCode.EU;
                    break;
                case Japan:
                case USA:
                case Vietnam:
                    region = app.device.api.RegionCode.USJP;
                    break;
                default:
                    // the two regions declared after Japan belong to the US/JP SKU as well
                    if (currentRegion.ordinal() == 4 || currentRegion.ordinal() == 5)
                        region = app.device.api.RegionCode.USJP;
                    break;
            }
        }

        saveSkuType(region);

        return region;
    }

    /**
     * Writes all 50 channel entries, each 3 words apart, starting at OEM address 188. Vietnam and
     * Russia copy their RadioChannels rows; USA, Japan, Europe and any other region leave each row
     * as new zeros. A row whose first value is 3 is written whole, and any other row writes only
     * its first word, e.g. an all-zero row writes a single 0 at 188+i*3. A write failure throws a
     * RuntimeException after the earlier entries have already been written.
     */
    public final void setRadioChannels(RegionCode _region){
        Logger.i(logTag, "set radio channels to " + _region.toString());
        int[][] target_radioChannels = new int[50][3];
        int divisor;

        for(int i=0; i<50; i++){
            switch (_region){
                case USA:break;
                case Vietnam:{
                    target_radioChannels[i] = RadioChannels.vietnam[i];
                    break;
                }
                case Japan:break;
                case Russia:{
                    target_radioChannels[i] = RadioChannels.russia[i];
                    break;
                }
                case Europe:break;
                default:{
                    target_radioChannels[i][0] = 0;
                    target_radioChannels[i][1] = 0;
                    target_radioChannels[i][2] = 0;
                    break;
                }
            }

            if(target_radioChannels[i][0] == 3)
                divisor = 3;
            else
                divisor = 1;

            int[] buffer = new int[divisor];

            for(int j=0; j<divisor; j++){
                buffer[j] = target_radioChannels[i][j];
            }

            try {
                RfidApi.RFIDMacWriteOemData(handle, (i * 3) + 188, buffer);
            } catch (RfidApiException ex) {
                RuntimeException rex = new RuntimeException(ex);
                throw rex;
            }
        }
    }

    /**
     * Accepts only bands that the saved SKU supports. Each band maps to its MAC region value: USA
     * and Vietnam 0, Europe and Russia 1, Japan 2. The channel table is rewritten when entering
     * Vietnam or Russia, or when leaving them for another band, e.g. USA from Vietnam rewrites it
     * while USA from Japan does not. The value goes to OEM address 0x009D, and then the MAC is
     * reset.
     */
    @Override
    public void setRegion(RegionCode _region) throws ReaderException {
        int[] value = new int[1];
        List<RegionCode> supportedRegions = Arrays.asList(supportedGlobalBand());

        if(!supportedRegions.contains(_region)){
            ErrorCode errorCode = ErrorCode.NotSupported;
            Logger.e(logTag, "ERROR. setRegion() - Not Support [%s]", errorCode);
            throw new ReaderException(errorCode);
        }

        RegionCode currentRegion = getRegion();
        switch (_region){
            case USA:{
                value[0] = 0;
                if(currentRegion == RegionCode.Vietnam || currentRegion == RegionCode.Russia)
                    setRadioChannels(RegionCode.USA);
                break;
            }
            case Vietnam: {
                value[0] = 0;
                if(currentRegion != RegionCode.Vietnam)
                    setRadioChannels(RegionCode.Vietnam);
                break;
            }
            case Japan: {
                value[0] = 2;
                if(currentRegion == RegionCode.Vietnam || currentRegion == RegionCode.Russia)
                    setRadioChannels(RegionCode.Japan);
                break;
            }
            case Russia: {
                value[0] = 1;
                if(currentRegion != RegionCode.Russia)
                    setRadioChannels(RegionCode.Russia);
                break;
            }
            case Europe: {
                value[0] = 1;
                if(currentRegion == RegionCode.Vietnam || currentRegion == RegionCode.Russia)
                    setRadioChannels(RegionCode.Europe);
                break;
            }
            default:
            {
                ErrorCode errorCode = ErrorCode.NotSupported;
                throw new ReaderException(errorCode);
            }
        }

        try {
            // The reset follows the write, and nothing cached is reloaded afterwards.
            RfidApi.RFIDMacWriteOemData(handle, 0x009D, value);
            RfidApi.RFIDMacReset(handle, 0x00);

        } catch (RfidApiException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * QMode.valueOf converts the code read from the module. This getter does not update the cached
     * algorithmType; only initModule and setAlgorithmType do.
     */
    @SneakyThrows
    @Override
    public QMode getAlgorithmType() throws ReaderException {
        try {
            int macCode = RfidApi.RFID18K6CGetCurrentSingulationAlgorithm(handle);
            return QMode.valueOf(macCode);
        } catch (RfidApiException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public void setAlgorithmType(QMode _algorithm) throws ReaderException {
        try {
            RfidApi.RFID18K6CSetCurrentSingulationAlgorithm(handle, _algorithm.getCode());
            algorithmType = _algorithm;
        } catch (RfidApiException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Reads the extension settings and reports whether fastId equals 1. API errors escape as a
     * RuntimeException.
     */
    @Override
    public boolean getFastID() {
        RfidImpinjExtensions value = new RfidImpinjExtensions();
        try {
            RfidApi.RFIDRadioGetImpinjExtensions(handle, value);
            return (value.fastId == 1);
        } catch (RfidApiException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Read-modify-write, so the other extension fields, such as tagFocus, keep the module's
     * current values.
     */
    @Override
    public void setFastID(boolean _fastOnOff) {
        RfidImpinjExtensions value = new RfidImpinjExtensions();
        try {
            RfidApi.RFIDRadioGetImpinjExtensions(handle, value);
            value.fastId = (_fastOnOff == true) ? 1 : 0;
            RfidApi.RFIDRadioSetImpinjExtensions(handle, value);
        } catch (RfidApiException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Every member from here through setPowerSaveTime throws NotSupported with a message and never
     * returns a default, so callers must handle the ReaderException.
     */
    @Override
    public Gen2XScanIdSetting getGen2XScanIdSetting() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getGen2XScanIdSetting() is not supported for this reader.");
    }

    @Override
    public void setGen2XScanIdSetting(Gen2XScanIdSetting scanIdSetting) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setGen2XScanIdSetting() is not supported for this reader.");
    }

    @Override
    public Gen2XScanSetting getGen2XScanSetting() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getGen2XScanSetting() is not supported for this reader.");
    }

    @Override
    public void setGen2XScanSetting(Gen2XScanSetting gen2xScanSetting) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setGen2XScanSetting() is not supported for this reader.");
    }

    @Override
    public PowerMode getPowerSavingMode() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getPowerSavingMode() is not supported for this reader.");
    }

    @Override
    public void setPowerSavingMode(PowerMode _powerMode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setPowerSavingMode() is not supported for this reader.");
    }

    @Override
    public int getPowerSaveTime() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getPowerSaveTime() is not supported for this reader.");
    }

    @Override
    public void setPowerSaveTime(int _saveTime) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setPowerSaveTime() is not supported for this reader.");
    }

    /**
     * Validates the password, sends the select masks, then runs one read whose outcome arrives
     * during the call as an AccessResult event through PacketCallback. An early failure raises a
     * failed AccessResult with status.getLastError() or the mask error, then ends the action with
     * Stop. A thrown RfidApi error ends the action with the mapped code but raises no AccessResult
     * from here. A normal return ends it with Stop and NoError.
     */
    @Override
    public ErrorCode readMemory(MemoryBank _memoryBank, int _startAddr, int _dataLen, String _password) {
        EventType eventType  = EventType.AccessResult;
        ReaderCommand command = ReaderCommand.ReadMemory;
        ErrorCode errorCode;

        try {
            checkPassword(_password);
        } catch (ReaderException ex) {
            Logger.e(logTag, ex, "ERROR. readMemory() - Failed to assert password");
            errorCode = status.getLastError();
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, _memoryBank), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        errorCode = setSelectMask();
        if(errorCode != ErrorCode.NoError){
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, _memoryBank), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        // A null or empty password is replaced with the default literal after the checks, because
        // passwordToInt needs eight hex digits.
        if (StringUtils.isNullOrEmpty(_password)) {
            _password = "00000000";
        }

        RfidApi.Rfid18K6CReadParms readParms= new RfidApi.Rfid18K6CReadParms();
        readParms.readCmdParms = new RfidApi.Rfid18K6CReadCmdParms();
        readParms.readCmdParms.bank = _memoryBank.getCode();
        // Count and offset are narrowed to short, so values above 32767 wrap, e.g. 40000 becomes
        // -25536.
        readParms.readCmdParms.count = (short)_dataLen;
        readParms.readCmdParms.offset = (short)_startAddr;
        readParms.accessPassword = passwordToInt(_password);
        readParms.common = new Rfid18K6CCommonParms();
        readParms.common.pCallback = new PacketCallback(null, this, TagOperation.ReadMemory6c, _memoryBank);
        readParms.common.tagStopCount = 0;

        try {
            RfidApi.RFID18K6CTagRead(this.handle, readParms, 1);
        } catch (RfidApiException ex) {
            triggerActionChangedEvent(ResultMapper.valueOf(ex), ReaderCommand.Stop);
            return ResultMapper.valueOf(ex);
        }

        triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
        return errorCode;
    }

    /**
     * Follows the same flow as readMemory, with data checks added: the hex string must be
     * non-empty and a multiple of 4 characters long, since every 4 characters form one 16-bit
     * word. Both checks set status's last error to ParamError before reporting it.
     */
    @Override
    public ErrorCode writeMemory(MemoryBank _memoryBank, int _startAddr, String _data, String _password) {
        EventType eventType  = EventType.AccessResult;
        ReaderCommand command = ReaderCommand.WriteMemory;
        ErrorCode errorCode;

        try {
            checkPassword(_password);
        } catch (ReaderException ex) {
            Logger.e(logTag, ex, "ERROR. writeMemory() - Failed to assert password");
            errorCode = status.getLastError();
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, _memoryBank), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        if (StringUtils.isNullOrEmpty(_data)){
            errorCode = ErrorCode.ParamError;
            Logger.e(logTag, "ERROR. writeMemory() - Data is empty");
            status.setLastError(errorCode);
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, _memoryBank), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        // E.g. "12AB" is one word and passes, while "12ABC" fails with ParamError before any
        // module call.
        if(_data.length() % 4 != 0){
            errorCode = ErrorCode.ParamError;
            Logger.e(logTag, "ERROR. writeMemory([%s]) - Data length is not correct", _data);
            status.setLastError(errorCode);
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, _memoryBank), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        errorCode = setSelectMask();
        if(errorCode != ErrorCode.NoError){
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, _memoryBank), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        if (StringUtils.isNullOrEmpty(_password)){
            _password = "00000000";
        }

        // Bytes are packed big-endian into 16-bit words, so "12AB34CD" becomes 0x12AB and 0x34CD.
        // The low byte is masked with 0xff so that a byte like 0xAB does not sign-extend over the
        // high byte.
        byte[] dataBytes = StringUtils.toBytes(_data);
        short[] WriteData = new short[dataBytes.length/2];
        for(int i=0; i<WriteData.length; i++){
            WriteData[i] = 0;
            WriteData[i] |= (short)dataBytes[i*2] << 8;
            WriteData[i] |= ((short)dataBytes[i*2+1]) & 0xff;
        }

        Rfid18K6CWriteParms writeParms = new Rfid18K6CWriteParms();
        writeParms.writeCmdParms = new Rfid18K6CWriteSequentialCmdParms();

        ((Rfid18K6CWriteSequentialCmdParms) writeParms.writeCmdParms).bank = _memoryBank.getCode();
        ((Rfid18K6CWriteSequentialCmdParms) writeParms.writeCmdParms).count = (short)(_data.length()/4);
        ((Rfid18K6CWriteSequentialCmdParms) writeParms.writeCmdParms).offset = (short)_startAddr;
        ((Rfid18K6CWriteSequentialCmdParms) writeParms.writeCmdParms).pData = WriteData;


        // The count set above is the word count _data.length()/4, e.g. 2 for eight hex digits;
        // writeType is 0.
        writeParms.writeType = 0;
        writeParms.accessPassword = passwordToInt(_password);
        writeParms.common = new Rfid18K6CCommonParms();
        writeParms.common.pCallback = new PacketCallback(null, this, TagOperation.WriteMemory6c, _memoryBank);
        writeParms.common.tagStopCount = 0;

        try {
            RfidApi.RFID18K6CTagWrite(this.handle, writeParms, 1);
        } catch (RfidApiException ex) {
            triggerActionChangedEvent(ResultMapper.valueOf(ex), ReaderCommand.Stop);
            return ResultMapper.valueOf(ex);
        }

        triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
        return errorCode;
    }

    /**
     * Throws NotSupported instead of returning it as an ErrorCode, unlike the tag operations
     * around it.
     */
    @Override
    public ErrorCode writeBlockMemory(MemoryBank memoryBank, int startAddr, int count, String password, String data) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "writeBlockMemory is not supported in this module");
    }

    /**
     * Follows the same flow as readMemory, but a null, empty or default-literal password is
     * rejected with InvalidPassword before the masks are sent. Each LockParam field becomes a
     * permission code with permanence off.
     */
    @Override
    public ErrorCode lock(LockParam _lockParam, String _password) {
        EventType eventType  = EventType.AccessResult;
        ReaderCommand command = ReaderCommand.Lock;
        ErrorCode errorCode;

        try {
            checkPassword(_password);
        } catch (ReaderException ex) {
            Logger.e(logTag, ex, "ERROR. lock() - Failed to assert password");
            errorCode = status.getLastError();
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, null), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        if (StringUtils.isNullOrEmpty(_password) || _password.equals("00000000")) {
            status.setLastError(ErrorCode.InvalidPassword);
            Logger.e(logTag, "ERROR. lock([%s]) - Failed to assert password", _password);
            errorCode = status.getLastError();
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, null), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        errorCode = setSelectMask();
        if(errorCode != ErrorCode.NoError){
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, null), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        RfidApi.Rfid18K6CLockParms lockParms = new RfidApi.Rfid18K6CLockParms();
        lockParms.lockCmdParms = new RfidApi.Rfid18K6CLockCmdParms();
        lockParms.lockCmdParms.permissions = new RfidApi.Rfid18K6CTagPerm();

        // Each of the five fields goes through toPermissionCode with permanence off, e.g. Lock
        // becomes 0x02 and Unlock becomes 0x00.
        lockParms.lockCmdParms.permissions.accessPasswordPermissions = toPermissionCode(_lockParam.getAccessPassword(), false);
        lockParms.lockCmdParms.permissions.killPasswordPermissions = toPermissionCode(_lockParam.getKillPassword(), false);
        lockParms.lockCmdParms.permissions.epcMemoryBankPermissions = toPermissionCode(_lockParam.getEpc(), false);
        lockParms.lockCmdParms.permissions.tidMemoryBankPermissions = toPermissionCode(_lockParam.getTid(), false);
        lockParms.lockCmdParms.permissions.userMemoryBankPermissions = toPermissionCode(_lockParam.getUser(), false);

        lockParms.accessPassword = passwordToInt(_password);
        lockParms.common = new RfidApi.Rfid18K6CCommonParms();
        lockParms.common.pCallback = new PacketCallback(null, this, TagOperation.Lock, null);
        lockParms.common.tagStopCount = 0;

        try {
            RfidApi.RFID18K6CTagLock(this.handle, lockParms, 1);
        } catch (RfidApiException ex) {
            triggerActionChangedEvent(ResultMapper.valueOf(ex), ReaderCommand.Stop);
            return ResultMapper.valueOf(ex);
        }
        triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
        return errorCode;
    }

    /**
     * Lock gives 0x02, or 0x03 when permanent. Unlock gives 0x00, or 0x01 when permanent. Any
     * other action, including null, gives 4.
     */
    public static int toPermissionCode(LockAction _lockAction, boolean _permaLock){
        if(_lockAction == LockAction.Lock)
            return _permaLock ? 0x03 : 0x02;
        if(_lockAction == LockAction.Unlock)
            return _permaLock ? 0x01 : 0x00;
        return 4;
    }

    /**
     * Identical to lock except that the permissions are built with permanence on and the callback
     * action is PermaLock. PacketCallback therefore labels the result PermaLock, while the module
     * receives a lock command.
     */
    @Override
    public ErrorCode permaLock(LockSetting _lockSetting, String _password) {
        EventType eventType  = EventType.AccessResult;
        ReaderCommand command = ReaderCommand.PermaLock;
        ErrorCode errorCode;

        try {
            checkPassword(_password);
        } catch (ReaderException ex) {
            Logger.e(logTag, ex, "ERROR. permaLock() - Failed to assert password");
            errorCode = status.getLastError();
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, null), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        if (StringUtils.isNullOrEmpty(_password) || _password.equals("00000000")) {
            status.setLastError(ErrorCode.InvalidPassword);
            Logger.e(logTag, "ERROR. permaLock([%s]) - Failed to assert password", _password);
            errorCode = status.getLastError();
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, null), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        errorCode = setSelectMask();
        if(errorCode != ErrorCode.NoError){
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, null), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        RfidApi.Rfid18K6CLockParms lockParms = new RfidApi.Rfid18K6CLockParms();
        lockParms.lockCmdParms = new RfidApi.Rfid18K6CLockCmdParms();
        lockParms.lockCmdParms.permissions = new RfidApi.Rfid18K6CTagPerm();

        lockParms.lockCmdParms.permissions.accessPasswordPermissions = toPermissionCode(_lockSetting.getAccessPassword(), true);
        lockParms.lockCmdParms.permissions.killPasswordPermissions = toPermissionCode(_lockSetting.getKillPassword(), true);
        lockParms.lockCmdParms.permissions.epcMemoryBankPermissions = toPermissionCode(_lockSetting.getEpc(), true);
        lockParms.lockCmdParms.permissions.tidMemoryBankPermissions = toPermissionCode(_lockSetting.getTid(), true);
        lockParms.lockCmdParms.permissions.userMemoryBankPermissions = toPermissionCode(_lockSetting.getUser(), true);

        lockParms.accessPassword = passwordToInt(_password);
        lockParms.common = new RfidApi.Rfid18K6CCommonParms();
        lockParms.common.pCallback = new PacketCallback(null, this, TagOperation.PermaLock, null);
        lockParms.common.tagStopCount = 0;

        try {
            RfidApi.RFID18K6CTagLock(this.handle, lockParms, 1);
        } catch (RfidApiException ex) {
            triggerActionChangedEvent(ResultMapper.valueOf(ex), ReaderCommand.Stop);
            return ResultMapper.valueOf(ex);
        }
        triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
        return errorCode;
    }

    /**
     * Parses an 8-hex-digit password into an int, two digits per byte starting from the most
     * significant. "12345678" gives 0x12345678 and "FFFFFFFF" gives -1. Strings shorter than 7
     * characters throw StringIndexOutOfBoundsException, and non-hex text throws
     * NumberFormatException. Any digits past the eighth end up in the last substring, which is
     * masked to its low byte.
     */
    public static int passwordToInt(String _password) {
        int k;
        k = Integer.valueOf(_password.substring(0, 2), 16) & 0xff;
        k = k << 8;
        k = k | (Integer.valueOf(_password.substring(2, 4), 16) & 0xff);
        k = k << 8;
        k = k | (Integer.valueOf(_password.substring(4, 6), 16) & 0xff);
        k = k << 8;
        k = k | (Integer.valueOf(_password.substring(6), 16) & 0xff);
        return k;
    }

    /**
     * Follows the same flow as lock, but a null, empty or default-literal password gives
     * ZeroKillPassword. The password is sent as the kill password rather than as an access
     * password.
     */
    @Override
    public ErrorCode killTag(String _password) {
        EventType eventType  = EventType.AccessResult;
        ReaderCommand command = ReaderCommand.Kill;
        ErrorCode errorCode;

        try {
            checkPassword(_password);
        } catch (ReaderException ex) {
            Logger.e(logTag, ex, "ERROR. killTag() - Failed to assert password");
            errorCode = status.getLastError();
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, null), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        if (StringUtils.isNullOrEmpty(_password) || _password.equals("00000000")) {
            status.setLastError(ErrorCode.ZeroKillPassword);
            Logger.e(logTag, "ERROR. killTag([%s]) - Failed to assert password", _password);
            errorCode = status.getLastError();
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, null), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        errorCode = setSelectMask();
        if(errorCode != ErrorCode.NoError){
            RadioUtils.dispatchProtocolEvent(eventType, new TagAccessResult(null, null, errorCode, command, null), getProtocol());
            triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
            return errorCode;
        }

        RfidApi.Rfid18K6CKillParms killParms = new RfidApi.Rfid18K6CKillParms();
        killParms.killCmdParms = new RfidApi.Rfid18K6CKillCmdParms();
        killParms.killCmdParms.killPassword = passwordToInt(_password);

        killParms.common = new RfidApi.Rfid18K6CCommonParms();
        killParms.common.pCallback = new DrametixUhfReader.PacketCallback(null, this, TagOperation.Kill, null);
        killParms.common.tagStopCount = 0;

        try {
            RfidApi.RFID18K6CTagKill(this.handle, killParms, 1);
        } catch (RfidApiException ex) {
            triggerActionChangedEvent(ResultMapper.valueOf(ex), ReaderCommand.Stop);
            return ResultMapper.valueOf(ex);
        }

        triggerActionChangedEvent(errorCode, ReaderCommand.Stop);
        return errorCode;
    }

    /**
     * Every member from here through setErrSuppressMode throws NotSupported. Some attach a message
     * and others only the code.
     */
    @Override
    public void setLinkLossAction(InterfaceType _interfaceType, StopAction _linkLossAction) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setLinkLossAction() is not supported for this reader.");
    }

    @Override
    public StopAction getLinkLossAction(InterfaceType _interfaceType) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getLinkLossAction() is not supported for this reader.");
    }

    @Override
    public void authenticate(AuthenticateParam _authenticateParam) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "authenticate() is not supported for this reader.");
    }

    @Override
    public ErrorCode blockPermaLock(BlockPermaLockParam _blockPermaLockParam) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "blockPermaLock() is not supported for this reader.");
    }

    @Override
    public void setFreqSwitchingMode(RepeatMode _repeatMode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setFreqSwitchMode() is not supported for this reader.");
    }

    @Override
    public RepeatMode getFreqSwitchingMode() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getFreqSwitchMode() is not supported for this reader.");
    }

    @Override
    public void setFixedFreqParams(long[] frequencies) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setFixedFreqParams() is not supported for this reader.");
    }

    @Override
    public long[] getFixedFreqParams() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getFixedFreqParams() is not supported for this reader.");
    }

    @Override
    public void setAntennaRoundCount(int roundCount) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setAntennaRoundCount() is not supported for this reader.");
    }

    @Override
    public int getAntennaRoundCount() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getAntennaRoundCount() is not supported for this reader.");
    }

    @Override
    public void setAntennaSwitchingMode(PollMode _pollMode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setAntennaSwitchMode() is not supported for this reader.");
    }

    @Override
    public PollMode getAntennaSwitchingMode() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getAntennaSwitchMode() is not supported for this reader.");
    }

    @Override
    public void setDwellTime(int dwellTime) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setDwellTime() is not supported for this reader.");
    }

    @Override
    public int getDwellTime() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getDwellTime() is not supported for this reader.");
    }

    @Override
    public int getLbtCfgSetting() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getLbtCfgSetting() is not supported for this reader.");
    }

    @Override
    public void setLbtCfgSetting(int _lbtSetting) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setLbtCfgSetting() is not supported for this reader.");
    }

    @Override
    public boolean getLbt() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getLbt() is not supported for this reader.");
    }

    @Override
    public void setLbt(boolean lbtOnOff) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setLbt() is not supported for this reader.");
    }

    @Override
    public void setRFMode(RfCode rfCode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setRFMode() is not supported for this reader.");
    }

    @Override
    public RfCode getRFMode() throws ReaderException{
        throw new ReaderException(ErrorCode.NotSupported, "getRFMode() is not supported for this reader.");
    }

    @Override
    public void setTARI(SampleRate sampleRate) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public SampleRate getTARI() throws ReaderException{
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setBLF(BackscatterFrequency _bacBackscatterFrequency) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public BackscatterFrequency getBLF() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public SaveMode getCfgStorageMode() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getCfgStorageMode() is not supported for this reader.");
    }

    @Override
    public void setCfgStorageMode(SaveMode _saveMode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setCfgStorageMode() is not supported for this reader.");
    }

    @Override
    public void setEncoding(TagEncoding _tagEncoding) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public TagEncoding getEncoding() throws ReaderException{
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setTagFocus(boolean tagFocusOnOff) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setTagFocus() is not supported for this reader.");
    }

    @Override
    public boolean getTagFocus() throws ReaderException{
        throw new ReaderException(ErrorCode.NotSupported, "getTagFocus() is not supported for this reader.");
    }

    @Override
    public boolean getFastMode() throws ReaderException{
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setFastMode(boolean fastMode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public ErrorReportMode getErrSuppressMode() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getErrSuppressMode() is not supported for this reader.");
    }

    @Override
    public void setErrSuppressMode(ErrorReportMode _errorReportMode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setErrSuppressMode() is not supported for this reader.");
    }

    /**
     * Operation mode 0 reads as continuous and any other value as not. The cached continuousMode
     * is left untouched.
     */
    @Override
    public boolean getContinuousMode() throws ReaderException {
        try {
            return RfidApi.RFIDRadioGetOperationMode(handle) == 0;
        } catch (RfidApiException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public void setContinuousMode(boolean mode) throws ReaderException {
        try {
            RfidApi.RFIDRadioSetOperationMode(handle, mode ? 0 : 1);
            continuousMode = mode;
        } catch (RfidApiException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Returns the register as it stands. While a level other than 1 is applied, that is the
     * duty-cycle idle time, not the configured idleTime.
     */
    @SneakyThrows
    @Override
    public int getIdleTime() throws ReaderException {
        try {
            return RfidApi.RFIDMacReadRegister(handle, (short) 0x307);
        } catch (RfidApiException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Writes a duty-cycle idle time. It uses the same 0..500 range as setIdleTime but makes no
     * power check, and only idleTimeBackup changes, so the configured idleTime is kept for level
     * 1.
     */
    public void setIdleTimeEx(int time) throws ReaderException {
        if ((time < 0) || (time > 500)) {
            throw new ReaderException(ErrorCode.OutOfRange);
        }

        try {
            RfidApi.RFIDMacWriteRegister(handle, (short) 0x307, time);
            idleTimeBackup = time;
        } catch (RfidApiException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * When power, taken as powerLevel/10 with integer division, is 31 or less, any time in range
     * is written; 319 tenths still counts as 31. Above that, the share
     * inventoryTime/(inventoryTime+time) must not exceed 0.5. E.g. with inventoryTime 200, a time
     * of 100 gives 0.667 and is rejected, while 200 gives 0.5 and is accepted. On success both
     * idleTime and idleTimeBackup take the value.
     */
    @Override
    public void setIdleTime(int time) throws ReaderException {
        if ((time < 0) || (time > 500)) {
            throw new ReaderException(ErrorCode.OutOfRange);
        }

        int inventoryTime = this.inventoryTime;
        int powerLevel = this.antennaPortConfig.powerLevel / 10;
        if (powerLevel <= 31){
            try {
                RfidApi.RFIDMacWriteRegister(handle, (short) 0x307, time);
                this.idleTime = time;
                idleTimeBackup = time;
            } catch (RfidApiException ex) {
                throw new ReaderException(ResultMapper.valueOf(ex));
            }
        }else{
            double dutyCycle = ((double)(inventoryTime))/(inventoryTime + time);
            if(dutyCycle > 0.5) {
                throw new ReaderException(ErrorCode.ParamError);
            }
            try {
                RfidApi.RFIDMacWriteRegister(handle, (short) 0x307, time);
                this.idleTime = time;
                idleTimeBackup = time;
            } catch (RfidApiException ex) {
                throw new ReaderException(ResultMapper.valueOf(ex));
            }
        }
    }

    /**
     * Returns the configured value rather than a duty-cycle one, because applyInventoryTime and
     * recoverySetting restore dwellTime after their writes.
     */
    @Override
    public int getInventoryTime() {
        return antennaPortConfig.dwellTime;
    }

    /**
     * Checks the 40..500 range, then, when power is above 31, checks the duty share against
     * idleTimeBackup: e.g. 300 with idle 200 gives 0.6 and fails. Both the port config and
     * register 0x0306 receive the value, which becomes the new configured time.
     */
    @Override
    public void setInventoryTime(int time) throws ReaderException {
        checkInventoryTime(time);

        int powerLevel  = antennaPortConfig.powerLevel / 10;
        double dutyCycle = ((double)(time))/(time + idleTimeBackup);
        if((powerLevel > 31) && (dutyCycle > 0.5))
            throw new ReaderException(ErrorCode.ParamError);

        int originalTime = antennaPortConfig.dwellTime;
        antennaPortConfig.dwellTime = time;
        try {
            RfidApi.RFIDAntennaPortSetConfiguration(handle, 0, antennaPortConfig);
            RfidApi.RFIDMacWriteRegister(handle, (short) 0x0306, time);
            inventoryTime = time;
        }catch (RfidApiException ex){
            antennaPortConfig.dwellTime = originalTime;
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Range shared by every inventory time write, e.g. 39 and 501 throw OutOfRange.
     */
    public static void checkInventoryTime(int time) throws ReaderException {
        if((time < 40) || (time > 500)) {
            ErrorCode errorCode = ErrorCode.OutOfRange;
            throw new ReaderException(errorCode);
        }
    }

    @Override
    public int getStartQ() {
        return dynamicQParams.startQValue;
    }

    /**
     * Widens the range to include the new start. With min 2 and max 8, setStartQ(10) sends start
     * 10 and max 10, and setStartQ(1) lowers min to 1. The fixed set's q follows start. Both sets
     * are sent, and all four fields roll back if either call fails. No 0..15 check is made here;
     * setConfig makes that check.
     */
    @Override
    public void setStartQ(int startQ) throws ReaderException {
        int originStartQValue = dynamicQParams.startQValue;
        int originMaxQValue = dynamicQParams.maxQValue;
        int originMinQValue = dynamicQParams.minQValue;

        dynamicQParams.startQValue = startQ;
        if(startQ < dynamicQParams.minQValue)
            dynamicQParams.minQValue = startQ;

        if(startQ > dynamicQParams.maxQValue)
            dynamicQParams.maxQValue = startQ;

        fixedQParams.qValue = startQ;

        try {
            RfidApi.RFID18K6CSetSingulationAlgorithmParameters(handle, 1, dynamicQParams);
            RfidApi.RFID18K6CSetSingulationAlgorithmParameters(handle, 0, fixedQParams);
        } catch (RfidApiException ex) {
            dynamicQParams.startQValue = originStartQValue;
            dynamicQParams.maxQValue = originMaxQValue;
            dynamicQParams.minQValue = originMinQValue;
            fixedQParams.qValue = originStartQValue;
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public int getMinQ() {
        return dynamicQParams.minQValue;
    }

    /**
     * Raises start and max when they fall below the new minimum: min 9 with start 4 and max 8
     * gives start 9, max 9 and fixed q 9. The fixed set is sent only when start moved. Rollback
     * sets fixed q back to the old start.
     */
    @Override
    public void setMinQ(int minQ) throws ReaderException {
        int originStartQValue = dynamicQParams.startQValue;
        int originMaxQValue = dynamicQParams.maxQValue;
        int originMinQValue = dynamicQParams.minQValue;

        dynamicQParams.minQValue = minQ;

        boolean isStartQChanged = false;
        if(minQ > dynamicQParams.startQValue) {
            dynamicQParams.startQValue = minQ;
            isStartQChanged = true;
        }

        if(minQ > dynamicQParams.maxQValue)
            dynamicQParams.maxQValue = minQ;

        try {
            RfidApi.RFID18K6CSetSingulationAlgorithmParameters(handle, 1, dynamicQParams);
            if(isStartQChanged) {
                fixedQParams.qValue = minQ;
                RfidApi.RFID18K6CSetSingulationAlgorithmParameters(handle, 0, fixedQParams);
            }
        } catch (RfidApiException ex) {
            dynamicQParams.startQValue = originStartQValue;
            dynamicQParams.maxQValue = originMaxQValue;
            dynamicQParams.minQValue = originMinQValue;
            fixedQParams.qValue = originStartQValue;
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public int getMaxQ() {
        return dynamicQParams.maxQValue;
    }

    /**
     * Mirror of setMinQ. Lowering max below start or min pulls them down with it, e.g. max 3 with
     * min 4 and start 6 gives start 3, min 3 and fixed q 3.
     */
    @Override
    public void setMaxQ(int maxQ) throws ReaderException {
        int originStartQValue = dynamicQParams.startQValue;
        int originMaxQValue = dynamicQParams.maxQValue;
        int originMinQValue = dynamicQParams.minQValue;

        dynamicQParams.maxQValue = maxQ;

        boolean isStartQChanged = false;
        if(maxQ < dynamicQParams.startQValue) {
            dynamicQParams.startQValue = maxQ;
            isStartQChanged = true;
        }

        if(maxQ < dynamicQParams.minQValue)
            dynamicQParams.minQValue = maxQ;

        try {
            RfidApi.RFID18K6CSetSingulationAlgorithmParameters(handle, 1, dynamicQParams);
            if(isStartQChanged) {
                fixedQParams.qValue = maxQ;
                RfidApi.RFID18K6CSetSingulationAlgorithmParameters(handle, 0, fixedQParams);
            }
        } catch (RfidApiException ex) {
            dynamicQParams.startQValue = originStartQValue;
            dynamicQParams.maxQValue = originMaxQValue;
            dynamicQParams.minQValue = originMinQValue;
            fixedQParams.qValue = originStartQValue;
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public boolean getToggleTarget() {
        return dynamicQParams.toggleTarget != 0;
    }

    /**
     * Stores the flag in both sets as 1 or 0, and getToggleTarget reads any nonzero value as on.
     */
    @Override
    public void setToggleTarget(boolean toggle) throws ReaderException {
        int originToggleValue = dynamicQParams.toggleTarget;
        dynamicQParams.toggleTarget = (toggle) ? 1 : 0;
        fixedQParams.toggleTarget = (toggle) ? 1 : 0;
        try {
            RfidApi.RFID18K6CSetSingulationAlgorithmParameters(handle, 1, dynamicQParams);
            RfidApi.RFID18K6CSetSingulationAlgorithmParameters(handle, 0, fixedQParams);
        } catch (RfidApiException ex) {
            dynamicQParams.toggleTarget = originToggleValue;
            fixedQParams.toggleTarget = originToggleValue;
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public SelectionMode getSelectMode() {
        return SelectionMode.valueOf(tagGroup.selected);
    }

    /**
     * Uses the tag group pattern: set one field, send the whole group, restore the field on
     * failure. The mode code is stored as given.
     */
    @Override
    public void setSelectMode(SelectionMode mode) throws ReaderException {
        int originalMode = tagGroup.selected;

        try {
            tagGroup.selected = mode.getCode();
            RfidApi.RFID18K6CSetQueryTagGroup(handle, tagGroup);
        }catch (RfidApiException ex){
            tagGroup.selected = originalMode;
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public Session getSession() {
        return Session.valueOf(tagGroup.session);
    }

    /**
     * Same change-send-restore pattern as setSelectMode, applied to the session field; setTarget
     * below does the same for target.
     */
    @Override
    public void setSession(Session session) throws ReaderException {
        Session originalSession = Session.valueOf(tagGroup.session);
        try {
            tagGroup.session = session.getCode();
            RfidApi.RFID18K6CSetQueryTagGroup(handle, tagGroup);
        }catch (RfidApiException ex){
            tagGroup.session = originalSession.getCode();
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    @Override
    public InventoryTarget getTarget() {
        return InventoryTarget.valueOf(tagGroup.target);
    }

    @Override
    public void setTarget(InventoryTarget target) throws ReaderException {
        InventoryTarget originalTarget = InventoryTarget.valueOf(tagGroup.target);
        try {
            tagGroup.target = target.getCode();
            RfidApi.RFID18K6CSetQueryTagGroup(handle, tagGroup);
        }catch (RfidApiException ex){
            tagGroup.target = originalTarget.getCode();
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Converts tenths back to whole units with integer division, e.g. 305 reads as 30.
     */
    @Override
    public int getPower(){
        return antennaPortConfig.powerLevel / 10;
    }

    @Override
    public Pair<Integer, Integer> getPowerGainRange(){
        return new Pair<>(11, 33);
    }

    /**
     * Range 11..33, matching getPowerGainRange. Power above 31 needs the written share
     * inventoryTime/(inventoryTime+idleTimeBackup) to be 0.5 at most: with 200 and 100 (0.667), 32
     * fails while 31 passes. The value is stored in tenths, e.g. 25 becomes 250, and on failure
     * the previous level is put back.
     */
    @Override
    public void setPower(int antennaPower) throws ReaderException {
        if ((antennaPower < 11) || (antennaPower > 33)) {
            throw new ReaderException(ErrorCode.OutOfRange);
        }

        RfidApi.RfidAntennaPortConfig originalConfig = antennaPortConfig;
        int originalLevel = originalConfig.powerLevel;
        int time = inventoryTime;
        int powerLevel = antennaPower*10;
        double dutyCycle = ((double)(time))/(time + idleTimeBackup);

        if((antennaPower > 31) && (dutyCycle > 0.5))
            throw new ReaderException(ErrorCode.ParamError);

        antennaPortConfig.powerLevel = powerLevel;

        try {
            RfidApi.RFIDAntennaPortSetConfiguration(handle, 0, antennaPortConfig);
        }catch (RfidApiException ex){
            antennaPortConfig = originalConfig;
            antennaPortConfig.powerLevel = originalLevel;
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Re-reads the tag group and both Q sets from the module, replacing the cached objects, and
     * then builds the config from them and from the getters. Power and inventory time come from
     * the cached port config and idle time from the register. Errors reading the extension
     * settings escape as a RuntimeException.
     */
    @SneakyThrows
    @Override
    public RfidConfig getConfig() {
        try {
            tagGroup = new Rfid18K6CTagGroup();
            RfidApi.RFID18K6CGetQueryTagGroup(handle, tagGroup);
        } catch (RfidApiException ex) {
            ReaderException rex = new ReaderException(ResultMapper.valueOf(ex));
            Logger.e(logTag, "Get tag group fail: " + rex.getMessage());
            throw rex;
        }

        try {
            dynamicQParams = (Rfid18K6CSingulationDynamicQParms)RfidApi.RFID18K6CGetSingulationAlgorithmParameters(handle, 1);
        } catch (RfidApiException ex) {
            ReaderException rex = new ReaderException(ResultMapper.valueOf(ex));
            Logger.e(logTag, "Get dynamic Q params fail: " + rex.getMessage());
            throw rex;
        }

        try {
            fixedQParams = (Rfid18K6CSingulationFixedQParms)RfidApi.RFID18K6CGetSingulationAlgorithmParameters(handle, 0);
        } catch (RfidApiException ex) {
            ReaderException rex = new ReaderException(ResultMapper.valueOf(ex));
            Logger.e(logTag, "Get fixed Q params fail: " + rex.getMessage());
            throw rex;
        }

        RfidConfig config = new RfidConfig();
        config.setContinuousMode(continuousMode);
        config.setTarget(InventoryTarget.valueOf(tagGroup.target));
        config.setSession(Session.valueOf(tagGroup.session));
        config.setSelectMode(SelectionMode.valueOf(tagGroup.selected));
        config.setAlgorithm(getAlgorithmType());
        config.setToggleTarget((dynamicQParams.toggleTarget != 0) ? true : false);
        config.setModuleProfile(getModuleProfile());
        config.setPower(getPower());
        config.setInventoryTime(getInventoryTime());
        // getIdleTime reads the register, so while a level other than 1 is applied the config
        // shows the written idle time, whereas inventory time shows the configured one.
        config.setIdleTime(getIdleTime());
        config.setStartQ(dynamicQParams.startQValue);
        config.setMaxQ(dynamicQParams.maxQValue);
        config.setMinQ(dynamicQParams.minQValue);

        RfidImpinjExtensions impinjExtensions = new RfidImpinjExtensions();
        try {
            RfidApi.RFIDRadioGetImpinjExtensions(handle, impinjExtensions);
            config.setFastID((impinjExtensions.fastId == 1) ? true:false);
            config.setTagFocus((impinjExtensions.tagFocus == 1) ? true:false);
        } catch (RfidApiException ex) {
            throw new RuntimeException(ex);
        }

        return config;
    }

    /**
     * Checks every field before writing anything, then writes only what differs from the cache, in
     * this order: continuous mode, tag group, algorithm, power with inventory time, profile, idle
     * time, Q values with toggle, and extensions. A failure partway leaves the earlier steps
     * applied, and each step restores only its own cached fields.
     */
    @Override
    public void setConfig(RfidConfig config) throws ReaderException {
        ErrorCode errorCode = ErrorCode.OutOfRange;
        if ((config.power < 11) || (config.power > 33)) {
            throw new ReaderException(errorCode);
        }
        // Q rules: start within 0..15 and within min..max, max at most 15, min at least 0. E.g.
        // start 5 with min 2 and max 8 passes, while start 9 with max 8 fails.
        if ((config.startQ > 15) || (config.startQ < 0)) {
            throw new ReaderException(errorCode);
        }
        if ((config.startQ > config.maxQ) || (config.startQ < config.minQ)) {
            throw new ReaderException(errorCode);
        }
        if (config.maxQ > 15) {
            throw new ReaderException(errorCode);
        }
        if (config.minQ < 0) {
            throw new ReaderException(errorCode);
        }
        checkInventoryTime(config.inventoryTime);
        if ((config.idleTime < 0) || (config.idleTime > 500)) {
            throw new ReaderException(errorCode);
        }
        checkModuleProfile(config.moduleProfile);

        setContinuousMode(config.continuousMode);

        // Session and target are compared together and sent together; the selected field keeps its
        // cached value.
        boolean sameTagGroup = config.target == InventoryTarget.valueOf(tagGroup.target) && config.session == Session.valueOf(tagGroup.session);
        Session originalSession = Session.valueOf(tagGroup.session);
        InventoryTarget originalTarget = InventoryTarget.valueOf(tagGroup.target);
        if (sameTagGroup) {
            Logger.d(logTag, "Skip set TagGroup, the setting does not change");
        } else {
            try {
                tagGroup.session = config.session.getCode();
                tagGroup.target = config.target.getCode();
                RfidApi.RFID18K6CSetQueryTagGroup(handle, tagGroup);
            } catch (RfidApiException ex) {
                tagGroup.session = originalSession.getCode();
                tagGroup.target = originalTarget.getCode();
                throw new ReaderException(ResultMapper.valueOf(ex));
            }
        }

        if (config.algorithm == algorithmType) {
            Logger.d(logTag, "Skip set algorithm, the setting does not change");
        } else {
            setAlgorithmType(config.algorithm);
        }

        int powerLevel = config.power * 10;
        int originalLevel = antennaPortConfig.powerLevel;
        // Compares against the configured dwellTime, so a duty-cycle value in effect does not
        // count as a difference. When the inventory time changes, it and the power go out in one
        // port write and register 0x0306 is updated; otherwise only the power is sent.
        if (powerLevel == originalLevel && config.inventoryTime == antennaPortConfig.dwellTime) {
            Logger.d(logTag, "Skip set power and inventory time, the setting does not change");
        } else {
            int originalTime = antennaPortConfig.dwellTime;
            if (config.inventoryTime != originalTime) {
                antennaPortConfig.dwellTime = config.inventoryTime;
                antennaPortConfig.powerLevel = powerLevel;
                try {
                    RfidApi.RFIDAntennaPortSetConfiguration(handle, 0, antennaPortConfig);
                    RfidApi.RFIDMacWriteRegister(handle, (short) 0x0306, antennaPortConfig.dwellTime);
                    inventoryTime = antennaPortConfig.dwellTime;
                } catch (RfidApiException ex) {
                    antennaPortConfig.dwellTime = originalTime;
                    antennaPortConfig.powerLevel = originalLevel;
                    throw new ReaderException(ResultMapper.valueOf(ex));
                }
            } else {
                antennaPortConfig.powerLevel = powerLevel;
                try {
                    RfidApi.RFIDAntennaPortSetConfiguration(handle, 0, antennaPortConfig);
                } catch (RfidApiException ex) {
                    antennaPortConfig.powerLevel = originalLevel;
                    throw new ReaderException(ResultMapper.valueOf(ex));
                }
            }
        }

        if (config.moduleProfile == moduleProfile) {
            Logger.d(logTag, "Skip set module profile, the setting does not change");
        } else {
            setModuleProfile(config.moduleProfile);
        }

        // Compares against the configured idleTime. setIdleTime runs after the power write above,
        // so its duty check uses the new power and the new inventoryTime.
        if (config.idleTime == idleTime) {
            Logger.d(logTag, "Skip set idle time, the setting does not change");
        } else {
            setIdleTime(config.idleTime);
        }

        int toggle = config.toggleTarget ? 1 : 0;
        int originToggleValue = dynamicQParams.toggleTarget;
        // Here the toggle counts as on only when the cached value is exactly 1. All four Q values
        // are sent together, so setStartQ's widening does not apply; the checks at the top already
        // keep start within min..max.
        if (toggle == ((originToggleValue == 1) ? 1 : 0) && config.startQ == dynamicQParams.startQValue
                && config.maxQ == dynamicQParams.maxQValue && config.minQ == dynamicQParams.minQValue) {
            Logger.d(logTag, "Skip set toggle and Q value, the setting does not change");
        } else {
            int originStartQValue = dynamicQParams.startQValue;
            int originMaxQValue = dynamicQParams.maxQValue;
            int originMinQValue = dynamicQParams.minQValue;

            dynamicQParams.toggleTarget = toggle;
            fixedQParams.toggleTarget = toggle;
            dynamicQParams.startQValue = config.startQ;
            dynamicQParams.maxQValue = config.maxQ;
            dynamicQParams.minQValue = config.minQ;
            fixedQParams.qValue = config.startQ;
            try {
                RfidApi.RFID18K6CSetSingulationAlgorithmParameters(handle, 1, dynamicQParams);
                RfidApi.RFID18K6CSetSingulationAlgorithmParameters(handle, 0, fixedQParams);
            } catch (RfidApiException ex) {
                dynamicQParams.toggleTarget = originToggleValue;
                fixedQParams.toggleTarget = originToggleValue;
                dynamicQParams.startQValue = originStartQValue;
                dynamicQParams.maxQValue = originMaxQValue;
                dynamicQParams.minQValue = originMinQValue;
                fixedQParams.qValue = originStartQValue;
                throw new ReaderException(ResultMapper.valueOf(ex));
            }
        }

        // Read-modify-write of the extension settings, sent on every call. Errors escape as a
        // RuntimeException after every earlier step has been applied.
        RfidImpinjExtensions impinjExtensions = new RfidImpinjExtensions();
        try {
            RfidApi.RFIDRadioGetImpinjExtensions(handle, impinjExtensions);
            impinjExtensions.fastId = config.fastId ? 1 : 0;
            impinjExtensions.tagFocus = config.tagFocus ? 1 : 0;
            RfidApi.RFIDRadioSetImpinjExtensions(handle, impinjExtensions);
        } catch (RfidApiException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Margin read and the phase setting members below throw NotSupported with a message.
     */
    @Override
    public ErrorCode marginRead(MarginReadParam _marginReadParam) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "marginRead() is not supported for this reader.");
    }

    @Override
    public void setPhaseSetting(boolean phaseOnOff) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "setPhaseSetting() is not supported for this reader.");
    }

    @Override
    public boolean getPhaseSetting() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "getPhaseSetting() is not supported for this reader.");
    }

    @Override
    public String getVersion() throws ReaderException {
        String value;
        try {
            RfidApi.RfidVersion version = new RfidApi.RfidVersion();
            RfidApi.RFIDMacGetVersion(handle, version);
            value = version.major +"."+ version.minor +"."+ version.maintenance +"."+ version.release;
            Logger.i(logTag, "INFO. Version : [%s]", value);
            return value;
        } catch (RfidApi.RfidApiException ex) {
            throw new ReaderException(ResultMapper.valueOf(ex));
        }
    }

    /**
     * Random data transmission and carrier wave control also throw NotSupported with a message.
     */
    @Override
    public void txRandomData(TxRandomDataParam txRandomDataParam) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "txRandomData() is not supported for this reader.");
    }

    @Override
    public void cwOnOff(CwParms cwConfig, boolean enable) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported, "cwOnOff() is not supported for this reader.");
    }
}
