/*
 * Reads and writes scanner engine parameters over the device protocol. Each SymbologyType id is
 * turned into a Zebra parameter number and packed into a ZebraPacket. That packet goes inside a
 * Frame for the scannerEngineParameter service and is sent with a blocking call, and the reply is
 * decoded back into EngineParam values held as strings. Results go to the InventoryListener as
 * onReceive per value and onFail with an ErrorCode, and when a listener is given, every call ends
 * with exactly one onFinish. The batch methods queue their ids, split them into packets by the
 * batch sizes, hold the busy flag while they run and stop at the first failure.
 */
package app.scanner.engine;

import app.device.api.ErrorCode;
import app.device.api.ScannerModel;
import app.device.api.SymbologyType;
import app.engine.AbstractParamEngine;
import app.engine.EngineParam;
import app.reader.error.ReaderException;
import app.reader.service.ByteUtil;
import app.rfid.callback.InventoryListener;
import app.scanner.config.ReaderDevice;
import device.protocol.ParamData;
import device.protocol.ParamDataSet;
import device.protocol.ZebraCodec;
import device.protocol.ZebraPacket;
import protocol.CommandCode;
import protocol.ParameterPersistence;
import protocol.ScanParameter;
import protocol.SourceType;
import rfid.reader.log.ApiUtils;
import rfid.reader.log.Logger;
import frame.Frame;
import rfid.reader.protocol2.Response;
import scanner.command.ServiceId;

import java.util.LinkedList;
import java.util.Queue;

public class ZebraParameterEngine extends AbstractParamEngine {
// Maximum number of parameters sent in one packet
public final int readBatchSize = 40;
/**
 * Write batches are capped separately from reads. For example, 95 parameters go out as four
 * PARAM_SEND packets of 30, 30, 30 and 5 entries.
 */
public final int writeBatchSize = 30;

    public ZebraParameterEngine(ReaderDevice device, ScannerModel model) {
        super(device, model);
        // Every Logger call in this class uses this tag as its log source.
        tag = ZebraParameterEngine.class.getSimpleName();
    }

