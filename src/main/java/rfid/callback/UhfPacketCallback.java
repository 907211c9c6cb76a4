/*
 * Decodes UHF reader reply packets delivered by the RFID SDK and forwards them as protocol events
 * to a Transport. callbackFunc switches on the command id. Inventory replies become TagExtParam
 * tag events, and inventory-status and access replies become action and access-result events.
 * Antenna, LBT and over-temperature notices are forwarded, while error replies are logged and
 * returned as the result. Authenticate and block-permalock replies are decoded with parameter
 * copies stored earlier through setAuthParam and setBlockPermaLockParam, so those setters must run
 * before the matching reply arrives.
 */
package rfid.callback;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;

import rfid.config.TagAccessResult;
import rfid.config.TagExtParam;

import reader.settings.Boundary;
import reader.settings.MemoryBank;

import app.reader.service.ByteUtil;

import rfid.reader.log.Logger;

import rfid.reader.log.ApiUtils;

import rfid.reader.protocol.NotificationEventArgs;

import rfid.reader.protocol.ActionEventArgs;

import app.engine.AntennaStatus;

import app.engine.LbtStatus;

import app.device.types.DeviceEvent;

import rfid.reader.protocol2.Transport;

import event.ProtocolEvent;

import event.EventType;

import app.util.RadioUtils;

