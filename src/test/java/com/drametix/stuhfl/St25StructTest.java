package com.drametix.stuhfl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drametix.stuhflBridge.ISerialStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.reader.SimulatedReader;

/**
 * The STUHFL structs the ST25 (RP902) driver rests on, on the simulated reader: a struct reaches the
 * module only while STUHFL is connected, commit and fetch carry a setting there and back, and a
 * tag command's results are copied back only when it succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class St25StructTest {
    private final ISerialStream stream = new ISerialStream() {
        @Override
        public int read(byte[] bytes, int n) {
            return 0;
        }

        @Override
        public int write(byte[] bytes, int n) {
            return n;
        }
    };

    @Before
    public void connect() {
        SimulatedReader.reset();
        assertEquals(STUHFL_E.RET_CODE.NONE, STUHFL.getInstance().connect(stream));
    }

    @After
    public void disconnect() {
        STUHFL.getInstance().disconnect();
    }

    @Test
    public void structsNeedAConnection() {
        STUHFL.getInstance().disconnect();
        STUHFL_T_TagUnique unique = new STUHFL_T_TagUnique();
        assertEquals(STUHFL_E.RET_CODE.IO, unique.fetch());
        assertNull(new STUHFL_T_Gen2_Inventory().execute());
    }

    @Test
    public void commitThenFetchReadsTheSettingBack() {
        STUHFL_T_ScreenOffTime set = new STUHFL_T_ScreenOffTime();
        set.Minutes = 3;
        set.Seconds = 200;
        assertEquals(STUHFL_E.RET_CODE.NONE, set.commit());
        STUHFL_T_ScreenOffTime got = new STUHFL_T_ScreenOffTime();
        assertEquals(STUHFL_E.RET_CODE.NONE, got.fetch());
        assertEquals(3, got.Minutes);
        assertEquals(200, got.Seconds); // unsigned byte, not -56
    }

    @Test
    public void failedReadLeavesOnlyTheEmptyBuffer() {
        STUHFL_T_Gen2_Read read = new STUHFL_T_Gen2_Read();
        read.memoryBank = STUHFL_E.GEN2_MEMORY_BANK.TID;
        read.wordPtr = 0;
        read.numBytesToRead = 200; // past the end of the TID
        assertEquals(STUHFL_E.RET_CODE.GEN2_ERRORCODE_MEMOVERRUN, read.execute());
        assertArrayEquals(new byte[200], read.data);
        read.numBytesToRead = 4;
        assertEquals(STUHFL_E.RET_CODE.NONE, read.execute());
        assertArrayEquals(SimulatedReader.hex("E2801160"), read.data);
    }
}
