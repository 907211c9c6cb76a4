/*
 * Runs a background loop that reads raw bytes from the owning reader's transport, cuts them into
 * length-prefixed packets and routes each one. Bytes are appended to the owner's parseBuffer and
 * framed while holding the readBuffer monitor, which RfidReader.read() also locks and waits on.
 * Trigger key packets and the tag records inside inventory packets become ProtocolEvents passed to
 * the owner's triggerProtocolEvent. Other packets are queued in readBuffer for read() to return,
 * except stop responses that are being skipped or that repeat one already queued. The loop ends
 * when running is cleared, the thread is found interrupted before a read, or the transport read
 * fails.
 */
package app.rfid.reader;

import app.device.types.KeyAction;
import app.device.types.KeyType;

import rfid.config.TagExtParam;

import rfid.reader.log.HexDumper;
import rfid.reader.log.Logger;

import rfid.reader.protocol.KeyInfo;

import reader.drametix.DrametixReader;

import event.ProtocolEvent;

import event.EventType;

/**
 * This is the thread to parse response/event packet
 */
public final class ParseThread extends Thread {
    /**
     * The reader whose transport is read and whose buffers, skip flag, log tag and event dispatch
     * this thread uses.
     */
    public final RfidReader owner;
    /**
     * Set true when run() begins and cleared by RfidReader.stop() to end the loop; volatile so the
     * write from the stopping thread is seen here.
     */
    public volatile boolean running;

    public ParseThread(RfidReader owner) {
        super();
        this.running = false;
        this.owner = owner;
    }

