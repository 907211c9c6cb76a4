package stubs.reader;

import device.MultiTransport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.lang.reflect.Field;

/**
 * Host stand-in for one platform detail of device.MultiTransport: a UART handle is the descriptor
 * number inside java.io.FileDescriptor, which Android keeps in the field "descriptor" and the
 * host JVM in "fd". Everything else of MultiTransport runs as it is.
 */
@Implements(MultiTransport.class)
public class ShadowMultiTransport {

    @Implementation
    protected int getUartFd(FileDescriptor fileDescriptor) throws IllegalAccessException, NoSuchFieldException {
        Field fd = FileDescriptor.class.getDeclaredField("fd");
        fd.setAccessible(true);
        return fd.getInt(fileDescriptor);
    }
}
