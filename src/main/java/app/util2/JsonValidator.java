package app.util2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import rfid.reader.log.Logger;

/**
 * Checks that text is JSON, and reads and writes the app's text files (config exports, barcode
 * and data histories) by path.
 */
public final class JsonValidator {

    private JsonValidator() {
    }

    /** True when the text parses as a JSON object or a JSON array. */
    public static boolean isJSONValid(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException notObject) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException notArray) {
                return false;
            }
        }
    }

    public static boolean fileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** Makes the folders the file goes in; true when they exist afterwards. */
    public static boolean mkdir(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    /** Writes the text as UTF-8, appending to or replacing the file; false when it fails. */
    public static boolean fileWrite(String path, String text, boolean append) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8)) {
            writer.write(text);
            return true;
        } catch (IOException e) {
            Logger.error("fileWrite(" + path + ") failed: " + e.getMessage());
            return false;
        }
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.error("readFile(" + path + ") failed: " + e.getMessage());
            return null;
        }
    }

    /** The files in the folder, or null when it is not a readable folder. */
    public static File[] readFolderFiles(String folder) {
        return new File(folder).listFiles();
    }
}