    @Override
    public void run() {

        // Reused for every transport read; bytes are copied into parseBuffer before the next read
        // overwrites them.
        byte[] recvBuf = new byte[4096];
        int readLen;
        // Local to this thread: true once a stop response has been queued, so later ones are
        // dropped until skipStopFlag is seen true again.
        boolean stopResponseFlag = false;

        this.running = true;
        Logger.i(this.owner.tag, 7, "+++ INFO. $ParseThread.run()");

        // Checked once per read, so a batch already being parsed is finished before the loop can
        // end.
        while (this.running) {
            if (Thread.currentThread().isInterrupted()) {
                break;
            }

            // 跳过停止响应时，重置停止响应标志
            if (this.owner.skipStopFlag) {
                // Turning skipping back on re-arms the filter, so the next time skipping is turned
                // off one stop response passes again.
                stopResponseFlag = false;
            }

            // 读入数据
            readLen = this.owner.transport.read(recvBuf);

            // Zero means no data; the loop goes straight back to read again without sleeping.
            if (readLen == 0) {
                // 无数据
            } else if (readLen < 0) {
                Logger.e(this.owner.tag, "ERROR. $ParseThread.run() - Failed to read the transport");
                // A negative count means the transport failed; the thread ends and no further
                // packets are parsed.
                break;
            } else {
                Logger.i(this.owner.tag, 8, ">>> RECV.[%s,<%s>] [%4d], [%s]",
                        this.owner.transport.getDeviceType(), this.owner.transport.getAddress(),
                        readLen,
                        HexDumper.dump(recvBuf, readLen));
                try {
                    // Holding the readBuffer monitor keeps RfidReader.read() from dequeuing while
                    // packets are split and queued, and is required for the notify() below.
                    synchronized (this.owner.readBuffer) {
                        this.owner.parseBuffer.enqueue(recvBuf, 0, readLen);

                        // 开始处理
                        int packetLen = 10;
                        while (true) {
                            // ===== 找数据   3 Frame Header + 4 Packet-ID + 2 Total-length
                            int parseLen = this.owner.parseBuffer.getSize();
                            if (parseLen < packetLen) {
                                break;
                            }

                            int offset = this.owner.parseBuffer.getFront();
                            // Bytes 8 and 9 hold the payload length big-endian; e.g. 0x00 0x03
                            // gives dataLen 3 and packetLen 13. The header is only peeked, so it
                            // stays queued when the rest has not yet arrived.
                            int dataLen = (((int) this.owner.parseBuffer.peek(offset + 8) & 0xFF) * 256)
                                    + ((int) this.owner.parseBuffer.peek(offset + 9) & 0xFF); // 2 Total-length
                            packetLen = dataLen + 10;  // 3(Frame-header) + 4(Packet-id) + 2(Total-length) + 1(Checksum)

                            // ===== 取包
                            parseLen = this.owner.parseBuffer.getSize();
                            // incomplete packet: the next check fails and the loop ends
                            if (parseLen >= packetLen) {
                                byte[] packet = new byte[packetLen];
                                // packetSize is the count dequeue reports, and it sizes the
                                // inventory payload copy below.
                                int packetSize = this.owner.parseBuffer.dequeue(packet, 0, packetLen);
                                // ===== 判断trigger
                                if (packetLen == 13) {
                                    // A 13-byte packet is a trigger key event only when bytes 6,
                                    // 7, 10 and 11 hold these values; byte 12 equal to 1 gives key
                                    // down and any other value key up. Other 13-byte packets go to
                                    // readBuffer.
                                    if (packet[10] == (byte) 0x21 && packet[11] == 0x01 && packet[6] == 0x10 && packet[7] == 0x21) {
                                        KeyAction keyDirection = (packet[12] == 1) ? KeyAction.KeyDown : KeyAction.KeyUp;
                                        KeyInfo info = new KeyInfo(KeyType.Trigger, keyDirection);
                                        this.owner.triggerProtocolEvent(new ProtocolEvent(EventType.KeyEvent, info));
                                    } else {
                                        this.owner.readBuffer.enqueue(packet);
                                    }
                                } else if (packetLen == 10) {
                                    // 数据部分为 0 END
                                    if (packet[8] == 0 && packet[9] == 0) {
                                        // Bytes 6 and 7 equal to 0x03 0x01 mark a stop response,
                                        // which is dropped while skipStopFlag is true and
                                        // otherwise queued only once until skipping is turned on
                                        // again.
                                        if (packet[6] == 0x03 && packet[7] == 0x01) {
                                            Logger.e(this.owner.tag, "Get stop response");
                                            if (this.owner.skipStopFlag) {
                                                // ===== 忽略停止指令响应
                                                Logger.e(this.owner.tag, "Skip stop response");
                                            } else {
                                                if (!stopResponseFlag) {
                                                    // ===== 处理停止指令响应
                                                    this.owner.readBuffer.enqueue(packet);
                                                    stopResponseFlag = true;
                                                }
                                            }
                                        } else {
                                            this.owner.readBuffer.enqueue(packet);
                                        }
                                    } else {
                                        this.owner.readBuffer.enqueue(packet);
                                    }
                                } else {
                                    // Longer packets are routed by byte 6 and, for 0x03, by byte
                                    // 7: 0x03 0x02 is an inventory packet parsed here, and any
                                    // other combination is queued in readBuffer.
                                    switch (packet[6]) {
                                        case 0x03:
                                            // 有标签 的情况 104A 0008 03 02 00000001 00 3026 12 005A 00 E200001585211105 00 0061
                                            switch (packet[7]) {
                                                case 0x02:
                                                    Logger.i(this.owner.tag, 8, "Get inventory data packet");

                                                    // These values live for the whole packet: each tag
                                                    // record is a run of type-length-value entries
                                                    // closed by a type 0xFF entry.
                                                    int dataOffset = 0;
                                                    byte dataType;
                                                    byte dataLength;
                                                    long pc = 0;
                                                    byte[] epc = null;
                                                    byte[] tid = null;
                                                    short antenna = 0;
                                                    int rssi = 0;
                                                    short channel = 0;
                                                    byte[] rn16 = null;
                                                    // The payload is everything after the 10-byte
                                                    // header, so its length is packetSize - 10.
                                                    byte[] inventoryData = new byte[packetSize - 10];
                                                    System.arraycopy(packet, 10, inventoryData, 0, inventoryData.length);
                                                    // <type, length, data> entries
                                                    while (dataOffset < dataLen && dataOffset + 2 <= inventoryData.length) {
                                                        dataType = inventoryData[dataOffset];
                                                        dataLength = inventoryData[dataOffset + 1];
                                                        // dataOffset now points at the value; the step by
                                                        // dataLength at the end of the loop moves to the
                                                        // next entry, e.g. an entry with length 12 at offset
                                                        // 0 leads to offset 14.
                                                        dataOffset += 2;

                                                        // The length is a signed byte, so 0x80 and above
                                                        // read as negative; such a length, or one running
                                                        // past the payload end, ends parsing of this packet
                                                        // without reporting the pending record.
                                                        if (dataLength < 0 || dataOffset + dataLength > inventoryData.length) {
                                                            Logger.e(this.owner.tag, "Invalid tag data length: %d", dataLength);
                                                            break;
                                                        }

                                                        switch (dataType) {
                                                            case 2:
                                                                // The fixed-offset reads need 16 bytes from the
                                                                // value start whatever dataLength says; this break
                                                                // leaves only the switch, so the offset still
                                                                // advances and parsing goes on.
                                                                if (dataOffset + 16 > inventoryData.length) {
                                                                    Logger.e(this.owner.tag, "Invalid tag data length: %d", dataLength);
                                                                    break;
                                                                }
                                                                pc = 0;
                                                                // PC is built from 4 bytes, least significant first.
                                                                // Bytes are masked to unsigned values before being
                                                                // added.
                                                                for (int i = 3; i >= 0; i--) {
                                                                    // E.g. bytes 01 02 03 04 at value offsets 12 to 15
                                                                    // give pc 0x04030201.
                                                                    pc = (pc << 8) + (inventoryData[dataOffset + 12 + i] & 0xFF);
                                                                }
                                                                // Channel is the signed byte at value offset 11, so
                                                                // 0x80 and above become negative.
                                                                channel = (short) inventoryData[dataOffset + 11];
                                                                break;

                                                            case 3:
                                                                // Needs 12 bytes from the value start; as in type 2,
                                                                // the break leaves only the switch.
                                                                if (dataOffset + 12 > inventoryData.length) {
                                                                    Logger.e(this.owner.tag, "Invalid tag data length: %d", dataLength);
                                                                    break;
                                                                }
                                                                // Antenna comes from value offset 4 as a signed byte
                                                                // and RN16 from offsets 10 and 11.
                                                                antenna = (short) inventoryData[dataOffset + 4];
                                                                rn16 = new byte[2];
                                                                System.arraycopy(inventoryData, dataOffset + 10, rn16, 0, 2);

                                                                // The two RSSI bytes at value offsets 6 and 7 go
                                                                // through DrametixReader.interpretRSSI, then are
                                                                // scaled by 10 and truncated, so a result of -55.3
                                                                // is stored as -553.
                                                                rssi = (int) (DrametixReader.interpretRSSI((short) inventoryData[dataOffset + 6],
                                                                        (short) inventoryData[dataOffset + 7]) * 10);
                                                                break;

                                                            case 4:
                                                                if (dataLength > 0) {
                                                                    // Copies exactly dataLength bytes as the EPC; a zero
                                                                    // length clears any EPC set earlier in this record.
                                                                    epc = new byte[dataLength];
                                                                    System.arraycopy(inventoryData, dataOffset, epc, 0, epc.length);
                                                                } else {
                                                                    epc = null;
                                                                }
                                                                break;

                                                            case 5:
                                                                if (dataLength > 0) {
                                                                    tid = new byte[dataLength];
                                                                    System.arraycopy(inventoryData, dataOffset, tid, 0, tid.length);
                                                                } else {
                                                                    tid = null;
                                                                }
                                                                break;

                                                            case 6:
                                                                if (dataLength > 0) {
                                                                    byte[] dataTmp = new byte[dataLength];
                                                                    System.arraycopy(inventoryData, dataOffset, dataTmp, 0, dataTmp.length);
                                                                }
                                                                break;

                                                            // A type of -1 (0xFF) closes a record. Its fields
                                                            // are reported as they stand. EPC and TID are then
                                                            // cleared; other values not set in this record carry
                                                            // over from the previous one.
                                                            case -1:
                                                                // end of a tag record: report it
                                                                Logger.i(this.owner.tag, 8, "+++ Trigger read tag event");

                                                                // pc is narrowed to int, which keeps its 32 bits, so
                                                                // values from 0x80000000 up arrive negative. The
                                                                // event is handed to the owner's event thread, so
                                                                // listener code does not run on this parse thread.
                                                                TagExtParam tag = new TagExtParam(epc, tid, rn16, antenna, (int) pc, rssi, channel);
                                                                this.owner.triggerProtocolEvent(new ProtocolEvent(EventType.TagInfo, tag));
                                                                Logger.i(this.owner.tag, 8, "--- Trigger read tag event");
                                                                epc = null;
                                                                tid = null;

                                                                // An InterruptedException from this pause lands in
                                                                // the catch below and abandons the rest of this
                                                                // packet's records.
                                                                Thread.sleep(1);
                                                                break;

                                                            default:
                                                                Logger.e(this.owner.tag, "Unknow tag: %d", dataType);
                                                                Thread.sleep(1);
                                                                break;
                                                        }
                                                        dataOffset += dataLength;
                                                    }
                                                    break;
                                                default:
                                                    Logger.i(this.owner.tag, "Not Inventory Data, send it back to STUHFL");
                                                    this.owner.readBuffer.enqueue(packet);
                                            }
                                            break;
                                        default:
                                            this.owner.readBuffer.enqueue(packet);
                                            break;
                                    }
                                }
                                // Back to the header size, so the next iteration first checks that
                                // a whole header is queued.
                                packetLen = 10;
                            }
                            Thread.sleep(1);
                            if (this.owner.readBuffer.getSize() > 0) {
                                // Wakes a caller waiting in RfidReader.read(); notify() is legal
                                // here only because this thread holds the readBuffer monitor.
                                this.owner.readBuffer.notify();
                            }
                        }
                        // Sleep does not release the monitor, so read() stays locked out for these
                        // 10 ms after each batch.
                        Thread.sleep(10);
                    }
                } catch (Exception e) {
                    // Covers failures in framing and dispatch as well as the enqueue. An
                    // InterruptedException from the sleeps also lands here and clears the
                    // interrupt flag, so the loop then ends only through running or a failed read.
                    Logger.e(this.owner.tag, e, "ERROR. $ParseThread.run() - Failed to enqueue receive data");
                }
            }
        }

        Logger.i(this.owner.tag, 7, "--- INFO. $ParseThread.run()");
    }
}
