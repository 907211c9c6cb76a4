package com.drametix.rfidsdk;

public class RfidUtils
{
    static
    {
        // The native library must load before any native method below is called, so it is loaded
        // when the class initializes.
        System.loadLibrary("rfidsdk");
    }

    public static abstract class ReceiveRawCallback {
        public abstract void receiveRawBytes(short[] rawBytes);
    }   

    /**
     * Capacity of SerialBuffer.data. Incoming lengths are clamped to this value.
     */
    public static final int                 MAX_SEND_SIZE               = 1032;
    public static final int                 MAX_SENDFILE_SIZE           = 1024;
    public static final int                 BYTES_PER_WORD              = 2;
    public static final int                 BITS_PER_BYTE               = 8;
    /**
     * This value is outside the 0x00-0xFF command-id range, so it cannot collide with a CMDID
     * value.
     */
    public static final int                 PKT_EXCEPTION               = 0xFFFF;   //to handle exception in rfid utils

    public static final int                 TA_SUCCESS                    = 0;
    public static final int                 TA_NOTAG                      = 1;
    public static final int                 TA_TAGLOST                    = 2;
    public static final int                 TA_NOTREPLY                   = 3;
    public static final int                 TA_INVALIDPWD                 = 4;
    public static final int                 TA_ZEROKILLPWD                = 5;

    //Define notification type
    public static final int                 CMDID_INVENTORY_CUSTOM_DATA     = 0xA0;
    public static final int                 CMDID_READ                      = 0x82;
    public static final int                 CMDID_WRITE                     = 0x83;
    public static final int                 CMDID_LOCK                      = 0x84;
    public static final int                 CMDID_KILL                      = 0x85;
    public static final int                 CMDID_AUTHENTICATE              = 0x88;
    public static final int                 CMDID_BLOCKWRITE                = 0x86;
    public static final int                 CMDID_BLOCKPERMALOCK            = 0x87;
    public static final int                 CMDID_MARGINREAD                = 0x8C;
    public static final int                 CMDID_ACCESS_DATA               = 0xC8;
    public static final int                 CMDID_INVENTORY_DATA            = 0xC0;
    public static final int                 CMDID_INVENTORY_TID             = 0xC1;
    public static final int                 CMDID_INVENTORY_USER            = 0xC2;
    public static final int                 CMDID_INVENTORY_PHASE_DATA      = 0xB0;
    public static final int                 CMDID_INVENTORY_PHASE_TID       = 0xB1;
    public static final int                 CMDID_INVENTORY_PHASE_USER      = 0xB2;
    public static final int                 CMDID_OPERATION_ERR             = 0xD0;
    public static final int                 CMDID_SYSTEM_ERR                = 0xD1;
    public static final int                 CMDID_INVENTORY_STATUS          = 0xC7;
    public static final int                 CMDID_ANTENNA_STATUS            = 0xE0;
    public static final int                 CMDID_LBT_STATUS                = 0xE1;



    public static final int                 IO_SUCCESS          = 0;
    public static final int                 IO_FAILED           = (-1);



    /*
        Custom Inventory PID
        Input these values(PID) to rfidSetCustomInvData. Define desired inventory data items.
    */
    public static final int                 CUSTOM_EPC      = 0;
    public static final int                 CUSTOM_PC       = 1;
    public static final int                 CUSTOM_RSSI     = 2;
    public static final int                 CUSTOM_ANTID    = 3;
    public static final int                 CUSTOM_TID      = 4;
    public static final int                 CUSTOM_USER     = 5;
    public static final int                 CUSTOM_PHASE    = 6;
    public static final int                 CUSTOM_FREQ     = 7;
    public static final int                 CUSTOM_TIME     = 8;
    public static final int                 CUSTOM_RN16     = 9;
    /**
     * One past the last PID. It is also the capacity of CUSTOM_INVDATA.pids.
     */
    public static final int                 MAX_CUSTOM_PID  = 10;

    /*
        Maximum supported channel numbers
    */
    public static final int                 MAX_SUPPORT_CHANNEL        = 50;

    /*
        BUFFER FOR SERIAL I/O
    */
    public static class SerialBuffer
    {
        /**
         * Counts elements of data that are valid. It never exceeds MAX_SEND_SIZE when set through
         * the copying constructor.
         */
        public long          len;
        public int          cmdId;
        /**
         * Fixed at MAX_SEND_SIZE. The no-argument constructor leaves len at 0 with this empty
         * buffer.
         */
        public short[]          data = new short[MAX_SEND_SIZE];

        public SerialBuffer()
        {
        }

