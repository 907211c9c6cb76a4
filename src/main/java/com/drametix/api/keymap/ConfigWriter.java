/*
 * Edits the programmable-key XML configuration kept in the app's external cache directory and
 * saves it back to keys_config.txt there. Each write follows the same path. A source file is
 * copied into the shared temp file and parsed into a DOM. Key, wakeup, broadcast and StartActivity
 * nodes or the KeyRemapEnabled flag are then updated, and the DOM is serialized back into the temp
 * file. That file is then renamed over the target. The full-list write starts from a default file
 * copied out of the app's assets, which exists only for model names containing pa760. The
 * single-key and enable writes work on the keys_config.txt already in the cache directory.
 */
package com.drametix.api.keymap;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ConfigWriter {

    /**
     * Name of the working config inside DESTINATION_DIR, which every public write method saves to.
     */
    private static final String CONFIG_FILE = "keys_config.txt";
    private static final String CONFIG_FILE_PA760 = "keys_config_pa760.txt";
    /**
     * A single temp name is used both for the parse copy and for the serialized output. This is
     * safe only because each operation parses fully before writeDocumentToFile deletes and
     * recreates it.
     */
    private static final String CONFIG_FILE_TMP = "keys_config_tmp.txt";
    private static final String STR_PA760 = "pa760";

    private static final String TAG = "SDK.Keymap.ConfWriter";
    private Context context;
    /**
     * Set once in the constructor to the external cache path with a trailing slash, so file names
     * can be joined to it directly.
     */
    private String DESTINATION_DIR = null;

    public ConfigWriter(Context context) {
        // The application context is kept rather than the caller's, so the instance held by the
        // singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        DESTINATION_DIR = this.context.getExternalCacheDir().getAbsolutePath() + "/";
    }

    /**
     * Copies an asset named fileName into path, replacing any existing file there. Returns true
     * only if the whole copy and both closes finish without an IOException.
     */
    private boolean copyFileToPath(String path, String fileName) {
        boolean bResult = false;
        AssetManager assetManager = this.context.getAssets();
        InputStream in = null;
        OutputStream out = null;
        byte[] buffer = new byte[8192];
        String fileto = AnalyticsHelper.concat(path, fileName);
        File target_file = new File(fileto);
        // The old file is removed first so a shorter asset never leaves trailing bytes from the
        // previous copy.
        if (target_file.exists()) {
            target_file.delete();
        }

        try {
            target_file.createNewFile();
            in = assetManager.open(fileName);
            out = new FileOutputStream(fileto);
            int read;
            while (true) {
                read = in.read(buffer);
                if (read == -1)
                    break;
                out.write(buffer, 0, read);
            }

            // Read and write loop moves at most 8192 bytes per pass until read returns -1.
            out.flush();

            in.close();
            out.close();

            bResult = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bResult;
    }

    /**
     * Copies the content of one file into another
     *
     * @param oldFile The data source that needs to be copied
     * @param newFile The new data source is the destination
     */
    private void copyFileUsingFileChannels(File oldFile, File newFile) throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(oldFile).getChannel();
            outputChannel = new FileOutputStream(newFile).getChannel();
            // FileOutputStream truncates newFile, and transferFrom copies inputChannel.size()
            // bytes starting at position 0. The finally block closes both channels even when the
            // transfer throws, and the exception still propagates.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            if (outputChannel != null) {
                outputChannel.close();
            }
            if (inputChannel != null) {
                inputChannel.close();
            }
        }
    }

    /**
     * Only a model name containing pa760, in any case, has a default asset. For any other model
     * nothing is copied and false is returned, so writeProgramKeyEntitiesToXml stops.
     */
    private boolean getDefaultKeysConfig(String Build_model) {
        boolean bResult = false;
        if (Build_model.toLowerCase().contains(STR_PA760)) {
            bResult = copyFileToPath(DESTINATION_DIR, CONFIG_FILE_PA760);
        }
        return bResult;
    }

    /**
     * Parses the default config that getDefaultKeysConfig copied into DESTINATION_DIR, always
     * through a copy in the temp file. It returns null for non-PA760 models or when copying or
     * parsing fails.
     */
    private Document getDocumentFromConfigFile(String Build_model) {
        String config_file_name = null;
        if (Build_model.toLowerCase().contains(STR_PA760)) {
            config_file_name = CONFIG_FILE_PA760;
        }
        File oldFile = new File(AnalyticsHelper.appendBoth(new StringBuilder(), DESTINATION_DIR, config_file_name));
        File newFile = new File(AnalyticsHelper.appendBoth(new StringBuilder(), DESTINATION_DIR, CONFIG_FILE_TMP));
        Document document = null;
        // A null name means no default exists for this model, so no file is touched.
        if (config_file_name != null) {
            try {
                if (!newFile.exists()) {
                    newFile.createNewFile();
                }
                copyFileUsingFileChannels(oldFile, newFile);
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                document = documentBuilder.parse(newFile);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
        return document;
    }

    /**
     * Same copy-then-parse step as getDocumentFromConfigFile, but for any path. If fromPath does
     * not exist, the FileInputStream open throws, the exception is caught and null is returned.
     */
    private Document getDocumentFromPath(String fromPath) {
        File oldFile = new File(fromPath);
        File newFile = new File(AnalyticsHelper.appendBoth(new StringBuilder(), DESTINATION_DIR, CONFIG_FILE_TMP));
        Document document = null;
        try {
            if (!newFile.exists()) {
                newFile.createNewFile();
            }
            copyFileUsingFileChannels(oldFile, newFile);
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.parse(newFile);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return document;
    }

    /**
     * Lazily created on the first getInstance call. The context passed on later calls is ignored.
     */
    private static ConfigWriter Instance = null;

    public static ConfigWriter getInstance(Context context) {
        if (Instance == null) {
            Instance = new ConfigWriter(context);
        }
        return Instance;
    }

    /**
     * 替换Key的广播down属性
     */
    private void replaceBroadcastDownKey(Document document, Element elementKey, ProgramKeyEntity entity) {
        BroadcastKeyDownEntity downEntity = entity.getKeyDownEntity();
        // Any existing BroadcastKeyDown is removed first, so a null downEntity clears the setting,
        // while a non-null one rebuilds it at the end of the Key element.
        if (elementKey.getElementsByTagName("BroadcastKeyDown").getLength() > 0) {
            elementKey.removeChild((Element) elementKey.getElementsByTagName("BroadcastKeyDown").item(0));
        }
        if (downEntity != null) {
            Element elementBroadcastKeyDown = document.createElement("BroadcastKeyDown");
            elementKey.appendChild(elementBroadcastKeyDown);

            Element elementAction = document.createElement("Action");
            elementAction.setTextContent(downEntity.getActionName());
            elementBroadcastKeyDown.appendChild(elementAction);

            List<BroadcastKeyDownEntity.DownParam> params = downEntity.getDownParams();
            // ActionParams is left out entirely when there are no extras, giving BroadcastKeyDown
            // with only an Action child.
            if (params.size() > 0) {
                Element elementActionParams = document.createElement("ActionParams");
                elementBroadcastKeyDown.appendChild(elementActionParams);

                for (BroadcastKeyDownEntity.DownParam param : params) {
                    Element elementParam = document.createElement("Param");
                    elementActionParams.appendChild(elementParam);

                    Element elementKeyName = document.createElement("Key");
                    elementKeyName.setTextContent(param.downKey);
                    elementParam.appendChild(elementKeyName);

                    Element elementKeyValue = document.createElement("Value");
                    elementKeyValue.setTextContent(param.downValue);
                    elementParam.appendChild(elementKeyValue);
                }
            }
        }
    }

    /**
     * 替换Key的广播up属性
     */
    private void replaceBroadcastUpKey(Document document, Element elementKey, ProgramKeyEntity entity) {
        BroadcastKeyUpEntity upEntity = entity.getKeyUpEntity();
        // Same replace rule as the key-down case: remove the old BroadcastKeyUp, then rebuild it
        // only if upEntity is not null.
        if (elementKey.getElementsByTagName("BroadcastKeyUp").getLength() > 0) {
            elementKey.removeChild((Element) elementKey.getElementsByTagName("BroadcastKeyUp").item(0));
        }
        if (upEntity != null) {
            Element elementBroadcastKeyUp = document.createElement("BroadcastKeyUp");
            elementKey.appendChild(elementBroadcastKeyUp);

            Element elementAction = document.createElement("Action");
            elementAction.setTextContent(upEntity.getActionName());
            elementBroadcastKeyUp.appendChild(elementAction);

            List<BroadcastKeyUpEntity.UpParam> params = upEntity.getUpParams();
            if (params.size() > 0) {
                Element elementActionParams = document.createElement("ActionParams");
                elementBroadcastKeyUp.appendChild(elementActionParams);

                for (BroadcastKeyUpEntity.UpParam param : params) {
                    Element elementParam = document.createElement("Param");
                    elementActionParams.appendChild(elementParam);

                    Element elementKeyName = document.createElement("Key");
                    elementKeyName.setTextContent(param.upKey);
                    elementParam.appendChild(elementKeyName);

                    Element elementKeyValue = document.createElement("Value");
                    elementKeyValue.setTextContent(param.upValue);
                    elementParam.appendChild(elementKeyValue);
                }
            }
        }
    }

    /**
     * 把KeyRemapEnabled字段替换到xml中
     *
     * @param document xml文档
     * @param key      是否启用
     * @return 是否替换成功
     */
    private boolean replaceEnableEntity(Document document, boolean key) {
        boolean bResult = false;
        // Only the first KeyRemapEnabled element in the document is changed. A document without
        // one returns false, and the caller then writes nothing.
        org.w3c.dom.NodeList Elements = document.getElementsByTagName("KeyRemapEnabled");
        if (Elements == null || Elements.getLength() <= 0)
            return bResult;
        if (key) {
            Elements.item(0).setTextContent("true");
        } else {
            Elements.item(0).setTextContent("false");
        }
        bResult = true;
        return bResult;
    }

    /**
     * 把ProgramKeyEntity对象的值更新到对应的节点
     *
     * @param document xml文档
     * @param entity   要写入的Key配置
     * @return 是否替换成功
     */
    private boolean replaceEntityInDocument(Document document, ProgramKeyEntity entity) {
        boolean bResult = false;
        // Matches every Key element at any depth, including the Key children of Param entries.
        // Those have no KeyName child and are skipped below.
        org.w3c.dom.NodeList Elements = document.getElementsByTagName("Key");

        for (int i = 0; i < Elements.getLength(); i++) {
            Node schild = Elements.item(i);
            if (schild.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            //取Key的名称和利用方法中传递过来的值相比较
            Element el = (Element) schild;
            if (el.getElementsByTagName("KeyName").item(0) == null) {
                continue;
            }

            // The first Key whose KeyName text equals the entity's name is updated, and the break
            // stops any later Key with the same name from being touched. No match returns false.
            if (el.getElementsByTagName("KeyName").item(0).getTextContent().equals(entity.getKeyName())) {
                // KeyCode text is set to the entity's keyCode string as is.
                el.getElementsByTagName("KeyCode").item(0).setTextContent(entity.getKeyCode());
                if (el.getElementsByTagName("Wakeup").item(0) != null) {
                    try {
                        // Wakeup is written as a decimal integer, so wakeUp 1 becomes "1".
                        el.getElementsByTagName("Wakeup").item(0).setTextContent(String.format("%d", entity.getWakeUp()));
                    } catch (Exception e) {
                        Log.e(TAG, "Get exception while setting element " + el.getElementsByTagName("KeyName").item(0).getTextContent());
                        e.printStackTrace();
                    }
                } else {
                    // On PA760 models a missing Wakeup element is added with the entity's wakeUp
                    // value.
                    if (Build.MODEL.contains("PA760")) {
                        Element subWakeUp = document.createElement("Wakeup");
                        subWakeUp.setTextContent(String.format("%d", entity.getWakeUp()));
                        el.appendChild(subWakeUp);
                    }
                }

                // These three steps each remove their old section and may append a new one, so the
                // updated sections end up after the key's other children.
                replaceBroadcastDownKey(document, el, entity);
                replaceBroadcastUpKey(document, el, entity);

                replaceStartActivityParam(document, el, entity);
                bResult = true;
                break;
            }
        }
        return bResult;
    }

    /**
     * 替换StartActivityParam信息
     */
    private void replaceStartActivityParam(Document document, Element el, ProgramKeyEntity entity) {
        List<StartActivityParamEntity> startActivityParamEntities = entity.getStartActivityParamEntities();

        // The old StartActivityParams block is always dropped. A new one is built only when the
        // entity has entries, so an empty list clears the setting.
        if (el.getElementsByTagName("StartActivityParams").getLength() > 0) {
            el.removeChild((Element) el.getElementsByTagName("StartActivityParams").item(0));
        }

        // The list is never null, because ProgramKeyEntity creates it and offers no setter for it.
        if (startActivityParamEntities.size() > 0) {
            Element elementActionParams = document.createElement("StartActivityParams");
            el.appendChild(elementActionParams);

            for (StartActivityParamEntity param : startActivityParamEntities) {
                Element elementParam = document.createElement("Param");
                elementActionParams.appendChild(elementParam);

                Element elementKeyName = document.createElement("Key");
                elementKeyName.setTextContent(param.getStartActivityKey());
                elementParam.appendChild(elementKeyName);

                Element elementKeyValue = document.createElement("Value");
                elementKeyValue.setTextContent(param.getStartActivityValue());
                elementParam.appendChild(elementKeyValue);
            }
        }
    }

    /**
     * 把Document对象写入xml文件
     *
     * @param document    xml文档
     * @param config_path 目标文件
     * @return 是否写入成功
     */
    private boolean writeDocumentToFile(Document document, String config_path) {
        File to_file = new File(config_path);
        // Output goes to the temp file first, and config_path is replaced only after transform
        // succeeds. A failed serialization leaves the existing target untouched.
        File target_file = new File(AnalyticsHelper.appendBoth(new StringBuilder(), DESTINATION_DIR, CONFIG_FILE_TMP));

        if (target_file.exists()) {
            target_file.delete();
        }
        try {
            target_file.createNewFile();

            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();

            DOMSource domSource = new DOMSource(document);
            StreamResult xmlResult1 = new StreamResult(target_file);
            transformer.transform(domSource, xmlResult1);

            // The target is deleted so that renameTo can move the temp file onto that name. The
            // rename result becomes the method's result.
            to_file.delete();
            return target_file.renameTo(to_file);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (TransformerConfigurationException e1) {
            e1.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 写入是否启用Keymap的enable字段
     */
    public boolean writeProgramKeyEnabledToXml(boolean enable) {
        boolean bResult = false;
        // Reads the existing keys_config.txt from the cache directory. If no earlier write created
        // it, doc is null and false is returned.
        Document doc = getDocumentFromPath(AnalyticsHelper.appendBoth(new StringBuilder(), DESTINATION_DIR, CONFIG_FILE));
        if (doc != null) {
            if (!replaceEnableEntity(doc, enable)) { // 加入Enable值
                return false;
            }
            bResult = writeDocumentToFile(doc, AnalyticsHelper.appendBoth(new StringBuilder(), DESTINATION_DIR, CONFIG_FILE));
        }
        return bResult;
    }

    /**
     * Write all keys configuration to xml
     * Use this function will overwrite all data by default config file include the enable
     *
     * @param key_list All keys need to config
     * @return Write xml file return true if success
     */
    public boolean writeProgramKeyEntitiesToXml(List<ProgramKeyEntity> key_list) {
        boolean bResult = false;
        // An empty list returns false before any file is copied.
        if (key_list.size() <= 0) {
            return bResult;
        }

        // The default asset is copied over any earlier working copy. Keys not listed in key_list
        // therefore revert to their default values, and so does the enable flag.
        if (!getDefaultKeysConfig(Build.MODEL)) {
            return bResult;
        }

        Document doc = getDocumentFromConfigFile(Build.MODEL);
        if (doc == null) {
            return bResult;
        }

        for (ProgramKeyEntity key : key_list) {
            // Stops at the first entity whose name has no matching Key. With three keys where the
            // second is unknown, the first edit is discarded, nothing is saved and false is
            // returned.
            if (!replaceEntityInDocument(doc, key)) {
                return false;
            }
        }

        // Reached only after every entity matched.
        bResult = writeDocumentToFile(doc, AnalyticsHelper.appendBoth(new StringBuilder(), DESTINATION_DIR, CONFIG_FILE));
        return bResult;
    }

    /**
     * Write Key config to config file
     */
    public boolean writeProgramKeyEntityToXml(ProgramKeyEntity key) {
        boolean bResult = false;
        // Updates one key in the current keys_config.txt and keeps all other keys and the enable
        // flag as they are. An unknown key name returns false without saving.
        Document doc = getDocumentFromPath(AnalyticsHelper.appendBoth(new StringBuilder(), DESTINATION_DIR, CONFIG_FILE));
        if (doc != null) {
            if (!replaceEntityInDocument(doc, key)) {   // 加入Key值
                return false;
            }
            bResult = writeDocumentToFile(doc, AnalyticsHelper.appendBoth(new StringBuilder(), DESTINATION_DIR, CONFIG_FILE));
        }
        return bResult;
    }
}
