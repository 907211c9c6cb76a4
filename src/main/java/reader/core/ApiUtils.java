package reader.core;

import app.device.api.DeviceParameter;
import app.engine.DeviceParam;
import app.reader.error.ReaderException;
import app.rfid.callback.InventoryListener;

import rfid.reader.log.Logger;

/**
 * One device-parameter request of a BaseReader, run on its own thread: kind 3 gets one parameter,
 * 1 gets several, 2 sets one, 0 sets several. Each value read goes to the listener's onReceive, a
 * failure to onFail, and onFinish ends every request; all carry the caller's id.
 */
public class ApiUtils implements Runnable {

    public final String tag = ApiUtils.class.getSimpleName();
    public final BaseReader reader;
    public final Object params;
    public final InventoryListener listener;
    public final int id;
    public final int kind;

    public ApiUtils(BaseReader reader, Object params, InventoryListener listener, int id, int kind) {
        this.reader = reader;
        this.params = params;
        this.listener = listener;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            reader.assertAction();
            synchronized (reader.module) {
                switch (kind) {
                    case 3:
                        report(reader.module.getParameter((DeviceParameter) params));
                        break;
                    case 1:
                        for (DeviceParam param : reader.module.getParameters((DeviceParameter[]) params)) {
                            report(param);
                        }
                        break;
                    case 2:
                        reader.module.setParameter((DeviceParam) params);
                        break;
                    case 0:
                        reader.module.setParameters((DeviceParam[]) params);
                        break;
                }
            }
            reader.resetError();
        } catch (ReaderException ex) {
            Logger.e(tag, "ERROR. run(%d) - request %d failed: %s", kind, id, ex.getCode());
            reader.checkError();
            if (listener != null) {
                listener.onFail(id, ex.getCode());
            }
        } finally {
            if (listener != null) {
                listener.onFinish(id);
            }
        }
    }

    private void report(DeviceParam param) {
        if (listener != null) {
            listener.onReceive(id, param);
        }
    }
}