        public SerialBuffer(long len, int cmdId, short[] data)
        {
            // Caps the stored length at the buffer capacity of 1032, so a larger len never
            // overruns this.data. The source array must still hold at least this.len elements.
            this.len    = Math.min(len, MAX_SEND_SIZE);
            this.cmdId  = cmdId;

            // The data is copied into the buffer's own array, so later changes to the caller's
            // array do not affect it.
            System.arraycopy(data, 0, this.data, 0, (int)this.len);
        }
    }

    /*
        parameters of rfidCWOn API
    */
    public static class CW_PARMS
    {
        // Antenna Port ID. 0x00 means no transmission. Valid values are as same as antenna count.
        public short        antennaId;
        // Frequency value. Valid values are supported channels list.
        public long         frequency;
        // Power Level value. Valid values are 10~30
        public int          powerLevel;
    }

    /*
        parameters of rfidCWOnEx API
    */
    public static class CWEX_PARMS
    {
        // Antenna Port ID. 0x00 means no transmission. Valid values are as same as antenna count.
        public short        antennaId;
        // Frequency value. Valid values are supported channels list.
        public long         frequency;
        // Power Level value. Valid values are 10~30
        public int          powerLevel;
        // Reply callback
        public RfidPacketCallback   pCallback;
    }



    /*
        parameters of rfidSetAntennaSetting API
    */
    public static class ANTENNA_SETTING
    {
        public short        antennaId;

        /*
            Dwell Time in Millisecond, reference to Single rfid, Hopping rfid.
            (check range parameter from single/hopping rfid)
        */
        public int          dwellTime;

        /*
            Power Level of antenna. Valid values are
            single rfid : 20 ~ 33
            hopping rfid: 15~ 33
        */
        public int          powerLevel;
    }

    /*
        parameters of rfidTxRandomData API
    */
    public static class TX_RANDDATA
    {
        // Antenna Port ID. 0x00 means no transmission. Valid values are as same as antenna count.
        public short        antennaId;

        /*
            Frequency value. Valid values are supported channels list.

            If frequency value was set to 0x00, transmit different at different channel
            Please reference antenna interference pdf to get all the channel list.
            if frequency value is not equal to 0x00, transmit at specific frequency.
        */
        public long   frequency;

        // Transmit duration and valid value of transmit duration range from 1 ~ (2^32) - 1 ms
        public long   duration;

        // Power Level value. Valid values are 10~30
        public int    powerLevel;
    }

    /*
        parameters of rfidTxRandomDataEx API
    */
    public static class TX_RANDDATAEX
    {
        // Antenna Port ID. 0x00 means no transmission. Valid values are as same as antenna count.
        public short        antennaId;
        /*
            Frequency value. Valid values are supported channels list.

            If frequency value was set to 0x00, transmit different at different channel
            Please reference antenna interference pdf to get all the channel list.
            if frequency value is not equal to 0x00, transmit at specific frequency.
        */
        public long   frequency;
        // Transmit duration and valid value of transmit duration range from 1 ~ (2^32) - 1 ms
        public long   duration;
        // Power Level value. Valid values are 10~30
        public int    powerLevel;
        // Reply callback
        public RfidPacketCallback pCallback;
    }

    /*
        parameters of rfidSetFixedFreq API
    */
    public static class FIXEDFREQ_PARMS
    {
        //List size of given channels
        public short            number;
        //List of given channels
        public long[]           frequencies = new long[MAX_SUPPORT_CHANNEL];
    }

    /*
        parameters of rfidSetQueryGroup API
    */
    public static class QUERY_GROUP
    {
        public short        session;
        public short        target;
        public short        selected;
    }

    /*
        parameters of rfidSetAlgorithm API
    */
    public static class ALGORITHM_PARMS
    {
        public short        algorithm;
        public short        maxQ;
        public short        minQ;
        public short        initQ;
        public short        dualTarget;
    }

    /*
        parameters of rfidSetAntennaState API
    */
    public static class ANTENNA_STATE
    {
        public short        antennaId;
        public short        state;
    }

    /*
        parameters of rfidSetAntennaRoundCount API
    */
    public static class ANTENNA_INVRNDCNT
    {
        public short        antennaId;
        public int          roundCount;
    }

    /*
        parameters of rfidSetSystemTime API
    */
    public static class SYSTEM_TIME
    {
        public short        month;
        public short        day;
        public short        year;
        public short        hour;
        public short        min;
        public short        sec;
    }

    /*
        parameters of rfidSetLinkLossAction API
    */
    public static class LINKLOSS_ACTION
    {
        //0:USB ,1:UART, 2:RS232, 3:RS485, 4:HID
        public short       linkType;
        // 0x00: auto reconnect, 0x01: power-off
        public short       lossAction;
    }

