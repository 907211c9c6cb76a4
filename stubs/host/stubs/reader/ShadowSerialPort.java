package stubs.reader;

import com.drametix.lib.transport.SerialPort;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the serial-port JNI of com.drametix.lib.transport.SerialPort: open gives a real
 * file descriptor (a temporary file standing for the UART device node), and the reader module
 * behind it is the {@link SimulatedReader}, which ShadowRfidUtils serves above the wire, so no
 * bytes ever arrive on the port.
 */
@Implements(SerialPort.class)
public class ShadowSerialPort {

    private static final Map<FileDescriptor, RandomAccessFile> files = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        for (RandomAccessFile f : files.values()) {
            try {
                f.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        files.clear();
    }

    @Implementation
    protected FileDescriptor open(String device, int flags) throws IOException {
        File node = File.createTempFile("uart-" + new File(device).getName(), ".node");
        node.deleteOnExit();
        RandomAccessFile file = new RandomAccessFile(node, "rw");
        files.put(file.getFD(), file);
        return file.getFD();
    }

    @Implementation
    protected int close(int fd) {
        return 0;
    }

    /** mode 1 asks for readable data (none ever comes), mode 4 for room to write (always). */
    @Implementation
    protected int isDataAvailable(int fd, int mode, int ms) {
        return mode == 4 ? 1 : 0;
    }

    @Implementation
    protected int setBaudRate(int fd, long baudRate) {
        SimulatedReader.get().set("serialPort.baudRate", baudRate);
        return 0;
    }
}