import com.drametix.rfidsdk.RfidUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UhfPacketCallback extends RfidUtils.RfidPacketCallback {

    public final String logTag = UhfPacketCallback.class.getSimpleName();
    /**
     * Held as one final object and overwritten field by field in setAuthParam; read when an
     * authenticate (op 0x88) reply is parsed.
     */
    public final RfidUtils.AUTHENTICATE_PARMS authParams = new RfidUtils.AUTHENTICATE_PARMS();

    /**
     * Filled by setBlockPermaLockParam; its readLock and length decide how a permalock (op 0x87)
     * reply is read.
     */
    public final RfidUtils.BLOCKPERMALOCK_PARMS blockPermaLockParams = new RfidUtils.BLOCKPERMALOCK_PARMS();
    public Transport eventListener;
    /**
     * Passed into every TagAccessResult this callback builds.
     */
    public final MemoryBank options;

    public UhfPacketCallback(Object context, Transport eventListener, MemoryBank options) {
        super(context);
        this.eventListener = eventListener;
        this.options = options;
    }

    public static UhfPacketCallback instance;

    /**
     * Only the first call's context and options are used; later calls just replace eventListener,
     * and the stored auth and permalock parameters survive.
     */
    public static UhfPacketCallback getInstance(Object context, Transport eventListener, MemoryBank options) {
        if (instance == null) {
            instance = new UhfPacketCallback(context, eventListener, options);
        } else {
            instance.eventListener = eventListener;
        }
        return instance;
    }

    /*
     * Function Name   : callbackFunc
     * Description     : Called when the reader sends a reply packet
     * Parameter(In)   : cmdId(Command ID), data[](The data of REPLY), len(The length of the REPLY's data)
     * Return          : status or error code of the reply, -1 for an unknown command id
     */
    @Override
    public int callbackFunc(int cmdId, short[] data, long len) {

        Logger.d(logTag, "callbackFunc cmdId: 0x%04X, length: %d", cmdId, len);

        // retVal stays 0 for most handled ids, becomes a status or error code for some, and is -1
        // for unknown ids; eventType TagInfo is used by the three inventory branches.
        int retVal = 0;
        EventType eventType = EventType.TagInfo;

        // Process the received data based on the command ID
        switch (cmdId) {
            case 0x00A0:
                TagExtParam tagExtParam = new TagExtParam();
                int offset = 0;
                // Custom inventory data is a run of entries read at offset. Each entry consumes
                // pidLen, which is taken off len and added to offset until len reaches zero or
                // below, and all entries fill one TagExtParam that is sent as a single event.
                while (len > 0) {
                    RfidUtils.REPLY_DATA.invCustomType customType = new RfidUtils.REPLY_DATA.invCustomType(data, offset);

                    // Entries with zero dataLen are skipped but still advance the cursor; pid
                    // values above 9 are ignored.
                    if (customType.dataLen != 0x00) {
                        switch (customType.pid) {
                            case 0:
                                tagExtParam.setEpc(ByteUtil.extractBytes(customType.data, 0, customType.dataLen));
                                break;
                            case 1:
                                tagExtParam.setPc(customType.pc);
                                break;
                            case 2:
                                tagExtParam.setRssi(decodeRssi(customType.rssi));
                                break;
                            case 3:
                                tagExtParam.setAntenna(customType.antId);
                                break;
                            case 4:
                                tagExtParam.setTid(ByteUtil.extractBytes(customType.data, 0, customType.dataLen));
                                break;
                            case 5:
                                tagExtParam.setUserData(ByteUtil.extractBytes(customType.data, 0, customType.dataLen));
                                break;
                            // Example: raw 123 gives 123 × 0.087 = 10.701; times 10 is 107.01,
                            // floored to 107, so 10.7 degrees.
                            case 6:
                                // raw phase to degrees (0.087 per unit), rounded down to one decimal
                                tagExtParam.setPhaseBegin((float) Math.floor(customType.phBegin * 0.087 * 10.0) / 10.0F);
                                tagExtParam.setPhaseEnd((float) Math.floor(customType.phEnd * 0.087 * 10.0) / 10.0F);
                                break;
                            case 7:
                                tagExtParam.setFrequency((int) customType.freq);
                                break;
                            case 8:
                                Calendar tagTime = Calendar.getInstance();
                                // Bytes are the year offset from 2000, month, day, hour, minute
                                // and second; the month is reduced by one because Calendar months
                                // start at 0. Milliseconds keep the current time's value, since
                                // only six fields are set.
                                tagTime.set(customType.data[0] + 2000, (customType.data[1] - 1), customType.data[2], customType.data[3], customType.data[4], customType.data[5]);
                                tagExtParam.setTimestamp(tagTime.getTime());
                                break;
                            case 9:
                                tagExtParam.setRN16Data(ByteUtil.extractBytes(customType.data, 0, customType.dataLen));
                                break;
                        }
                    }
                    len -= customType.pidLen;
                    offset += customType.pidLen;
                }

                Logger.d("UniRfidUhfCallback", "parseInventoryCustomData: " + tagExtParam);

                eventListener.triggerProtocolEvent(new ProtocolEvent(eventType, tagExtParam));
                break;

            case 0x00C0:
            case 0x00C1:
            case 0x00C2:
                // Fixed-layout inventory reply: the EPC starts at entry 5 with a length from
                // getEpcLen. Whatever follows it is TID for 0x00C1, user data for 0x00C2, and
                // discarded for 0x00C0.
                RfidUtils.REPLY_DATA.invType invType = new RfidUtils.REPLY_DATA.invType(data);
                int epcLen = invType.getEpcLen();
                int epcOffset = 5;
                byte[] epc = ByteUtil.extractBytes(data, epcOffset, epcLen);
                // Example: len 17 with a 12-entry EPC leaves 17 - 5 - 12 = 0, so an empty array is
                // used; len 23 leaves 6 entries of trailing data.
                long tailLength = len - epcOffset - epcLen;
                byte[] tidOrUserData = tailLength > 0 ? ByteUtil.extractBytes(data, epcOffset + epcLen, tailLength) : new byte[0];
                tagExtParam = new TagExtParam();
                tagExtParam.setAntenna(invType.antId);
                tagExtParam.setEpc(epc);
                tagExtParam.setRssi(decodeRssi(invType.rssi));
                tagExtParam.setPc(invType.pc);
                if (cmdId == 0x00C1) {
                    tagExtParam.setTid(tidOrUserData);
                }
                if (cmdId == 0x00C2) {
                    tagExtParam.setUserData(tidOrUserData);
                }
                Logger.d("UniRfidUhfCallback", "parseInventory: " + tagExtParam);
                eventListener.triggerProtocolEvent(new ProtocolEvent(eventType, tagExtParam));
                break;

            case 0x00B0:
            case 0x00B1:
            case 0x00B2:
                // Same layout as the plain inventory reply, but with the EPC at entry 13 and
                // frequency and phase added. Phase is taken as delivered, without the 0.087
                // scaling applied to custom pid 6.
                RfidUtils.REPLY_DATA.invPhType invPhType = new RfidUtils.REPLY_DATA.invPhType(data);
                epcLen = invPhType.getEpcLen();
                int phaseEpcOffset = 13;
                epc = ByteUtil.extractBytes(data, phaseEpcOffset, epcLen);
                tailLength = len - phaseEpcOffset - epcLen;
                tidOrUserData = tailLength > 0 ? ByteUtil.extractBytes(data, phaseEpcOffset + epcLen, tailLength) : new byte[0];
                tagExtParam = new TagExtParam();
                tagExtParam.setAntenna(invPhType.antId);
                tagExtParam.setEpc(epc);
                tagExtParam.setRssi(decodeRssi(invPhType.rssi));
                tagExtParam.setPc(invPhType.pc);
                tagExtParam.setFrequency((int) invPhType.freq);
                tagExtParam.setPhaseBegin(invPhType.phBegin);
                tagExtParam.setPhaseEnd(invPhType.phEnd);
                if (cmdId == 0x00B1) {
                    tagExtParam.setTid(tidOrUserData);
                }
                if (cmdId == 0x00B2) {
                    tagExtParam.setUserData(tidOrUserData);
                }
                Logger.d("UniRfidUhfCallback", "parseInventoryPhaseData: " + tagExtParam);
                eventListener.triggerProtocolEvent(new ProtocolEvent(eventType, tagExtParam));
                break;

            case 0x00C7:

                // Inventory finished: a Stop action event is sent and the reply's done value
                // becomes the return code.
                RfidUtils.REPLY_DATA.invStatus status = new RfidUtils.REPLY_DATA.invStatus(data);
                Logger.i(logTag, "Tag-Reply Inventory Status : " + status.done);
                eventListener.triggerProtocolEvent(new ProtocolEvent(EventType.ActionChanged, new ActionEventArgs(ErrorCode.NoError, ReaderCommand.Stop, null)));
                retVal = status.done;
                break;

            case 0x00C8:
                // Access reply: opId selects the command reported (Stop when unrecognised), and
                // errCode is mapped to an ErrorCode before the payload is decoded per operation.
                RfidUtils.REPLY_DATA.accessType accessType = new RfidUtils.REPLY_DATA.accessType(data);
                ReaderCommand cmd = ReaderCommand.Stop;
                switch (accessType.opId) {
                    case 0x82:
                        cmd = ReaderCommand.ReadMemory;
                        break;
                    case 0x83:
                        cmd = ReaderCommand.WriteMemory;
                        break;
                    case 0x84:
                        cmd = ReaderCommand.Lock;
                        break;
                    case 0x85:
                        cmd = ReaderCommand.Kill;
                        break;
                    case 0x86:
                        cmd = ReaderCommand.BlockWrite;
                        break;
                    case 0x87:
                        cmd = ReaderCommand.PermaLock;
                        break;
                    case 0x8c:
                        cmd = ReaderCommand.MarginRead;
                        break;



                    default:
                        break;
                }

                ErrorCode errCode = ErrorCode.NoError;
                // Codes 0x80 to 0x8f and 0 to 5 have named meanings, with 1 and 3 both reported as
                // NoTagReply; any other code becomes Undefined.
                switch (accessType.errCode) {
                    case 0x80:
                        errCode = ErrorCode.OtherError;
                        break;
                    case 0x81:
                        errCode = ErrorCode.NotSupported;
                        break;
                    case 0x82:
                        errCode = ErrorCode.InsufficientPrivilege;
                        break;
                    case 0x83:
                        errCode = ErrorCode.MemoryOverrun;
                        break;
                    case 0x84:
                        errCode = ErrorCode.MemoryLocked;
                        break;
                    case 0x85:
                        errCode = ErrorCode.CryptoSuiteError;
                        break;
                    case 0x86:
                        errCode = ErrorCode.CommandNotEncapsulated;
                        break;
                    case 0x87:
                        errCode = ErrorCode.ResponseBufferOverflow;
                        break;
                    case 0x88:
                        errCode = ErrorCode.Timeout;
                        break;
                    case 0x8b:
                        errCode = ErrorCode.InsufficientPower;
                        break;
                    case 0x8f:
                        errCode = ErrorCode.NonSpecificError;
                        break;
                    case 0:
                        errCode = ErrorCode.NoError;
                        break;
                    case 1:
                        errCode = ErrorCode.NoTagReply;
                        break;
                    case 2:
                        errCode = ErrorCode.TagLost;
                        break;
                    case 3:
                        errCode = ErrorCode.NoTagReply;
                        break;
                    case 4:
                        errCode = ErrorCode.InvalidPassword;
                        break;
                    case 5:
                        errCode = ErrorCode.ZeroKillPassword;
                        break;
                    default:
                        errCode = ErrorCode.Undefined;
                        break;
                }


                // On success, read, block-write, write, lock, kill and margin-read results carry
                // the entries after the first three as data; on failure both arrays are null.
                // Unlisted opIds dispatch nothing.
                switch (accessType.opId) {
                    case 0x82:
                    case 0x86:
                    case 0x83:
                    case 0x84:
                    case 0x85:
                    case 0x8c:
                        if (accessType.errCode == 0) {
                            byte[] buf = ByteUtil.extractBytes(data, 3, len - 3); // access data follows the first three words
                            Logger.d(logTag, "Access Data: %s", (Object) ApiUtils.toRawString(buf));
                            RadioUtils.dispatchProtocolEvent(EventType.AccessResult, new TagAccessResult(new byte[0], buf, errCode, cmd, this.options), eventListener);
                            break;
                        } else {
                            Logger.e(logTag, "Protocol access error: 0x%02X\n", Short.valueOf(accessType.errCode));
                            RadioUtils.dispatchProtocolEvent(EventType.AccessResult, new TagAccessResult(null, null, errCode, cmd, this.options), eventListener);
                            break;
                        }
                    case 0x87:
                        if (accessType.errCode == 0) {
                            // When readLock is not 1 the reply carries lock status: length × 2
                            // entries from index 3 are copied, so length 2 copies entries 3 to 6.
                            // Otherwise success returns an empty data array.
                            if (this.blockPermaLockParams.readLock != 1) {
                                short[] lockBlock = new short[this.blockPermaLockParams.length * 2];
                                for (int n = 0; n < this.blockPermaLockParams.length * 2; n++) {
                                    lockBlock[n] = data[n + 3];
                                }
                                RadioUtils.dispatchProtocolEvent(EventType.AccessResult, new TagAccessResult(new byte[0], ByteUtil.shortArrayToByteArray(lockBlock), errCode, cmd, this.options), eventListener);
                                break;
                            } else {
                                Logger.d(logTag, "Block PermaLock Success!");
                                RadioUtils.dispatchProtocolEvent(EventType.AccessResult, new TagAccessResult(new byte[0], new byte[0], errCode, cmd, this.options), eventListener);
                                break;
                            }
                        } else {
                            Logger.e(logTag, "Protocol block access error: 0x%02X\n", Short.valueOf(accessType.errCode));
                            RadioUtils.dispatchProtocolEvent(EventType.AccessResult, new TagAccessResult(null, null, errCode, cmd, this.options), eventListener);
                            break;
                        }
                    case 0x88:
                        if (accessType.errCode == 0) {
                            List<Short> byteTmp = new ArrayList<>();
                            // With incRepLen 1, entries 3 and 4 form a 16-bit length (0x01, 0x00
                            // gives 256). It is halved and divided by 8, here 16, and stored as a
                            // high then low byte ahead of the response, which then starts at entry
                            // 5. Otherwise the response starts at entry 3.
                            if (this.authParams.incRepLen == 1) {
                                int replyLen = 0;
                                for (int n = 0; n < 2; n++) {
                                    replyLen += data[n + 3] << ((1 - n) * 8);
                                }
                                byteTmp.add(Short.valueOf((short) (((replyLen / 2) / 8) >> 8 & 255)));
                                byteTmp.add(Short.valueOf((short) (((replyLen / 2) / 8) & 255)));
                                // expRepLen / 8 entries are copied, so an expRepLen of 64 copies 8
                                // entries.
                                for (int n = 0; n < this.authParams.expRepLen / 8; n++) {
                                    byteTmp.add(Short.valueOf(data[n + 5]));
                                }
                            } else {
                                for (int n = 0; n < this.authParams.expRepLen / 8; n++) {
                                    byteTmp.add(Short.valueOf(data[n + 3]));
                                }
                            }
                            // The list is unboxed into a short array so it can be converted to the
                            // bytes placed in the access result.
                            short[] reply = new short[byteTmp.size()];
                            for (int n = 0; n < byteTmp.size(); n++) {
                                reply[n] = byteTmp.get(n);
                            }
                            byte[] replyBytes = ByteUtil.shortArrayToByteArray(reply);
                            RadioUtils.dispatchProtocolEvent(EventType.AccessResult, new TagAccessResult(new byte[0], replyBytes, errCode, cmd, this.options), eventListener);
                            break;
                        } else {
                            Logger.e(logTag, "Tag-Reply Access Error : " + String.format("0x%02x", Short.valueOf(accessType.errCode)));
                            RadioUtils.dispatchProtocolEvent(EventType.AccessResult, new TagAccessResult(null, null, errCode, cmd, this.options), eventListener);
                            break;
                        }
                    default:
                        break;
                }
                // Logged for every access reply once the per-operation dispatch is done, whatever
                // the error code.
                Logger.e("UniRfidUhfCallback", "Access Data Error Code: 0x%02X", Integer.valueOf(accessType.errCode));
                break;
            case 0x00D0:
                // Operation error: logged with the antenna id and returned as the callback result;
                // no event is sent.
                RfidUtils.REPLY_DATA.opType opType = new RfidUtils.REPLY_DATA.opType(data);
                Logger.e(logTag, "Tag-Reply Operation Error : " + String.format("0x%02x", opType.errCode) + ", Antenna ID : " + String.format("0x%02x", opType.antId));
                retVal = opType.errCode;
                break;

            case 0x00D1:
                RfidUtils.REPLY_DATA.sysType sysType = new RfidUtils.REPLY_DATA.sysType(data);
                Logger.e(logTag, "Tag-Reply System Error : " + String.format("0x%02x", sysType.errCode));
                retVal = sysType.errCode;

                // System error code 1 also raises an OverTemperature notification; other codes are
                // only logged and returned.
                if (retVal == 1) {
                    NotificationEventArgs notificationEventArgs = new NotificationEventArgs(DeviceEvent.OverTemperature, null);
                    eventListener.triggerProtocolEvent(new ProtocolEvent(EventType.Notification, notificationEventArgs));
                }

                break;

            case 0x00E0:
                RfidUtils.REPLY_DATA.antStatus antStatus = new RfidUtils.REPLY_DATA.antStatus(data);
                // antState 1 is logged as End and anything else as Begin; the raw value is
                // converted by Boundary.valueOf for the event.
                Logger.i(logTag, "Event-Notify Antenna ID : " + antStatus.antId + ", Antenna State : " + (antStatus.antState == 1 ? "End" : "Begin"));
                eventListener.triggerProtocolEvent(new ProtocolEvent(EventType.AntennaBeginEnd, new AntennaStatus(antStatus.antId, Boundary.valueOf(antStatus.antState))));
                break;

            case 0x00E1:
                RfidUtils.REPLY_DATA.lbtStatus lbtStatus = new RfidUtils.REPLY_DATA.lbtStatus(data);
                Logger.i(logTag, "Event-Notify LBT with " + (lbtStatus.interf == 1 ? "Interf" : "No Interf") + ", RSSI : " + String.format("0x%04x", Integer.valueOf(lbtStatus.rssi)) + ", Freq : " + lbtStatus.freq);
                // interf 1 means interference; rssi and freq are passed through unchanged.
                LbtStatus lbtStatus2 = new LbtStatus(lbtStatus.interf == 1, lbtStatus.rssi, lbtStatus.freq);
                eventListener.triggerProtocolEvent(new ProtocolEvent(EventType.LBTStatus, lbtStatus2));

                break;
            default:
                // Unknown command ids return -1 and produce no event.
                retVal = -1;
        }


        return retVal;
    }

    /**
     * Copies every field into the held authParams rather than keeping the caller's object. msg is
     * copied into a new array, so later changes to the caller's msg array do not reach this
     * callback.
     */
    public void setAuthParam(RfidUtils.AUTHENTICATE_PARMS Param) {
        this.authParams.accessPassword = Param.accessPassword;
        this.authParams.senRep = Param.senRep;
        this.authParams.incRepLen = Param.incRepLen;
        this.authParams.csi = Param.csi;
        this.authParams.len = Param.len;
        this.authParams.msg = new short[Param.msg.length];
        System.arraycopy(Param.msg, 0, this.authParams.msg, 0, Param.msg.length);
        this.authParams.expRepLen = Param.expRepLen;
    }

    /**
     * Copies fields into the held permalock parameters, with mask copied into a fresh array. Must
     * run before the permalock reply so that readLock and length match the request.
     */
    public void setBlockPermaLockParam(RfidUtils.BLOCKPERMALOCK_PARMS Param) {
        this.blockPermaLockParams.accessPassword = Param.accessPassword;
        this.blockPermaLockParams.readLock = Param.readLock;
        this.blockPermaLockParams.memoryBank = Param.memoryBank;
        this.blockPermaLockParams.startAddress = Param.startAddress;
        this.blockPermaLockParams.length = Param.length;
        this.blockPermaLockParams.mask = new short[Param.mask.length];
        System.arraycopy(Param.mask, 0, this.blockPermaLockParams.mask, 0, Param.mask.length);
    }

    /**
     * Treats the argument as a 16-bit two's-complement value in hundredths of a dBm. Example:
     * 0xF82B is 63531; minus 0x10000 gives -2005, so -20.05 dBm. Times 10 is -200.5, floored to
     * -201, giving -20.1, since floor rounds negative values away from zero.
     */
    public static float decodeRssi(int rssiUnsigned) {
        short rssiShort = (rssiUnsigned & 0x8000) != 0 ? (short) -(0x10000 - rssiUnsigned) : (short) rssiUnsigned;

        float rssiDbm = (float) rssiShort / 100.0f;
        // Math.floor to round down to nearest tenth
        float roundedRssi = (float) Math.floor(rssiDbm * 10) / 10;
        return roundedRssi;
    }

}