    /*
        parameters of rfidSetCustomInvData API
    */
    public static class CUSTOM_INVDATA
    {
        public short        number;
        /**
         * Holds at most MAX_CUSTOM_PID entries, and number says how many of them are used.
         */
        public short[]      pids = new short[MAX_CUSTOM_PID];
    }

    /*
        parameters of rfidTagSelect API
        When the command is set to select, set bit length and action, it is only valid for
        single tag. When perform Select for multi-tag, set bit length and action to 0.
    */
    public static class SELECT_PARMS
    {
        // the target number (S0~S3, SL)
        public short        target;

        // the action item (A0~A2)
        public short        action;

        // the membank item (0x00~0x03)
        public short        memoryBank;

        // start address in the membanks specified by others
        public int          startAddress;

        //  the mask bit length,0 can be any value
        public short        bitLength;

        //  enable or disable truncate
        public short        truncate;

        /*  enable or disable mode.
            0x00: Enabled before the following operation (Action: Select)
            0xFF: Disabled before the following operation (Action: UnSelect)
        */
        public short        mode;

        // Mask Data
        public short[]      memoryData;
    }

    /*
        parameters of rfidSetGen2XScanIdSetting API
    */
    public static class GEN2XSCANID_SETTING
    {
        // enable or disable GEN2X scan id feature
        public byte        enable;

        //application id
        public int       appId;

        // Gen2X application id size, valid value 0,1,2 ,4
        public byte        appSize;

        // Reserved for future use, not in use now
        public byte        rfu;
    }

    /*
       parameters of rfidSetGen2XScanSetting API
    */
    public static class GEN2XSCAN_SETTING
    {
        // GEN2X protection bits
        public byte        prot;

        // GEN2X N
        public byte        n;

        // GEN2X Crypto
        public byte        crypto;

        // GEN2X Id
        public byte        id;

        // GEN2X Code
        public byte        code;

        // GEN2X CR
        public byte        cr;

        // Reserved for future use
        public int      rfu;
    }


    /*
       parameters of rfidTagKill API
    */
    public static class KILL_PARMS
    {
        /*
             If the password is 0x0 (32 bits), the library only send Custom Impinj Monza X Kill Command.
             if the password is not 0x0 (32 bits), the library will enable Kill password in RFID Tag,
             and then send kill Kill Command. And you tag will be killed.
        */
        public long         killPassword;

        //: The callback function of return tags information
        public RfidPacketCallback pCallback;
    }

    /*
       parameters of rfidTagLock API
    */
    public static class LOCK_PARMS
    {
        // 20 bits Data for the Action of Lock.
        public long       accessPassword;
        //********The payload for the bit group of Data Mask and Action********
        //Lock Payload for KillPassword, Valid values are 0 ~ 3
        public short        killPasswordAction;
        //Lock Payload for AccessPassword, Valid values are 0 ~ 3
        public short        accessPasswordAction;
        //Lock Payload for EPC bank, Valid values are 0 ~ 3
        public short        epcMemoryAction;
        //Lock Payload for TID bank, Valid values are 0 ~ 3
        public short        tidMemoryAction;
        //Lock Payload for User bank, Valid values are 0 ~ 3
        public short        userMemoryAction;
        //The callback function of return tags information
        public RfidPacketCallback pCallback;
    }

    /*
     * parameters of rfidTagInventoryUserSpecify API
    */
    public static class USER_INVENTORY_PARMS
    {
        /*
             The target that the next command will operate. Refer parameter property description for details.
        */
        public long        accessPassword;

        // 	MemoryBank: 00 :Reserved, 01 :EPC, 02 :TID, 03 :USER
        public short        memoryBank;

        // StartAddress: Word address. Must be even and 0 to [(memory bank length/16)-1]
        // for TID and EPC, user specified
        public int        startAddress;

        // WordLength: The number of words of the memory bank.
        // Valid values are greater than 0 and the value of
        // word length is reference to tag manual datasheet.
        public short        wordLength;

        //: The callback function of return tags information
        public RfidPacketCallback pCallback;
    }

    /*
     * parameters of rfidTagRead API
    */
    public static class READ_PARMS
    {
        /*
         * Target value. It is only valid for single tag operation.
         * Users can use select command to specify special tag.
         * When perform Read for multi-tag, set this value to 0.
         * Special accessPassword different from the default value should be set;
         */
        public long        accessPassword;

        /*
         * 	MemoryBank: 00 :Reserved, 01 :EPC, 02 :TID, 03 :USER   ,
         */
        public short        memoryBank;

