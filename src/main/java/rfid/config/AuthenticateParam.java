/*
 * Holds the arguments of a tag authenticate command in private fields and renders them as one log
 * string. The constructor sets every array to null and every byte to 0.
 */
package rfid.config;

import androidx.annotation.NonNull;

import rfid.reader.log.ApiUtils;

@SuppressWarnings("unused")
public class AuthenticateParam {

    private byte[] sendRep;
    private byte[] password;
    private byte csi;
    private byte[] incRepLen;
    private byte len;
    private byte[] msg;
    private byte expRepLen;

    public AuthenticateParam() {
        sendRep = null;
        password = null;
        csi = 0;
        incRepLen = null;
        len = 0;
        msg = null;
        expRepLen = 0;
    }

    @Override
    @NonNull
    public String toString() {
        // Only msg is formatted through ApiUtils. password, sendRep and incRepLen are concatenated
        // directly, so they print as array identity strings. csi, len and expRepLen print as
        // signed decimal bytes.
        return "AuthenticateParam{" +
                "accessPassword=" + password +
                ", senRep=" + sendRep +
                ", incRepLen=" + incRepLen +
                ", csi=" + csi +
                ", len=" + len +
                ", msg=" + ApiUtils.toString(msg) +
                ", expRepLen=" + expRepLen +
                '}';
    }

}
