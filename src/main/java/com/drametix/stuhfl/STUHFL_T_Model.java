/*
 * Reads the model name as a zero-terminated string of at most 16 bytes and keeps "None" until a
 * fetch succeeds.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Model;

import java.nio.charset.StandardCharsets;

public class STUHFL_T_Model extends BR_Model { 
    public String modelName;

    public STUHFL_T_Model() {
        this.modelName = "None";
    }


    public STUHFL_E.RET_CODE fetch() {
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        byte buffer[] = new byte[16];  
        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Get_ModelInfo(buffer));
        if (retCode == STUHFL_E.RET_CODE.NONE) {

            // The name is the UTF-8 text before the first zero byte; for example, bytes 'A', 'B',
            // 0 give "AB". With no zero byte among the 16, modelName keeps its previous value.
            for (int i = 0; i < 16; i++) {
                if (buffer[i] == '\0')  {
                    this.modelName = new String(buffer, 0, i, StandardCharsets.UTF_8);
                    break;
                }
            }
        }
        return retCode;
    }

    @Override
    public String toString() {
        return "STUHFL_T_Model [Model: " + this.modelName + "]";
    }
}