        /*
         * StartAddress: word address
         * Must be even and 0 to [(memory bank length/16)-1]
         * for TID and EPC, user specified
         */
        public int          startAddress;

        /*
         *  WordLength: the number of words of the memory bank,
         *  Valid values are greater than and the value of word length is reference to tag manual.
         */
        public short        wordLength;

        //The callback function of return tags information
        public RfidPacketCallback      pCallback;
    }

    /*
     * parameters of rfidTagWrite and rfidTagBlockWrite APIs
    */
    public static class WRITE_PARMS
    {
        /* Target value. It is only valid for single tag operation. Users can use select
                command to specify special tag. When perform Write for multi-tag, set this value to 0.*/
        public long        accessPassword;

        /* 	MemoryBank: 00 :Reserved, 01 :EPC, 02 :TID, 03 :USER   ,*/
        public short        memoryBank;

        /* StartAddress: word address
           Must be even and 0 to [(memory bank length/16)-1]
           for TID and EPC, user specified
        */
        public int          startAddress;

        /* WordLength: The number of words of the memory bank, valid values are greater than 0*/
        public short        wordLength;

        /* iData: The data to write to the selected tag. */
        public int[]        memoryData;

        //The callback function of return tags information
        public RfidPacketCallback pCallback;
    }

    /*
        parameters of rfidTagInventory API
    */
    public static class INVENTORY_PARMS
    {
        //The callback function of return tags information
        public RfidPacketCallback pCallback;
    }

    /*
        parameters of rfidTagBlockPermaLock API
    */
    public static class BLOCKPERMALOCK_PARMS
    {
        /*  Target value. It is only valid for single tag operation.
            Users can use select command to specify special tag.
            When perform Write for multi-tag, set this value to 0; */
        public long        accessPassword;

        /*  ReadLock: Read Parameters
            0x00 - Query Alternative Actions,
            0x01 - Lock Alternative Actions
        */
        public short        readLock;

        /*	MemoryBank: 00 :Reserved, 01 :EPC, 02 :TID, 03 :USER   ,*/
        public short        memoryBank;

        /*  StartAddress: word address
            Must be even and 0 to [(memory bank length/16)-1]
            for TID and EPC, user specified */
        public int        startAddress;

        /* WordLength: The number of words of the memory bank, valid values are greater than 0*/
        public short        length;

        /* iData: The data to write to the selected tag. */
        public short[]      mask;

        //The callback function of return tags information
        public RfidPacketCallback pCallback;
    }

    /*
        parameters of rfidTagMarginRead API
    */
    public static class MARGINREAD_PARMS
    {
        /*	MemoryBank: 00 :Reserved, 01 :EPC, 02 :TID, 03 :USER   ,*/
        public short        memoryBank;

        /*  Special accessPassword different from the default value should be set;*/
        public long        accessPassword;

        /*  StartByteAddress: byte address
            Must be even and 0 to [(memory bank length/8)-1]
            for TID and EPC, user specified */
        public int        startAddress;

        /* ReadLength: It is number of bits of the data that uses to read from memory bank */
        public short        bitLength;

        /* Mask Data: It is optional while must choose Select command for bit masking memory*/
        public short[]      pattern;

        //The callback function of return tags information
        public RfidPacketCallback pCallback;
    }

    /*
        parameters of rfidTagAuthenticate API
    */
    public static class AUTHENTICATE_PARMS
    {
        /*  Send Report Action
            sub-command for Authenticate
            Valid values are 0 ~ 1
            0x00: Reader only compute the CRC-16, and send back;
            0x01: Reader send the Tag Response to Host
        */
        public short        senRep;

        /* cryptogrpahic suite indentifier.
            Valid values are 0 ~ 15 {0 : invalid , 1: auth-only, 2: secure comms}
            Authenticate command
        */
        public short        csi;

        /*members for authentication requet command
            30 bits Data for the Target of Authentication
            if the value is larger than 0xFFFFFFFF, It will only send the least significant 32bits.
        */
        public long         accessPassword;

        /*  Message
            Authenticate Message.
            This is a vector of hexadecimal values
        */
        public short[]      msg;

        /* length of message */
        public int          len;

        /*  Expected reply length.
            This is the expected length in bits of the reply message
        */
        public int          expRepLen;

        /* Incl Reply Length
            If set to 1 then the length of the reply message should be included in the reply
        */
        public short        incRepLen;

        //The callback function of return tags information
        public RfidPacketCallback pCallback;
    }

    /*
        Parsers for reply packet data
    */
    public static class REPLY_DATA
    {
        public static class invType
        {
            public static final int PC_BYTELEN = 2;        // 2 bytes

