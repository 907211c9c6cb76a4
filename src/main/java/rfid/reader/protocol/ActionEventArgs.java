/*
 * Carries the outcome of a reader action to listeners: the reporting reader, an error code, the
 * operation and an arbitrary tag object.
 */
package rfid.reader.protocol;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.TagOperation;
import app.reader.service.ActionMapper;
import reader.core.BaseReader;

import java.util.Locale;

public class ActionEventArgs {
    public final BaseReader sender;
    public final ErrorCode handle;
    public final TagOperation action;
    public final Object tag;
    public ReaderCommand key;

    /**
     * The operation is derived from the command through ActionMapper; sender stays null.
     */
    public ActionEventArgs(ErrorCode handle, ReaderCommand key, Object tag) {
        this.sender = null;
        this.handle = handle;
        this.action = ActionMapper.getAction(key);
        this.tag = tag;
        this.key = key;
    }

    /**
     * The command field is left null with this constructor.
     */
    public ActionEventArgs(BaseReader sender, ErrorCode handle, TagOperation action, Object tag) {
        this.sender = sender;
        this.handle = handle;
        this.action = action;
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Tag and command are not printed; sender prints as "null" from the first constructor.
        return String.format(Locale.US, "[%s], %s, %s", sender, handle, action);
    }
}
