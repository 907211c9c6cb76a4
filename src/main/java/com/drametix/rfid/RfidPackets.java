package com.drametix.rfid;

import java.nio.ByteBuffer;

/**
 * The packets the radio reports during an operation (RfidApi.RfidPacketCallback). Every packet
 * starts with the same 8-byte header: version, flags, type, length, reserved. Multi-byte fields are
 * read as they lie in the buffer and are turned into host order by the caller (MacToHost16/32);
 * pkt_len counts the 4-byte words after the header.
 */
public class RfidPackets {

    public static final int RFID_PACKET_COMMON_SIZE = 8;

    /** Flag bit of a tag access packet: the tag backscattered an error code (tag_error_code). */
    public static boolean RFID_18K6C_TAG_ACCESS_BACKSCATTER_ERROR(byte flags) {
        return (flags & 0x02) != 0;
    }

    /** Flag bit of a tag access packet: the MAC reported a protocol error (prot_error_code). */
    public static boolean RFID_18K6C_TAG_ACCESS_MAC_ERROR(byte flags) {
        return (flags & 0x01) != 0;
    }

    /** Bits 6-7 of the flags: how many padding bytes end the packet data. */
    public static int RFID_18K6C_TAG_ACCESS_PADDING_BYTES(byte flags) {
        return (flags >> 6) & 0x03;
    }

    public static class RfidPacketCommon {
        public byte pkt_ver;
        public byte flags;
        public short pkt_type;
        public short pkt_len;
        public short reserved;

        public RfidPacketCommon(ByteBuffer buffer) {
            pkt_ver = buffer.get();
            flags = buffer.get();
            pkt_type = buffer.getShort();
            pkt_len = buffer.getShort();
            reserved = buffer.getShort();
        }
    }

    /** Type 0: a command starts. */
    public static class RfidPacketCommandBegin extends RfidPacketCommon {
        public int command;
        public int ms_ctr;

        public RfidPacketCommandBegin(ByteBuffer buffer) {
            super(buffer);
            command = buffer.getInt();
            ms_ctr = buffer.getInt();
        }
    }

    /** Type 1: a command ends, with its status (0 = success). */
    public static class RfidPacketCommandEnd extends RfidPacketCommon {
        public int ms_ctr;
        public int status;

        public RfidPacketCommandEnd(ByteBuffer buffer) {
            super(buffer);
            ms_ctr = buffer.getInt();
            status = buffer.getInt();
        }
    }

    /**
     * Type 5: one tag singulated. inv_data holds PC, EPC and CRC (then the TID when flag bits 2-3
     * are 1) and the padding bytes the flags' top two bits count.
     */
    public static class RfidPacket18K6CInventory extends RfidPacketCommon {
        public int ms_ctr;
        public byte nb_rssi;
        public byte wb_rssi;
        public short ana_ctrl1;
        public short rssi;
        public short res0;
        public byte[] inv_data;

        public RfidPacket18K6CInventory(ByteBuffer buffer) {
            super(buffer);
            ms_ctr = buffer.getInt();
            nb_rssi = buffer.get();
            wb_rssi = buffer.get();
            ana_ctrl1 = buffer.getShort();
            rssi = buffer.getShort();
            res0 = buffer.getShort();
            inv_data = remaining(buffer, (Short.toUnsignedInt(swap(pkt_len)) - 3) * 4);
        }
    }

    /**
     * Type 6: the result of an access command (command code 0xC2 read .. 0xC8 block erase), with
     * the data read, if any.
     */
    public static class RfidPacket18K6CTagAccess extends RfidPacketCommon {
        public int ms_ctr;
        public byte command;
        public byte tag_error_code;
        public short prot_error_code;
        public short write_word_count;
        public short res0;
        public byte[] data;

        public RfidPacket18K6CTagAccess(ByteBuffer buffer) {
            super(buffer);
            ms_ctr = buffer.getInt();
            command = buffer.get();
            tag_error_code = buffer.get();
            prot_error_code = buffer.getShort();
            write_word_count = buffer.getShort();
            res0 = buffer.getShort();
            data = remaining(buffer, (Short.toUnsignedInt(swap(pkt_len)) - 3) * 4);
        }
    }

    private static short swap(short value) {
        return Short.reverseBytes(value);
    }

    /** The packet's own data: at most length bytes, never past the end of the buffer. */
    private static byte[] remaining(ByteBuffer buffer, int length) {
        byte[] data = new byte[Math.max(0, Math.min(length, buffer.remaining()))];
        buffer.get(data);
        return data;
    }
}