            public final static int EPC_BITLEN_IN_PC = 5;
            /**
             * EPC starts after antenna id (1 byte), RSSI (2 bytes) and PC (2 bytes), giving index
             * 5. The leading 0 marks the start of the packet.
             */
            public final static int EPC_BYTE_INDEX = 0 + 1 + 2 + PC_BYTELEN;    // byte index of EPC

            public short        antId;
            public int          rssi;
            public int          pc;

            // ReplyData consists of
            // 1 byte (Antenna Id) + 2 bytes (RSSI) + 2 bytes (PC)
            public invType(short[] pktData)
            {
                antId       = pktData[0];
                // Each short holds one byte, so this rebuilds a 16-bit big-endian value. Example:
                // 0x01, 0x2C gives 300. This assumes every element is within 0..255.
                rssi        = (pktData[1] << 8 | pktData[2]);
                pc          = (pktData[3] << 8 | pktData[4]);
            }

            // get the length of EPC
            public int getEpcLen()
            {
                // The PC word's top 5 bits hold the EPC length in words; shifting right by 16 - 5
                // = 11 isolates them. Example: pc 0x3000 gives 0x3000 >> 11 = 6 words.
                int bitLen = pc >> (PC_BYTELEN * BITS_PER_BYTE - EPC_BITLEN_IN_PC);

                // Converts words to bytes, so a length field of 6 yields 12 EPC bytes.
                return (bitLen * BYTES_PER_WORD);
            }
        }

        public static class invPhType
        {
            public static final int PC_BYTELEN = 2;        // 2 bytes

            public final static int EPC_BITLEN_IN_PC = 5;
            /**
             * EPC starts after antenna id (1), RSSI (2), phase begin (2), phase end (2), frequency
             * (4) and PC (2), giving index 13.
             */
            public final static int EPC_BYTE_INDEX = 0 + 1 + 2 + 2 + 2 + 4 + PC_BYTELEN;    // byte index of EPC

            public short        antId;
            public int          rssi;
            public int          phBegin;
            public int          phEnd;
            public long         freq;
            public int          pc;

            // antenna port id (1 byte) + rssi (2 bytes) + phase begin (2 bytes) + phase end (2 bytes) + frequency(4 bytes) + PC word (2 bytes)
            public invPhType(short[] pktData)
            {
                int         i;

                antId       = pktData[0];
                rssi        = (pktData[1] << 8 | pktData[2]);
                phBegin     = (pktData[3] << 8 | pktData[4]);
                phEnd       = (pktData[5] << 8 | pktData[6]);

                // Assembles the 4 frequency bytes at indexes 7..10 big-endian: i = 24 reads index
                // 7 into the top byte, and i = 0 reads index 10 into the low byte.
                for (i = 24; i >= 0;i -= 8)
                    freq |= (pktData[7 + (24 - i) / 8] << i);

                // PC follows the 4 frequency bytes, at indexes 11 and 12.
                pc          = (pktData[11] << 8 | pktData[12]);
            }

            // get the length of EPC
            public int getEpcLen()
            {
                int         bitLen = pc >> (PC_BYTELEN * BITS_PER_BYTE - EPC_BITLEN_IN_PC);

                return (bitLen * BYTES_PER_WORD);
            }
        }

        public static class lbtStatus
        {
            public short        interf;
            public int          rssi;
            public long         freq;

            public lbtStatus(short[] pktData)
            {
                int i = 0;

                // The post-increment order matters: interference is index 0, RSSI is indexes 1-2
                // and frequency is indexes 3-6, all read in one pass.
                interf = pktData[i++];
                rssi = (pktData[i++] << 8 | pktData[i++]);

                // Same big-endian 4-byte assembly as invPhType, continuing from index 3.
                for (int j = 24; j >= 0; j -= 8)
                    freq |= (pktData[i++] << j);
            }
        }

        public static class invCustomType
        {
            public int          pidLen;
            public short        pid;
            public int          dataLen;
            public long         freq;
            public int          phBegin;
            public int          phEnd;
            public short        antId;
            public int          rssi;
            public int          pc;
            public short[]      data;

            public static final int PID_HEADER_LEN     = 3;

