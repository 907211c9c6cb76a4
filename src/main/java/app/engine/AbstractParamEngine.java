package app.engine;

import app.device.api.ErrorCode;
import app.device.api.ScannerModel;
import app.device.api.SymbologyType;
import app.reader.error.ReaderException;
import app.rfid.callback.InventoryListener;
import app.scanner.config.ReaderDevice;

import event.EventType;
import event.ProtocolEvent;

/**
 * The scan-engine parameter set of a reader: reads and writes engine parameters through the
 * reader's protocol and reports each one to an InventoryListener under the caller's id.
 * Subclasses fill engineParams and supportedSymbologies with their engine's table.
 */
public abstract class AbstractParamEngine {

    public String tag = AbstractParamEngine.class.getSimpleName();
    public ReaderDevice device;
    public final ScannerModel model;
    public EngineParam[] engineParams = new EngineParam[0];
    public SymbologyType[] supportedSymbologies = new SymbologyType[0];
    /** The engine's firmware version, as the reader reported it. */
    public String version;
    /** Set while a batch read is talking to the engine. */
    public volatile boolean busy;

    protected AbstractParamEngine(ReaderDevice device, ScannerModel model) {
        this.device = device;
        this.model = model;
    }

    /** Throws NotSupported for a parameter that is not in this engine's table. */
    public void validateId(SymbologyType id) throws ReaderException {
        for (SymbologyType supported : supportedSymbologies) {
            if (supported == id) {
                return;
            }
        }
        throw new ReaderException(ErrorCode.NotSupported, "The parameter " + id + " is not supported by " + model + ".");
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** Takes the events the reader forwards to its engine (the engine version). */
    public void pumpEvent(ProtocolEvent event) {
        if (event.getId() == EventType.EngineVersion) {
            version = (String) event.getData();
        }
    }

    /** Releases the reader; the engine is not used afterwards. */
    public void destroy() {
        device = null;
    }

    public abstract void getParameter(int id, SymbologyType param, InventoryListener callback);

    public abstract void getParameters(int id, SymbologyType[] params, InventoryListener callback);

    public abstract void setParameter(int id, EngineParam param, InventoryListener callback);

    public abstract void setParameters(int id, EngineParam[] params, InventoryListener callback);

    public void setParameter(EngineParam param, InventoryListener callback) {
        setParameter(0, param, callback);
    }

    public void setParameters(EngineParam[] params, InventoryListener callback) {
        setParameters(0, params, callback);
    }
}
