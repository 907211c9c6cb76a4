package stubs.services;

import android.os.Bundle;

import com.drametix.api.IProgrammableKeyAidl;

import dmservice.aidl.KeyremapCtrlStub;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the handheld's key-remap service: the programmable-key service that KeymappingCtrl
 * binds on HT730, WD200 and where com.drametix.programmablekey is installed, and the older
 * dmservice keymap service. Both binders share one table of key mappings and an enabled flag.
 * Export writes the table to keys_config.txt and the key names and codes to default_keycodes.txt
 * in the given folder, in the XML that ConfigWriter and KeyMappingReader read; import reads
 * keys_config.txt back.
 */
public class KeymapService {

    static final String KEYS_CONFIG = "keys_config.txt";
    static final String DEFAULT_KEYCODES = "default_keycodes.txt";

    private final Map<String, Bundle> mappings = new LinkedHashMap<>();
    private boolean enabled;

    public final ProgrammableKey programmableKey = new ProgrammableKey();
    public final Keyremap keyremap = new Keyremap();

    private static Bundle result(int code, String msg) {
        Bundle b = new Bundle();
        b.putInt("errorCode", code);
        b.putString("errorMsg", msg);
        return b;
    }

    synchronized Bundle set(String keyName, String keyCode, boolean wakeUp, String downAction, Bundle downParams,
                            String upAction, Bundle upParams, Bundle startActivityParams) {
        if (keyName == null || keyCode == null) {
            return result(1, "key name and key code are required");
        }
        Bundle m = new Bundle();
        m.putString("KeyName", keyName);
        m.putString("KeyCode", keyCode);
        m.putBoolean("wakeUp", wakeUp);
        m.putString("broadcastDownAction", downAction);
        m.putBundle("broadcastDownParams", downParams);
        m.putString("broadcastUpAction", upAction);
        m.putBundle("broadcastUpParams", upParams);
        m.putBundle("startActivityParams", startActivityParams);
        mappings.put(keyName, m);
        return result(0, "Success");
    }

    synchronized Bundle get(String keyName) {
        Bundle m = mappings.get(keyName);
        if (m == null) {
            return result(1, keyName + " has no key mapping");
        }
        Bundle b = result(0, "Success");
        b.putAll(m);
        return b;
    }

    synchronized Bundle reset(String keyName) {
        return mappings.remove(keyName) != null ? result(0, "Success") : result(1, keyName + " has no key mapping");
    }

    synchronized Bundle resetAll() {
        mappings.clear();
        enabled = false;
        return result(0, "Success");
    }

    synchronized Bundle enable(boolean on) {
        enabled = on;
        return result(0, "Success");
    }

    synchronized Bundle isEnabled() {
        Bundle b = result(0, "Success");
        b.putBoolean("Enabled", enabled);
        return b;
    }

    synchronized Bundle export(String folder) {
        try {
            File dir = new File(folder);
            dir.mkdirs();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document config = factory.newDocumentBuilder().newDocument();
            Element root = config.createElement("KeyRemap");
            config.appendChild(root);
            text(config, root, "KeyRemapEnabled", String.valueOf(enabled));
            Document codes = factory.newDocumentBuilder().newDocument();
            Element codesRoot = codes.createElement("Keys");
            codes.appendChild(codesRoot);
            for (Bundle m : mappings.values()) {
                Element key = config.createElement("Key");
                root.appendChild(key);
                text(config, key, "KeyName", m.getString("KeyName"));
                text(config, key, "KeyCode", m.getString("KeyCode"));
                text(config, key, "Wakeup", m.getBoolean("wakeUp") ? "1" : "0");
                action(config, key, "BroadcastKeyDown", m.getString("broadcastDownAction"), m.getBundle("broadcastDownParams"));
                action(config, key, "BroadcastKeyUp", m.getString("broadcastUpAction"), m.getBundle("broadcastUpParams"));
                Bundle start = m.getBundle("startActivityParams");
                if (start != null) {
                    params(config, key, "StartActivityParams", start);
                }
                Element code = codes.createElement("Key");
                codesRoot.appendChild(code);
                text(codes, code, "KeyName", m.getString("KeyName"));
                text(codes, code, "KeyCode", m.getString("KeyCode"));
            }
            write(config, new File(dir, KEYS_CONFIG));
            write(codes, new File(dir, DEFAULT_KEYCODES));
            return result(0, "Success");
        } catch (Exception e) {
            return result(1, "export failed: " + e.getMessage());
        }
    }