            /*  Reply Data
                2 bytes PID length
                1 byte PID
                n bytes data
            */
            public invCustomType(short[] pktData, int offset)
            {
                int             i;

                // The 2-byte length counts the whole item, header included, so the payload is
                // pidLen - 3. Example: pidLen 15 leaves 12 data bytes.
                pidLen      = (pktData[offset] << 8 | pktData[offset + 1]);
                // The PID is the third header byte, at offset + 2.
                pid         = pktData[offset + PID_HEADER_LEN - 1];
                dataLen     = pidLen - PID_HEADER_LEN;

                // An item whose length is 3 or less carries no payload and leaves every field at
                // its default.
                if (dataLen > 0)
                {
                    offset += PID_HEADER_LEN;

                    // A PID with no matching case, such as MAX_CUSTOM_PID or above, is silently
                    // ignored.
                    switch (pid)
                    {
                    case CUSTOM_EPC:
                    case CUSTOM_TID:
                    case CUSTOM_USER:
                    case CUSTOM_TIME:
                    case CUSTOM_RN16:
                        // Variable-length items are copied as-is. pktData must hold at least
                        // offset + dataLen elements, or arraycopy throws.
                        data = new short[dataLen];
                        System.arraycopy(pktData, offset, data, 0, dataLen);
                        break;
                    case CUSTOM_PC:
                    case CUSTOM_RSSI:
                        // PC and RSSI share this branch, so both fields receive the same 16-bit
                        // value whichever PID arrived. The caller must read the field that matches
                        // pid.
                        pc = rssi    = pktData[offset] << 8 | pktData[offset + 1];
                        break;
                    case CUSTOM_PHASE:
                        phBegin     = (pktData[offset] << 8 | pktData[offset + 1]);
                        phEnd       = (pktData[offset + 2] << 8 | pktData[offset + 3]);
                        break;
                    case CUSTOM_FREQ:
                        // Big-endian 4-byte frequency at offset..offset+3, assembled the same way
                        // as invPhType.
                        for (i = 24; i >= 0; i -= 8)
                            freq |= (pktData[offset + (24 - i) / 8] << i);
                        break;
                    case CUSTOM_ANTID:
                        antId       = pktData[offset];
                        break;
                    }
                }
            }
        }

        public static class invStatus
        {
            public short done;

            public invStatus(short[] pktData)
            {
                done = pktData[0];
            }
        }

        public static class sysType
        {
            public short errCode;

            public sysType(short[] pktData)
            {
                errCode = pktData[0];
            }
        }

        public static class opType
        {
            public short antId;
            public short errCode;

            public opType(short[] pktData)
            {
                antId = pktData[0];
                errCode = pktData[1];
            }
        }

        public static class accessType
        {
            /**
             * The access payload follows the 2-byte operation id and 1-byte error code, so it
             * starts at index 3.
             */
            public static final int    PAYLOAD_BYTE_INDEX      = 1 + BYTES_PER_WORD;
            public static final int    AUTH_RESP_LEN_BYTELEN   = 2;                        // two bytes

            public int    opId;
            public short        errCode;

            public accessType(short[] pktData)
            {
                // The operation id is a big-endian 16-bit value in the first two bytes, and the
                // error code is the third byte.
                opId = pktData[0] << 8 | pktData[1];
                errCode = pktData[2];
            }
        }

        public static class antStatus
        {
            public short antId;
            public short antState;

            public antStatus(short[] pktData)
            {
                antId = pktData[0];
                antState = pktData[1];
            }
        }
    }

    /*
       local APIs
    */
    public static native void setUnattendedRfidCallback(RfidPacketCallback callback);
    public static native void setScannerPacketCallback(ScannerReceiveCallback callback);
    public static native void setCustomTransport(ICustomTransport iCustomTransport);