    @Override
    public void getParameter(int id, SymbologyType engineParam, InventoryListener callback) {
        Response response = null;
        ReaderDevice mDevice = device;
        ScanParameter param = null;
        try {
            // The id is checked before any packet is built. If the check throws a ReaderException,
            // the catch below reports its code through onFail and nothing is sent.
            validateId(engineParam);
            param = engineParam.toZebraParamID();

            // A PARAM_REQUEST packet carrying a single parameter number. The reply should hold
            // that parameter's value, tagged with the same number.
            ZebraPacket req_pkt = new ZebraPacket(CommandCode.PARAM_REQUEST, SourceType.Host, (byte) 0);
            req_pkt.addParamNumber(param);

            Frame req_frm = new Frame(ServiceId.scannerEngineParameter, req_pkt.encode(), false);

            response = mDevice.getProtocol().send(req_frm.toBytes(), 5000);
            // This is the code reported both for a missing response and for a data type this
            // method cannot convert.
            ErrorCode readerResult = ErrorCode.InvalidResponse;

            if (response == null) {
                Logger.e(this.tag, "ERROR. getParameter() - id: " + id + ", response is null");

                if (callback != null) {
                    callback.onFail(id, readerResult);
                }
            } else {
                Logger.i(this.tag, "INFO. getParameter() - id: " + id + ", response: " + response);

                if (response.getCode() == ErrorCode.NoError) {
                    // The raw response bytes are parsed as a Frame first, and only its payload is
                    // decoded as a ZebraPacket.
                    ZebraPacket rsp_pkt = ZebraCodec.decode(new Frame(response.getData(), true).payload);

                    Logger.i(this.tag, "INFO. getParameter() - id: " + id + ", zebraResponse: " + rsp_pkt);

                    // The decoded set may hold several entries, so the value is looked up by the
                    // number that was requested rather than taken by position.
                    ParamData paramData = ParamDataSet.decode(rsp_pkt.data).get(param.value());

                    EngineParam eParam = new EngineParam(engineParam);

                    switch (paramData.dataType()) {
                        case Byte: {
                            mDevice.resetError();
                            // The byte is read as unsigned, so a stored 0xC8 becomes "200" rather
                            // than "-56".
                            eParam.setValue(String.valueOf(ByteUtil.unsignedByte(paramData.data[0])));
                            break;
                        }
                        case Word: {
                            mDevice.resetError();
                            // A Word is big-endian, with the high byte first. For example, data
                            // 0x01, 0x2C gives 1 * 256 + 44 = 300.
                            eParam.setValue(String.valueOf(ByteUtil.unsignedByte(paramData.data[0]) * 256 + ByteUtil.unsignedByte(paramData.data[1])));
                            break;
                        }
                        case String: {
                            mDevice.resetError();
                            eParam.setValue(ApiUtils.toString(paramData.data));
                            break;
                        }
                        case Array:
                        case MultiPacket:
                            mDevice.resetError();
                            // Array and MultiPacket values are passed on as a raw string form of
                            // the bytes. setParameter parses that form back with base 16.
                            eParam.setValue(ApiUtils.toRawString(paramData.data));
                            break;
                        default: {
                            // This is thrown inside the try, so the catch below turns it into
                            // onFail with InvalidResponse, and finally still sends onFinish.
                            throw new ReaderException(readerResult);
                        }
                    }

                    if (callback != null) {
                        callback.onReceive(id, eParam);
                    }
                } else {
                    Logger.e(this.tag, "ERROR. getParameter() - id: " + id + ", result code: " + response.getCode());

                    if (callback != null) {
                        callback.onFail(id, response.getCode());
                    }
                }
            }
        } catch (ReaderException o) {
            Logger.e(this.tag, "ERROR. getParameter() - id: " + id + ", exception: " + o.getMessage());

            if (callback != null) {
                callback.onFail(id, o.getCode());
            }
        } finally {
            // Because this sits in finally, onFinish comes exactly once, after onReceive or
            // onFail, and also on any exception that leaves the method.
            if (callback != null) {
                callback.onFinish(id);
            }
        }
    }

// Batch read: request parameter numbers in packets of up to readBatchSize entries
    @Override
    public void getParameters(int id, SymbologyType[] engineParam, InventoryListener callback) {
        Response response = null;
        ReaderDevice mDevice = device;

        Queue<SymbologyType> queue = new LinkedList<>();

        // A null array means read every id in supportedSymbologies.
        if (engineParam == null) {
            for (SymbologyType engineParamId : this.supportedSymbologies) {
                queue.add(engineParamId);
            }
        } else {
            for (SymbologyType engineParamId : engineParam) {
                queue.add(engineParamId);
            }
        }

        // The busy flag stays set until one of the exits below clears it. Every return path in
        // this method calls setBusy(false).
        setBusy(true);

        while (!queue.isEmpty()) {
            ZebraPacket req_pkt = new ZebraPacket(CommandCode.PARAM_REQUEST, SourceType.Host, (byte) 0);

            // The queue is drained by up to readBatchSize ids per packet. For example, 95 ids
            // become requests of 40, 40 and 15.
            for (int i = 0; i < readBatchSize && !queue.isEmpty(); i++) {
                SymbologyType engineParamId = queue.poll();

                req_pkt.addParamNumber(engineParamId.toZebraParamID());
            }

            // The send is skipped for a packet that ended up with no parameter numbers.
            if (req_pkt.data.length > 0) {
                Frame req_frm = new Frame(ServiceId.scannerEngineParameter, req_pkt.encode(), false);

                response = mDevice.getProtocol().send(req_frm.toBytes(), 5000);

                // Failing any batch ends the whole read. Values from earlier batches have already
                // reached onReceive, and the ids still queued are never requested.
                if (response == null) {
                    Logger.e(this.tag, "ERROR. getParameters() - id: " + id + ", response is null");

                    if (callback != null) {
                        callback.onFail(id, ErrorCode.InvalidResponse);
                        callback.onFinish(id);
                    }

                    setBusy(false);
                    return;

                } else if (response.getCode() == ErrorCode.NoError) {
                    ZebraPacket rsp_pkt = ZebraCodec.decode(new Frame(response.getData(), true).payload);

                    for (ParamData paramData : ParamDataSet.decode(rsp_pkt.data)) {
                        // Replies are matched by the number in each entry, not by request order.
                        // Each number is mapped back to its SymbologyType so the listener gets the
                        // engine-side id.
                        ScanParameter param = ScanParameter.fromValue(paramData.number);

                        SymbologyType sParam = param.toEngineParamID();
                        EngineParam eParam = new EngineParam(sParam);

                        switch (paramData.dataType()) {
                            case Byte: {
                                eParam.setValue(String.valueOf(ByteUtil.unsignedByte(paramData.data[0])));
                                break;
                            }
                            case Word: {
                                eParam.setValue(String.valueOf(ByteUtil.unsignedByte(paramData.data[0]) * 256 + ByteUtil.unsignedByte(paramData.data[1])));
                                break;
                            }
                            case Array:
                            case MultiPacket: {
                                eParam.setValue(ApiUtils.toRawString(paramData.data));
                                break;
                            }
                            case String: {
                                eParam.setValue(ApiUtils.toString(paramData.data));
                                break;
                            }
                            default: {
                                // An unknown type aborts the read partway through a response.
                                // Entries before it in this response, and in all earlier batches,
                                // have already been delivered.
                                Logger.e(this.tag, "ERROR. getParameters() - id: " + id + ", not supported data type: " + paramData.dataType());

                                if (callback != null) {
                                    callback.onFail(id, ErrorCode.NotSupported);
                                    callback.onFinish(id);
                                }

                                setBusy(false);
                                return;
                            }
                        }

                        if (callback != null) {
                            callback.onReceive(id, eParam);
                        }
                    }
                } else {
                    Logger.e(this.tag, "ERROR. getParameters() - id: " + id + ", result code: " + response.getCode());

                    if (callback != null) {
                        callback.onFail(id, response.getCode());
                        callback.onFinish(id);
                    }

                    setBusy(false);
                    return;

                }
            }
        }

        // The device error state is cleared only after every batch has been answered successfully.
        mDevice.resetError();

        if (callback != null) {
            callback.onFinish(id);
        }

        setBusy(false);
    }