    synchronized Bundle importFrom(String folder) {
        try {
            Document config = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(folder, KEYS_CONFIG));
            Map<String, Bundle> read = new LinkedHashMap<>();
            NodeList keys = config.getDocumentElement().getChildNodes();
            for (int i = 0; i < keys.getLength(); i++) {
                if (!(keys.item(i) instanceof Element) || !"Key".equals(keys.item(i).getNodeName())) {
                    continue;
                }
                Element key = (Element) keys.item(i);
                Bundle m = new Bundle();
                m.putString("KeyName", childText(key, "KeyName"));
                m.putString("KeyCode", childText(key, "KeyCode"));
                m.putBoolean("wakeUp", "1".equals(childText(key, "Wakeup")));
                readAction(key, "BroadcastKeyDown", m, "broadcastDownAction", "broadcastDownParams");
                readAction(key, "BroadcastKeyUp", m, "broadcastUpAction", "broadcastUpParams");
                Element start = child(key, "StartActivityParams");
                if (start != null) {
                    m.putBundle("startActivityParams", readParams(start));
                }
                read.put(m.getString("KeyName"), m);
            }
            mappings.clear();
            mappings.putAll(read);
            enabled = Boolean.parseBoolean(childText(config.getDocumentElement(), "KeyRemapEnabled"));
            return result(0, "Success");
        } catch (Exception e) {
            return result(1, "import failed: " + e.getMessage());
        }
    }

    private static void text(Document doc, Element parent, String name, String value) {
        Element e = doc.createElement(name);
        e.setTextContent(value);
        parent.appendChild(e);
    }

    private static void action(Document doc, Element key, String name, String action, Bundle params) {
        if (action == null) {
            return;
        }
        Element e = doc.createElement(name);
        key.appendChild(e);
        text(doc, e, "Action", action);
        if (params != null) {
            params(doc, e, "ActionParams", params);
        }
    }

    private static void params(Document doc, Element parent, String name, Bundle params) {
        Element list = doc.createElement(name);
        parent.appendChild(list);
        for (String k : params.keySet()) {
            Element param = doc.createElement("Param");
            list.appendChild(param);
            text(doc, param, "Key", k);
            text(doc, param, "Value", params.getString(k));
        }
    }

    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getNodeName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String childText(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? null : e.getTextContent().trim();
    }

    private static void readAction(Element key, String name, Bundle m, String actionKey, String paramsKey) {
        Element e = child(key, name);
        if (e == null) {
            return;
        }
        m.putString(actionKey, childText(e, "Action"));
        Element params = child(e, "ActionParams");
        if (params != null) {
            m.putBundle(paramsKey, readParams(params));
        }
    }

    private static Bundle readParams(Element list) {
        Bundle b = new Bundle();
        for (Node n = list.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Param".equals(n.getNodeName())) {
                b.putString(childText((Element) n, "Key"), childText((Element) n, "Value"));
            }
        }
        return b;
    }

    private static void write(Document doc, File file) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(file));
    }

    /** The programmable-key service's binder; KeymappingCtrl calls its methods by name. */
    public class ProgrammableKey extends IProgrammableKeyAidl.Stub {
        @Override
        public Bundle importSettings(String path) {
            return importFrom(path);
        }

        @Override
        public Bundle exportSettings(String path) {
            return export(path);
        }

        @Override
        public Bundle resetSettings() {
            return resetAll();
        }

        @Override
        public Bundle setKeymapping(String keyName, String keyCode, boolean wakeUp, String downAction, Bundle downParams,
                                    String upAction, Bundle upParams, Bundle startActivityParams) {
            return set(keyName, keyCode, wakeUp, downAction, downParams, upAction, upParams, startActivityParams);
        }

        @Override
        public Bundle getKeymapping(String keyName) {
            return get(keyName);
        }

        @Override
        public Bundle resetKeymapping(String keyName) {
            return reset(keyName);
        }

        @Override
        public Bundle enableKeymapping(boolean on) {
            return enable(on);
        }

        @Override
        public Bundle getDefaultKeyCode(String keyName) {
            return get(keyName);
        }

        @Override
        public Bundle getKeymappingEnabled() {
            return isEnabled();
        }
    }

    /** The older dmservice keymap binder: export, import and reset of the same table. */
    public class Keyremap extends KeyremapCtrlStub {
        @Override
        public void exportSettings(String filePath) {
            export(filePath);
        }

        @Override
        public void importSettings(String filePath) {
            importFrom(filePath);
        }

        @Override
        public void resetSettings() {
            resetAll();
        }
    }
}