    /* ========================================================================
       core APIs for rfidlib
       Each API stated below consists of Input Parameters and Output Parameters.
       =======================================================================*/
    public static native int rfidOpen(String com, long baudrate);
    public static native void rfidClose(int ioHandle);
    public static native void rfidCWOnEx(int ioHandle, CWEX_PARMS parm);
    public static native void rfidTxRandomData(int ioHandle, TX_RANDDATA param);
    public static native void rfidTxRandomDataEx(int ioHandle, TX_RANDDATAEX param);
    public static native void rfidSetAntennaSetting(int ioHandle, ANTENNA_SETTING parm);
    public static native void rfidSetFixedFreq(int ioHandle, FIXEDFREQ_PARMS parm);
    public static native void rfidSetQueryGroup(int ioHandle, QUERY_GROUP parm);
    public static native void rfidGetQueryGroup(int ioHandle, QUERY_GROUP parm);
    public static native void rfidSetAlgorithm(int ioHandle, ALGORITHM_PARMS parm);
    public static native void rfidGetLinkLossAction(int ioHandle, LINKLOSS_ACTION parm);
    public static native void rfidSetLinkLossAction(int ioHandle, LINKLOSS_ACTION parm);
    public static native void rfidSetAntennaState(int ioHandle, ANTENNA_STATE parm);
    public static native void rfidSetAntennaRoundCount(int ioHandle, ANTENNA_INVRNDCNT parm);
    public static native void rfidSetCustomInvData(int ioHandle, CUSTOM_INVDATA parm);
    public static native void rfidSetSystemTime(int ioHandle, SYSTEM_TIME parm);
    public static native void rfidGetSystemTime(int ioHandle,SYSTEM_TIME parm);
    public static native void rfidTagSelect(int ioHandle, SELECT_PARMS parm);
    public static native void rfidSetGen2XScanIdSetting(int ioHandle, GEN2XSCANID_SETTING parm);
    public static native void rfidSetGen2XScanSetting(int ioHandle, GEN2XSCAN_SETTING parm);
    public static native void rfidGetGen2XScanIdSetting(int ioHandle, GEN2XSCANID_SETTING parm);
    public static native void rfidGetGen2XScanSetting(int ioHandle, GEN2XSCAN_SETTING parm);
    public static native void rfidGetAntennaSetting(int ioHandle, ANTENNA_SETTING parm);
    public static native void rfidGetAntennaState(int ioHandle, ANTENNA_STATE parm);
    public static native void rfidTagRead(int ioHandle, READ_PARMS parm);
    public static native void rfidTagWrite(int ioHandle, WRITE_PARMS parm);
    public static native void rfidTagLock(int ioHandle, LOCK_PARMS parm);
    public static native void rfidTagKill(int ioHandle, KILL_PARMS parm);
    public static native void rfidTagInventoryUserSpecify(int ioHandle, USER_INVENTORY_PARMS param);
    public static native void rfidTagBlockWrite(int ioHandle, WRITE_PARMS param);
    public static native void rfidTagBlockPermaLock(int ioHandle, BLOCKPERMALOCK_PARMS param);
    public static native void rfidSetPhaseSetting(int ioHandle, short enabled);
    public static native void rfidSetLbt(int ioHandle, short enabled);
    public static native short rfidGetLbt(int ioHandle);
    public static native void rfidTagMarginRead(int ioHandle, MARGINREAD_PARMS param);
    public static native void rfidTagAuthenticate(int ioHandle, AUTHENTICATE_PARMS param);
    public static native void rfidTagInventory(int ioHandle, INVENTORY_PARMS param);
    public static native void rfidCWOn(int ioHandle, CW_PARMS param);
    public static native void rfidCWOff(int ioHandle);
    public static native void sendScannerPacket(int ioHandle, SerialBuffer serialBuffer);
    public static native void setScannerPacketCallbackEx(int ioHandle, ScannerReceiveCallback callback);
    public static native void setUnattendedRfidCallbackEx(int ioHandle, RfidPacketCallback callback);
    public static native short rfidGetPhaseSetting(int ioHandle);
    public static native short rfidGetOperationMode(int ioHandle);
    public static native void rfidSetOperationMode(int ioHandle, short enabled);
    public static native void rfidSetGpioPinsConfig(int ioHandle, short PinNum, short PinStates);
    public static native short rfidGetGpioPinsConfig(int ioHandle, short PinNum);
    public static native void rfidSetGpioPinsState(int ioHandle, short PinNum, short PinStates);
    public static native short rfidGetGpioPinsState(int ioHandle, short PinNum);
    public static native short rfidReadSkuId(int ioHandle);
    public static native void rfidStartFwFileTransfer(int ioHandle, String fileName, long fileSize);
    /**
     * n gives the number of valid bytes in buf. MAX_SENDFILE_SIZE, 1024, is defined as the file
     * chunk size.
     */
    public static native void rfidSendFwFileData(int ioHandle, byte[] buf, long n);
    public static native short rfidReadModuleSkuId(int ioHandle);
    public static native void rfidStartFwUpdate(int ioHandle, short choice);
    public static native void rfidSetCfgStorageMode(int ioHandle, short choice);
    public static native short rfidGetCfgStorageMode(int ioHandle);
    public static native void rfidGetAntennaRoundCount(int ioHandle, ANTENNA_INVRNDCNT parm);
    public static native short rfidGetFastId(int ioHandle);
    public static native void rfidSetFastId(int ioHandle, short choice);
    public static native short rfidGetTagFocus(int ioHandle);
    public static native void rfidSetTagFocus(int ioHandle, short choice);
    public static native void rfidGetFixedFreq(int ioHandle,FIXEDFREQ_PARMS parm);
    public static native void rfidSetErrSuppressMode(int ioHandle, short choice);
    public static native short rfidGetErrSuppressMode(int ioHandle);
    public static native short rfidGetAntennaSwitchMode(int ioHandle);
    public static native String rfidReadModelName(int ioHandle);
    public static native String rfidReadModuleModelName(int ioHandle);
    public static native void rfidSetAntennaSwitchMode(int ioHandle, short choice);
    public static native void rfidGetCustomInvData(int ioHandle, CUSTOM_INVDATA parm);
    public static native void rfidSetFreqSwitchMode(int ioHandle, short choice);
    public static native short rfidGetFreqSwitchMode(int ioHandle);
    public static native void rfidGetAlgorithm(int ioHandle,ALGORITHM_PARMS parm);
    public static native void rfidSetPowerSaveMode(int ioHandle, short choice);
    public static native short rfidGetPowerSaveMode(int ioHandle);
    public static native void rfidSetTxOnOffTime(int ioHandle, int onTime, int offTime);
    /**
     * Returns the on and off times as an array. Its order is assumed to match the parameters of
     * rfidSetTxOnOffTime.
     */
    public static native int[] rfidGetTxOnOffTime(int ioHandle);
    public static native void rfidSetUartBaudRate(int ioHandle, long baudRate);
    public static native long rfidGetUartBaudRate(int ioHandle);
    public static native void rfidSetBiStaticAntenna(int ioHandle, short choice);
    public static native short rfidGetBiStaticAntenna(int ioHandle);
    public static native void rfidSetTempProtMode(int ioHandle, short choice);
    public static native short rfidGetTempProtMode(int ioHandle);
    public static native void rfidSetPATempProtection(int ioHandle, int powerLevel);
    public static native int rfidGetPATempProtection(int ioHandle);
    public static native void rfidSetAmbientTempProtection(int ioHandle, int powerLevel);
    public static native int rfidGetAmbientTempProtection(int ioHandle);
    public static native int rfidReadPATemp(int ioHandle);
    public static native int rfidReadAmbientTemp(int ioHandle);
    public static native short rfidGetRegion(int ioHandle);
    public static native void rfidSetRegion(int ioHandle, short choice);
    public static native void rfidSetRFMode(int ioHandle, int choice);
    public static native int rfidGetRFMode(int ioHandle);
    public static native void rfidSetLbtCfgSetting(int ioHandle, int period);
    public static native int rfidGetLbtCfgSetting(int ioHandle);
    public static native int rfidGetPowerSaveTime(int ioHandle);
    public static native void rfidSetPowerSaveTime(int ioHandle, int interval);
    public static native void rfidCancelOperation(int ioHandle);
    public static native void rfidResetDevice(int ioHandle, short choice);
    public static native String rfidReadSerialNumber(int ioHandle);
    public static native String rfidReadFirmwareVersion(int ioHandle);
    public static native String rfidReadModuleFirmwareVersion(int ioHandle);
    public static native void rfidEventNotify(int ioHandle, short type, short wParam);
    public static native void rfidSetAntennaDetection(int ioHandle, short choice);
    public static native short rfidGetAntennaDetection(int ioHandle);


