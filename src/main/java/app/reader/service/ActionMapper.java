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

        // Mapped by the command's position in its enum.
        switch (type.ordinal()) {
            case 0:
                result = TagOperation.InventoryAndDecode;
                break;
            case 1:
                result = TagOperation.Inventory6c;
                break;
            case 2:
                result = TagOperation.ReadMemory6c;
                break;
            case 3:
                result = TagOperation.WriteMemory6c;
                break;
            case 4:
                result = TagOperation.Lock;
                break;
            case 5:
                result = TagOperation.PermaLock;
                break;
            case 6:
                result = TagOperation.Kill;
                break;
            case 7:
                result = TagOperation.BlockWrite;
                break;
            // Ordinals 8, 11, 12 and 14 to 17 are not listed and fall to the default, which logs
            // an error and returns Stop.
            case 9:
                result = TagOperation.BlockErase;
                break;
            case 13:
                result = TagOperation.DefaultParameter;
                break;
            case 10:
                result = TagOperation.Decoding;
                break;
            // Ordinal 18 is the one command that maps to Stop on purpose.
            case 18:
                // Keeps Stop without reporting an error.
                break;
            default:
                Logger.e(logHeader, "ERROR. getAction(%s) - Failed to unknown action type", type);
                return result;

        }
        return result;
    }
}
