package com.drametix.stuhfl;

import com.drametix.stuhflBridge.ISerialStream;
import com.drametix.stuhflBridge.LibBridge;

/**
 * The one link between the native STUHFL library and the reader. connect hands the library the
 * stream it reads and writes the reader through; every STUHFL_T_* call checks isConnected first.
 */
public class STUHFL extends LibBridge {
    private static STUHFL instance;

    private ISerialStream stream;

    private STUHFL() {
    }

    public static synchronized STUHFL getInstance() {
        if (instance == null)
            instance = new STUHFL();
        return instance;
    }

    public synchronized STUHFL_E.RET_CODE connect(ISerialStream stream) {
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(_Connect(stream));
        if (ret == STUHFL_E.RET_CODE.NONE)
            this.stream = stream;
        return ret;
    }

    public synchronized STUHFL_E.RET_CODE disconnect() {
        if (this.stream == null)
            return STUHFL_E.RET_CODE.NONE;
        this.stream = null;
        return STUHFL_E.RET_CODE.int2Enum(_Disconnect());
    }

    public synchronized boolean isConnected() {
        return this.stream != null;
    }

    private native int _Connect(ISerialStream stream);

    private native int _Disconnect();
}