    @Override
    public void setParameter(int id, EngineParam engineParam, InventoryListener callback) {
        Response response = null;
        Frame rsp_frm = null;
        ZebraPacket rsp_pkt = null;
        ParamData paramData = null;
        ZebraPacket req_pkt = null;
        Frame req_frm = null;
        ReaderDevice mDevice = device;

        try {
            // As in getParameter, a ReaderException from the id check ends the call through the
            // catch with onFail and then onFinish.
            validateId(engineParam.getId());
            ScanParameter param = engineParam.getId().toZebraParamID();

            paramData = new ParamData(param.value());

            switch (paramData.dataType()) {
                case Byte: {
                    // Only the low 8 bits of the parsed int are kept, so "200" is sent as 0xC8. A
                    // non-numeric value throws NumberFormatException. It is not caught here, so
                    // the exception leaves the method after finally has called onFinish.
                    paramData.data = new byte[]{(byte) Integer.parseInt(engineParam.getValue())};
                }
                break;
                case Word: {
                    int value = Integer.parseInt(engineParam.getValue());

                    // The value is split into high and low bytes, the reverse of the read path.
                    // For example, 300 becomes 1 (300 / 256) and 44 (300 % 256).
                    paramData.data = new byte[]{(byte) (value / 256), (byte) (value % 256)};
                }
                break;
                case String:
                    paramData.data = ApiUtils.toBytes(engineParam.getValue());
                    break;
                case Array:
                case MultiPacket:
                    // Array and MultiPacket values are parsed from their string form with base 16.
                    paramData.data = ApiUtils.toBytes(engineParam.getValue(), 16);
                    break;
                default:
                    throw new ReaderException(ErrorCode.NotSupported);
            }

            req_pkt = new ZebraPacket(CommandCode.PARAM_SEND, SourceType.Host, (byte) 0);

            // The packet is sent as a Permanent change with beep code 31. setParameters sets the
            // same two fields on every packet it sends.
            req_pkt.changeType = ParameterPersistence.Permanent;
            req_pkt.beepCode = 31;

            req_pkt.add(paramData.encode());

            req_frm = new Frame(ServiceId.scannerEngineParameter, req_pkt.encode(), false);
            response = mDevice.getProtocol().send(req_frm.toBytes(), 5000);

            ErrorCode readerResult = ErrorCode.InvalidResponse;

            if (response == null) {
                Logger.e(this.tag, "ERROR. setParameter() - id: " + id + ", response is null");

                if (callback != null) {
                    callback.onFail(id, readerResult);
                }

            } else {
                Logger.i(this.tag, "INFO. setParameter() - id: " + id + ", response: " + response);

                if (response.getCode() == ErrorCode.NoError) {
                    rsp_frm = new Frame(response.getData(), true);
                    rsp_pkt = ZebraCodec.decode(rsp_frm.payload);

                    // A transport-level NoError is not enough, because the decoded reply must also
                    // carry the CMD_ACK opcode. On success the listener gets no onReceive, only
                    // onFinish.
                    if (rsp_pkt.opcode == CommandCode.CMD_ACK) {
                        mDevice.resetError();
                    } else {
                        // Any other opcode is reported with the default InvalidResponse code.
                        Logger.e(this.tag, "ERROR. setParameter() - id: " + id + ", no ACK");

                        if (callback != null) {
                            callback.onFail(id, readerResult);
                        }

                    }

                } else {
                    Logger.e(this.tag, "ERROR. setParameter() - id: " + id + ", result code: " + response.getCode());

                    if (callback != null) {
                        callback.onFail(id, response.getCode());
                    }

                }
            }
        } catch (ReaderException o) {
            Logger.e(this.tag, "ERROR. setParameter() - id: " + id + ", exception: " + o.getMessage());

            if (callback != null) {
                callback.onFail(id, o.getCode());
            }
        } finally {
            if (callback != null) {
                callback.onFinish(id);
            }
        }
    }

// Batch write: send parameter blocks in packets of up to writeBatchSize entries
    @Override
    public void setParameters(int id, EngineParam[] engineParam, InventoryListener callback) {
        Response response = null;
        Frame rsp_frm = null;
        ZebraPacket rsp_pkt = null;
        ParamData paramData = null;
        ReaderDevice mDevice = device;

        Queue<EngineParam> queue = new LinkedList<>();

        // A null array is rejected before the busy flag is set, so this path leaves the flag
        // unchanged.
        if (engineParam == null) {
            Logger.e(this.tag, "ERROR. setParameters() - id: " + id + ", engineParams is null");

            if (callback != null) {
                callback.onFail(id, ErrorCode.InvalidParameter);
                callback.onFinish(id);
            }
            return;
        }

        for (EngineParam item : engineParam) {
            queue.add(item);
        }

        setBusy(true);

        while (!queue.isEmpty()) {
            // A fresh packet is built for each batch, and each one gets the persistence and beep
            // header fields.
            ZebraPacket req_pkt = new ZebraPacket(CommandCode.PARAM_SEND, SourceType.Host, (byte) 0);

            req_pkt.changeType = ParameterPersistence.Permanent;
            req_pkt.beepCode = 31;

            // Each parameter is encoded into its own ParamData block by its data type. Blocks are
            // appended until writeBatchSize is reached or the queue runs out.
            for (int i = 0; i < writeBatchSize && !queue.isEmpty(); i++) {
                EngineParam item = queue.poll();
                ScanParameter param = item.getId().toZebraParamID();

                paramData = new ParamData(param.value());

                try {
                    switch (paramData.dataType()) {
                        case Byte: {
                            // Keeps only the low 8 bits of the parsed int. A non-numeric value is
                            // reported as InvalidParameter and ends the write.
                            paramData.data = new byte[]{(byte) Integer.parseInt(item.getValue())};
                        }
                        break;
                        case Word: {
                            int value = Integer.parseInt(item.getValue());

                            paramData.data = new byte[]{(byte) (value / 256), (byte) (value % 256)};
                        }
                        break;
                        case String:
                            paramData.data = ApiUtils.toBytes(item.getValue());
                            break;
                        case Array:
                        case MultiPacket:
                            paramData.data = ApiUtils.toBytes(item.getValue(), 16);
                            break;
                        default:
                            Logger.e(this.tag, "ERROR. setParameters() - id: " + id + ", not supported data type: " + paramData.dataType());

                            if (callback != null) {
                                callback.onFail(id, ErrorCode.NotSupported);
                                callback.onFinish(id);
                            }

                            setBusy(false);
                            return;
                    }
                } catch (NumberFormatException e) {
                    Logger.e(this.tag, "ERROR. setParameters() - id: " + id + ", invalid value: " + e.getMessage());

                    if (callback != null) {
                        callback.onFail(id, ErrorCode.InvalidParameter);
                        callback.onFinish(id);
                    }

                    setBusy(false);
                    return;
                }

                // The block is added only after its value converted without error, so a packet
                // never holds a partly built entry.
                req_pkt.add(paramData.encode());
            }

            // This is the same guard as on the read side: a packet that holds no blocks is not
            // sent.
            if (req_pkt.data.length > 0) {
                Frame req_frm = new Frame(ServiceId.scannerEngineParameter, req_pkt.encode(), false);
                response = mDevice.getProtocol().send(req_frm.toBytes(), 5000);

                ErrorCode readerResult = ErrorCode.InvalidResponse;

                if (response == null) {
                    Logger.e(this.tag, "ERROR. setParameters() - id: " + id + ", response is null");

                    if (callback != null) {
                        callback.onFail(id, readerResult);
                        callback.onFinish(id);
                    }

                    setBusy(false);
                    return;
                } else if (response.getCode() == ErrorCode.NoError) {
                    rsp_frm = new Frame(response.getData(), true);
                    rsp_pkt = ZebraCodec.decode(rsp_frm.payload);

                    // The device error state is cleared after each acknowledged batch, not only
                    // after the last one.
                    if (rsp_pkt.opcode == CommandCode.CMD_ACK) {
                        mDevice.resetError();
                    } else {
                        // A batch without CMD_ACK ends the write. Batches acknowledged before it
                        // have already been stored.
                        Logger.e(this.tag, "ERROR. setParameter() - id: " + id + ", no ACK");

                        if (callback != null) {
                            callback.onFail(id, readerResult);
                            callback.onFinish(id);
                        }

                        setBusy(false);
                        return;
                    }
                } else {
                    Logger.e(this.tag, "ERROR. setParameters() - id: " + id + ", result code: " + response.getCode());

                    if (callback != null) {
                        callback.onFail(id, response.getCode());
                        callback.onFinish(id);
                    }

                    setBusy(false);
                    return;
                }
            }
        }

        // This point is reached only when every batch was acknowledged. On success the listener
        // gets only onFinish, with no per-parameter onReceive.
        if (callback != null) {
            callback.onFinish(id);
        }

        setBusy(false);
    }
}
