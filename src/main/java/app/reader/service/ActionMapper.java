package app.reader.service;

import app.device.api.ReaderCommand;
import app.device.api.TagOperation;
import rfid.reader.log.Logger;

public class ActionMapper {
    /**
     * Never returns null: a null or unmapped command yields Stop.
     */
    public static TagOperation getAction(ReaderCommand type) {
        String logHeader = "a";
        TagOperation result = TagOperation.Stop;
        if (type == null) {
            Logger.e(logHeader, "ERROR. getAction() - Get null type");
            return result;
        }

        switch (type) {
            case InventoryAndDecode:
                result = TagOperation.InventoryAndDecode;
                break;
            case Inventory:
                result = TagOperation.Inventory6c;
                break;
            case ReadMemory:
                result = TagOperation.ReadMemory6c;
                break;
            case WriteMemory:
                result = TagOperation.WriteMemory6c;
                break;
            case Lock:
                result = TagOperation.Lock;
                break;
            case PermaLock:
                result = TagOperation.PermaLock;
                break;
            case Kill:
                result = TagOperation.Kill;
                break;
            case BlockWrite:
                result = TagOperation.BlockWrite;
                break;
            // MarginRead, SoftReset, HardReset and SaveParameter to LeaveBypassMode are not listed and fall to the default, which logs
            // an error and returns Stop.
            case BlockErase:
                result = TagOperation.BlockErase;
                break;
            case DefaultParameter:
                result = TagOperation.DefaultParameter;
                break;
            case StartDecode:
                result = TagOperation.Decoding;
                break;
            // Stop is the one command that maps to Stop on purpose.
            case Stop:
                // Keeps Stop without reporting an error.
                break;
            default:
                Logger.e(logHeader, "ERROR. getAction(%s) - Failed to unknown action type", type);
                return result;

        }
        return result;
    }
}