    /* ****************************************************************
       Generic functions for library level
       ***************************************************************** */
    public static native String rfidReadSdkVersion();

    /* ****************************************************************
       KEY DATA STRUCTURES
       ***************************************************************** */
    public static abstract class RfidPacketCallback
    {
        /**
         * dataSize gives the count of valid entries in RfidData. The msgID values match the CMDID
         * constants.
         */
        public abstract int callbackFunc(int msgID, short[] RfidData, long dataSize);

        public RfidPacketCallback()
        {
            // Delegates so that common is explicitly null when no shared object is given.
            this(null);
        }

        /**
         * common carries an arbitrary caller object through to the callback unchanged.
         */
        public RfidPacketCallback(Object common)
        {
            this.common = common;
        }

        public Object common;
    }

    // Callback functions for scanner packet
    public static abstract class ScannerReceiveCallback
    {
        public abstract int callbackFunc(int msgID, short[] RfidData, long dataSize);

        public ScannerReceiveCallback()
        {
            this(null);
        }

        public ScannerReceiveCallback(Object common)
        {
            this.common = common;
        }

        public Object common;
    }

    /*********************************************************************
     * Exception class for RfidUtils
     */
    public static class RfidUtilsException extends RuntimeException
    {
        public final static int                 RFID_SUCCESS                = 0;
        public final static int                 RFID_BUSY                   = 1;
        public final static int                 RFID_INVALID_PARAMETER      = 2;

        /**
         * Codes 129-131 are packet-level errors, kept apart from the low operation-result codes.
         */
        public final static int                 RFID_INCORRECT_LENGTH       = 129;
        public final static int                 RFID_INCORRECT_CRC          = 130;
        public final static int                 RFID_END_OF_PACKET          = 131;

        public RfidUtilsException(String msg)
        {
            super(msg);
        }
    }

}
