package app.util2;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens a document the user picked (a content Uri from the system file picker).
 */
public class FileAccessHelper {

    private final Context context;

    public FileAccessHelper(Context context) {
        this.context = context;
    }

    public InputStream getInputStreamFromUri(Uri uri) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(uri);
    }
}
