/*
 * Connects to a reader over a Bluetooth RFCOMM serial-port socket in one of two ways: connect()
 * dials the stored address through ConnectThread, and listen() accepts an incoming link through
 * ListenThread. Both paths hand the open socket to startReceiveThread, which stops the other
 * threads and starts one ReceiveThread. That thread owns the socket, copies incoming bytes into
 * the shared receiveBuffer and carries writes. Callers' read methods wait on receiveBuffer for its
 * notify. The three volatile thread fields are the shared state, and the connection state moves
 * from Listen or Connecting to Connected and then Disconnected.
 */
package device;

import app.device.api.ReaderModel2;

import app.reader.service.AppInfo;

import types.ConnectType;
import types.ConnectionState;

import rfid.reader.log.HexDumper;
import rfid.reader.log.Logger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Bluetooth Connector
 */
public class BluetoothDevice2 extends Device {

    /** SPP UUID */
    public final static UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    
    /**
     * Every use of the adapter below is wrapped in synchronized (adapter), so discovery, device
     * lookup and socket creation from different threads do not interleave.
     */
    public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Volatile because the workers themselves read or clear these handles: ConnectThread nulls
     * connectThread once its socket connects, and ReceiveThread nulls receiveThread when its read
     * loop ends.
     */
    public volatile ConnectThread connectThread = null;
    public volatile ListenThread listenThread = null;
    public volatile ReceiveThread receiveThread = null;

    /** Constructor */
    public BluetoothDevice2() {

        // Leaves name, address and model at the Device defaults, so setAddress must be called
        // before connect() has a device to look up.
        this.tag = BluetoothDevice2.class.getSimpleName();
        this.connectType = ConnectType.Bluetooth;
    }

    /** Constructor */
    public BluetoothDevice2(ReaderModel2 deviceType, String deviceName, String address) {

        super(deviceType, deviceName, address);
        this.tag = BluetoothDevice2.class.getSimpleName();
        this.connectType = ConnectType.Bluetooth;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.address = address;
    }

    /**
     * Stops all three threads without calling setState itself; if a receive thread was running,
     * its own exit still reports Disconnected.
     */
    public void destroy() {

        this.stopListenThread();
        this.stopConnectThread();
        this.stopReceiveThread();
    }

    /**
     * Stops any outgoing attempt and current link first. Then it starts a ListenThread unless one
     * is already alive, and blocks in 100 ms steps until that thread has left the NEW state.
     */
    public synchronized void listen() {

        this.stopConnectThread();
        this.stopReceiveThread();

        if (this.listenThread == null || !this.listenThread.isAlive()) {
            this.listenThread = new ListenThread();
            this.listenThread.start();
        }

        while (this.listenThread.getState() == Thread.State.NEW) {
            AppInfo.sleep(100);
        }

        Logger.i(tag, 7, "INFO. listen()");
        // listen() holds this object's lock, which startReceiveThread also takes. An accept that
        // completes early therefore waits until this state is set and finds Listen, as it
        // requires.
        this.setState(ConnectionState.Listen, null);
    }

    /**
     * Returns true once a ConnectThread is running, not once the link is up; the outcome arrives
     * later as Connected or Disconnected through setState. It also returns true at once when
     * already Connected, and false only when building the thread threw because the device lookup
     * or socket creation failed.
     */
    public synchronized boolean connect() {

        if (this.state == ConnectionState.Connected) {
            Logger.i(this.tag, 9, "DUMP. connect() - Already bluetooth is connected");
            return true;
        }
        else if (this.state == ConnectionState.Connecting) {
            // Cancelling the pending attempt closes its socket before a new one is created.
            this.stopConnectThread();
        }
        this.stopReceiveThread();
        // RP300 starts in Listen and is moved to Connecting by ConnectThread after its
        // connect-then-close step. Every other model is Connecting before the thread starts, which
        // startReceiveThread requires to accept the socket.
        if (this.deviceType != ReaderModel2.RP300) {
            this.setState(ConnectionState.Connecting, null);
        }
        else {
            this.setState(ConnectionState.Listen, null);
        }
        try {
            this.connectThread = new ConnectThread();
            this.connectThread.start();
            while (this.connectThread.getState() == Thread.State.NEW) {
                AppInfo.sleep(100);
            }
            Logger.i(this.tag, 7, "INFO. connect()");
            return true;
        } catch (Exception e) {
            Logger.e(this.tag, e, "ERROR. connect() - Failed to create connect thread");
        }
        // Reached only when creating or starting the thread threw, so no attempt is in progress.
        this.setState(ConnectionState.Disconnected, null);
        this.connectThread = null;

        return false;
    }

    /**
     * Stops the receive thread first, so the live socket is closed and its reader joined, then
     * cancels any connect and listen threads and reports Disconnected.
     */
    public synchronized void disconnect() {

        this.stopReceiveThread();
        this.stopConnectThread();
        this.stopListenThread();
        this.setState(ConnectionState.Disconnected, null);

        Logger.i(this.tag, 7, "INFO. disconnect()");
    }

    @Override
    public int available() {

        // Counts bytes the receive thread has already queued; the socket itself is not queried.
        return this.receiveBuffer.getSize();
    }

    @Override
    public int write(byte[] data, int offset, int length) {

        // Holds the lock that startReceiveThread and the stop methods also take, so they cannot
        // replace the receive thread mid-call. Returns 0 with no receive thread; otherwise it
        // returns ReceiveThread.write's result: length on success, 0 for null data, -1 with no
        // stream, -2 on an I/O error.
        synchronized (this) {

            if (this.receiveThread == null) {
                Logger.e(this.tag, "ERROR. write(%s) - Failed to invalid receive thread", HexDumper.dump(data, offset, length));
                return 0;
            }
            return this.receiveThread.write(data, offset, length);
        }
    }

    @Override
    public int write(byte[] data, int offset, int length, int timeout) {

        // Same lock and null check as the three-argument write above.
        synchronized (this) {
            if (this.receiveThread == null) {
                Logger.e(this.tag, "ERROR. write(%s) - Failed to invalid receive thread", HexDumper.dump(data, offset, length));
                return 0;
            }
            return this.receiveThread.write(data, offset, length, timeout);
        }
    }

    /**
     * Blocks with no time limit until at least one byte is queued, then dequeues up to length
     * bytes and returns how many were taken. Returns -2 if the waiting thread is interrupted and
     * -1 if dequeue throws.
     */
    @Override
    public int read(byte[] data, int offset, int length) {

        synchronized(receiveBuffer) {
            // A loop rather than a single wait, so a wakeup that finds the buffer still empty
            // waits again.
            while(this.receiveBuffer.getSize() == 0) {
                try {
                    this.receiveBuffer.wait();
                } catch (InterruptedException e) {
                    Logger.e(tag, e, "ERROR. read(%d) - Failed to read data , Interrupted ExceptIon", length);
                    return -2;
                }
            }
            try {
                if(this.receiveBuffer.getSize() > 0) {
                    return this.receiveBuffer.dequeue(data, offset, length);
                }
            } catch(Exception e) {
                Logger.e(tag, e, "ERROR. read(%d) - Failed to read data , Exception", length);
                return -1;
            }
        }
        return 0;
    }
    /** 
     * read with timeout
     */
    public int read(byte[] data, int offset, int length, int timeout) {

        int ret = 0;
        long time = System.currentTimeMillis();
        while(ret < length) {
            synchronized(receiveBuffer) {
                if(this.receiveBuffer.getSize() == 0) {
                    try {
                        // A timeout of 0 makes this wait indefinitely, as Object.wait(0) does.
                        this.receiveBuffer.wait(timeout);
                    } catch (InterruptedException e) {
                        Logger.e(tag, e, "ERROR. read(%d) - Failed to read data , Interrupted ExceptIon", length);
                        return -2;
                    }
                }
                try {
                    if(this.receiveBuffer.getSize() > 0) {
                        ret += this.receiveBuffer.dequeue(data, offset + ret, length - ret);
                    }
                    else {
                        if(System.currentTimeMillis() - time >= timeout) {
                            Logger.e(tag, "ERROR. read(%d) - Failed to read data , timeout[%d]", length, timeout);
                            break;
                        }
                    }
                } catch(Exception e) {
                    Logger.e(tag, e, "ERROR. read(%d) - Failed to read data", length);
                    return -1;
                }
            }
        }
        return ret;
    }

    /*********************************************************************************************
     * Methods
     *********************************************************************************************/
    public final synchronized void stopConnectThread() {

        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
            Logger.i(this.tag, 7, "INFO. stopConnectThread()");
        }
    }

    /**
     * Closing the server socket makes a blocked accept() throw, which ends ListenThread.run.
     */
    public final synchronized void stopListenThread() {

        if (this.listenThread != null) {
            this.listenThread.cancel();
            this.listenThread = null;
            Logger.i(this.tag, 7, "INFO. stopListenThread()");
        }
    }

    /**
     * Returns only after the receive thread has exited, because ReceiveThread.cancel joins it.
     * That exit clears receiveThread and reports Disconnected before this line nulls the field.
     */
    public final synchronized void stopReceiveThread() {

        if (this.receiveThread != null) {
            this.receiveThread.cancel();
            this.receiveThread = null;
            Logger.i(this.tag, 7, "INFO. stopReceiveThread()");
        }
    }

    /*********************************************************************************************
     * ListenThread
     *********************************************************************************************/
    public class ListenThread extends Thread {

        /**
         * Null when opening the server socket failed, or after cancel or a failed accept has
         * closed it.
         */
        public BluetoothServerSocket serverSocket = null;

        /** Constructor */
        public ListenThread() {

            // The SPP service record and server socket are opened when the thread is created, not
            // when it runs. A failure is only logged and leaves serverSocket null, so the first
            // accept in run throws and the thread ends.
            BluetoothServerSocket tmp = null;
            try {
                synchronized (adapter) {
                    tmp = adapter.listenUsingRfcommWithServiceRecord("BluetoothDevice", SPP_UUID);
                }
            } catch (Exception e) {
                Logger.e(tag, "ERROR. $ListenThread.Constructor() - Failed to get listen bluetooth server socket");
            }
            this.serverSocket = tmp;
        }

        public void cancel() {

            try {
                if (this.serverSocket != null) {
                    this.serverSocket.close();
                    this.serverSocket = null;
                }
                Logger.i(tag, 7, "INFO. $ListenThread.cancel()");
            } catch (Exception e) {
                Logger.e(tag, e, "ERROR. $ListenThread.cancel() - Failed to close listen bluetooth server socket");
            }
        }

        /**
         * Hands each accepted socket to startReceiveThread. That call then stops this thread and
         * closes its server socket, so the loop ends on the Connected check or through the catch
         * below.
         */
        public void run() {

            Logger.i(tag, 7, "+++ INFO. $ListenThread.run()");

            BluetoothSocket socket = null;

            while (state != ConnectionState.Connected) {
                try {
                    socket = this.serverSocket.accept();
                    startReceiveThread(BluetoothDevice2.this, socket);
                } catch (Exception e) {

                    if (this.serverSocket != null) {
                        try {
                            this.serverSocket.close();
                            this.serverSocket = null;
                        } catch (IOException e2) {
                            Logger.e(tag, e, "ERROR. $ListenThread.cancel() - Failed to close listen bluetooth server socket");
                        }
                    }
                    Logger.e(tag, e, "ERROR. $ListenThread.run() - Failed to accept client socket");
                    // the server socket is closed, so there is nothing left to accept
                    break;
                }
            }

            Logger.i(tag, 7, "--- INFO. $ListenThread.run()");
        }
    }

    /*********************************************************************************************
     * ConnectThread
     *********************************************************************************************/
    public class ConnectThread extends Thread {

        /**
         * Created by the constructor, then closed and nulled by cancel, by run's catch, or for
         * RP300 right after connecting.
         */
        public BluetoothSocket socket;

        /** Constructor */
        public ConnectThread() throws IOException {

            // The remote device and socket are built on the caller's thread, so connect() sees a
            // bad address or a socket failure as an exception and returns false. A socket-creation
            // failure is logged by both catch blocks before it is rethrown.
            try {
                BluetoothDevice remoteDevice;
                synchronized (adapter) {
                    remoteDevice = adapter.getRemoteDevice(address);
                }

                try {
                    this.socket = remoteDevice.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                } catch (Exception e) {
                    Logger.e(tag, e, "ERROR. $ConnectThread.Constructor() - Failed to create bluetooth socket [%s]", address);
                    throw e;
                }
            } catch (Exception e) {
                Logger.e(tag, e, "ERROR. $ConnectThread.Constructor() - Failed to get remote bluetooth device [%s]", address);
                throw e;
            }
        }

        public void cancel() {

            try {
                BluetoothSocket tmp = this.socket;
                if (tmp != null) {
                    tmp.close();
                    this.socket = null;
                }
                Logger.i(tag, 7, "INFO. $ConnectThread.cancel()");
            } catch (Exception e) {
                Logger.e(tag, e, "ERROR. $ConnectThread.cancel() - Failed to close bluetooth socket");
            }
        }

        public void run() {

            Logger.i(tag, 7, "+++ INFO. $ConnectThread.run()");

            // Discovery is cancelled before connecting because an active scan slows the connect
            // attempt.
            try {
                synchronized (adapter) {
                    if (adapter.isDiscovering()) {
                        adapter.cancelDiscovery();
                    }
                }
            } catch (Exception e) {
                Logger.e(tag, e, "--- ERROR. $ConnectThread.run() - Failed to process bluetooth adaptor");
            }

            try {
                if (this.socket != null) {
                    synchronized(this.socket) {
                        // Blocks until the link is up or fails; a close from cancel makes it
                        // throw.
                        this.socket.connect();
                    }
                }

                synchronized (BluetoothDevice2.this) {
                    // Cleared before startReceiveThread runs, because that method calls
                    // stopConnectThread, which would otherwise cancel this thread and close the
                    // socket just connected.
                    connectThread = null;
                }

                // For RP300 the outgoing link is only opened and closed. After 200 ms the state
                // becomes Connecting, and no receive thread is started on this path.
                if(BluetoothDevice2.this.deviceType == ReaderModel2.RP300) {
                    this.socket.close();
                    this.socket = null;
                    sleep(200);
                    BluetoothDevice2.this.setState(ConnectionState.Connecting, null);
                }
                else {
                    // startReceiveThread closes the socket instead if the state has meanwhile left
                    // Connecting, for example after disconnect().
                    startReceiveThread(BluetoothDevice2.this, this.socket);

                    Logger.i(tag, 7, "--- INFO. $ConnectThread.run()");
                }

            } catch (Exception e) {

                // Any failure, including connect() throwing because cancel closed the socket,
                // closes the socket, and the finally block reports Disconnected even if that close
                // fails.
                try {
                        if (this.socket != null) {
                            synchronized(this.socket) {
                                this.socket.close();
                                this.socket = null;
                            }
                        }
                    } catch (Exception e2) {
                        Logger.e(tag, e2, "--- ERROR. $ConnectThread.run() - Failed to close bluetooth socket [%s]", address);
                    } finally {
                        setState(ConnectionState.Disconnected, null);
                    }

                Logger.e(tag, e, "--- ERROR. $ConnectThread.run() - Failed to connect bluetooth socket [%s]", address);
            }
        }
    }

    public class ReceiveThread extends Thread {

        /**
         * Taken from the socket in the constructor; cancel and the exit of run close and null
         * them, and write checks outputStream for null.
         */
        public InputStream inputStream = null;
        public OutputStream outputStream = null;
        public BluetoothSocket socket = null;

        /** Constructor */
        public ReceiveThread(BluetoothSocket socket) throws java.io.IOException {

            InputStream tmpInputStream = null;
            OutputStream tmpOutputStream = null;

            // If either stream cannot be obtained, the socket is closed and the exception
            // rethrown, so startReceiveThread resets the state and no thread starts.
            try {
                tmpInputStream = socket.getInputStream();
                tmpOutputStream = socket.getOutputStream();

                this.socket = socket;
                this.inputStream = tmpInputStream;
                this.outputStream = tmpOutputStream;
            } catch (Exception e) {
                try {
                    socket.close();
                    Logger.e(tag, e, "ERROR $ReceiveThread.Constructor() - Failed to get input/output stream");
                    throw e;
                } catch (Exception e2) {
                    Logger.e(tag, e2, "ERROR $ReceiveThread.Constructor() - Failed to close bluetooth socket");
                    throw e2;
                }
            }
        }

        /** cancel */
        public void cancel() {

            // Closing the socket makes the blocking read in run throw, so run does its own cleanup
            // and returns. The join then guarantees the old thread has cleared receiveThread and
            // reported Disconnected before a caller such as startReceiveThread installs a new one.
            try {
                if(this.socket != null) {
                    synchronized(this.socket) {
                        this.socket.close();
                        this.socket = null;
                    }
                }

            } catch (Exception e) {
                Logger.e(tag, e, "ERROR. $ReceiveThread.cancel() - Failed to close bluetooth socket");
            }

            try {
                if(this.inputStream != null) {
                    synchronized(this.inputStream) {
                        this.inputStream.close();
                        this.inputStream = null;
                    }
                }
            } catch (Exception e) {
                Logger.e(tag, e, "ERROR. $ReceiveThread.cancel() - Failed to close input stream");
            }

            try {
                if(this.outputStream != null) {
                    synchronized(this.outputStream) {
                        this.outputStream.close();
                        this.outputStream = null;
                    }
                }
            } catch (Exception e) {
                Logger.e(tag, e, "ERROR. $ReceiveThread.cancel() - Failed to close output stream");
            }

            if (this.isAlive()) {
                try {
                    this.join();
                } catch (InterruptedException e) {
                    Logger.e(tag, e, "ERROR. $ReceiveThread.cancel() - Failed to wait terminate receive thread");
                }
            }

            Logger.i(tag, 7, "INFO. $ReceiveThread.cancel()");
        }

        /**
         * Writes directly to the socket's output stream on the caller's thread. Returns length on
         * success, 0 for null data, -1 once the stream has been closed, and -2 when the write
         * throws.
         */
        public int write(byte[] data, int offset, int length) {

            if (data == null) {
                Logger.e(tag, "ERROR. write() - Data is null");
                return 0;
            }

            if (this.outputStream == null) {
                Logger.e(tag, "ERROR. write(%s, %d, %d) - Failed to initialize the bluetooth", HexDumper.dump(data, offset, length), offset, length);
                return -1;
            }

            try {
                this.outputStream.write(data, offset, length);
                Logger.i(tag, 9, "SEND.[%s<%s>] [%4d] [%s]", getDeviceType(), getAddress(), length, HexDumper.dump(data, offset, length));
                return length;
            } catch (IOException e) {
                Logger.e(tag, e, "ERROR. write(%s, %d, %d) - Failed to write data", HexDumper.dump(data, offset, length), offset, length);
            }
            return -2;
        }

        /**
         * Behaves like the write above; timeout appears only in the log messages.
         */
        public int write(byte[] data, int offset, int length, int timeout) {

            if (data == null) {
                Logger.e(tag, "ERROR. write() - Data is null");
                return 0;
            }

            if (this.outputStream == null) {
                Logger.e(tag, "ERROR. write(%s, %d, %d, %d) - Failed to initialize the bluetooth", HexDumper.dump(data, offset, length), offset, length, timeout);
                return -1;
            }

            try {
                this.outputStream.write(data, offset, length);
                Logger.i(tag, 9, "SEND.[%s<%s>] [%4d] [%s]", getDeviceType(), getAddress(), length, HexDumper.dump(data, offset, length));
                return length;
            } catch (IOException e) {
                Logger.e(tag, e, "ERROR. write(%s, %d, %d, %d) - Failed to write data", HexDumper.dump(data, offset, length), offset, length, timeout);
            }
            return -2;
        }

        /** 
         * read 
         */
        public void run() {

            // Each read takes what the socket has, up to 4096 bytes, and copies it into
            // receiveBuffer.
            byte[] buffer = new byte[4096];
            int readBytes = 0;

            Logger.i(tag, 7, "+++ INFO. $ReceiveThread.run()");

            // Connected is reported only once this thread runs, after the link is up and the
            // streams are in hand.
            setState(ConnectionState.Connected, null);
            for (;;) {
                try {
                    // A return of -1 at end of stream leaves the loop like other errors.
                    readBytes = this.inputStream.read(buffer);
                    if (readBytes < 0) {
                        throw new IOException("End of stream");
                    }
                    Logger.i(tag, 9, "RECV. [%4d] [%s]", readBytes, HexDumper.dump(buffer, readBytes));
                    try {
                        // Enqueue and notify happen under the buffer's lock, the same lock read
                        // waits on, so one blocked reader wakes with the new bytes visible.
                        synchronized(receiveBuffer) {
                            readBytes = receiveBuffer.enqueue(buffer, 0, readBytes);
                            receiveBuffer.notify();
                        }
                        // Receives the count enqueue reported; the Device version does nothing.
                        checkBufferSize(readBytes);
                    } catch(Exception e) {
                        // A failed enqueue drops this chunk but keeps the link open.
                        Logger.e(tag, e, "ERROR. $ReceiveThread.run() - Failed to enqueue");
                    }
                } catch (Exception e) {

                    // Any read failure, end of stream or close by cancel ends the link: socket and
                    // streams are closed, receiveThread is cleared and Disconnected is reported.
                    try {
                        if (this.socket != null) {
                            synchronized(this.socket) {
                                this.socket.close();
                                this.socket = null;
                            }
                        }
                    } catch (Exception e2) {
                        Logger.e(tag, e2, "ERROR. $ReceiveThread.run() - Failed to close bluetooth socket");
                    }

                    try {
                        if (this.inputStream != null) {
                            synchronized(this.inputStream) {
                                this.inputStream.close();
                                this.inputStream = null;
                            }
                        }
                    } catch (Exception e2) {
                        Logger.e(tag, e2, "ERROR. $ReceiveThread.run() - Failed to close input stream");
                    }

                    try {
                        if (this.outputStream != null) {
                            synchronized(this.outputStream) {
                                this.outputStream.close();
                                this.outputStream = null;
                            }
                        }
                    } catch (Exception e2) {
                        Logger.e(tag, e2, "ERROR. $ReceiveThread.run() - Failed to close output stream");
                    }

                    receiveThread = null;
                    setState(ConnectionState.Disconnected, null);

                    Logger.i(tag, 7, "--- INFO. $ReceiveThread.run()");
                    return;
                }
            }
        }
    }

    /**
     * Shared hand-off from ListenThread and ConnectThread, run under the device lock. It accepts
     * the socket only while the state is Listen or Connecting and otherwise closes it, so a socket
     * that arrives once the state has moved on, such as after disconnect(), is discarded. It then
     * stops the listen thread and any connect or receive thread, and waits in 100 ms steps until
     * the new ReceiveThread is alive.
     */
    public static void startReceiveThread(BluetoothDevice2 bt, BluetoothSocket socket) {

        synchronized (bt) {
            if (bt.state != ConnectionState.Listen && bt.state != ConnectionState.Connecting) {
                try {
                    socket.close();
                    Logger.e(bt.tag, "ERROR. startReceiveThread() - Failed to invalid connect state [%s]", bt.state);
                } catch (Exception e) {
                    Logger.e(bt.tag, e, "ERROR. startReceiveThread() - Failed to close bluetooth socket");
                }
                return;
            }

            bt.stopListenThread();
            bt.stopConnectThread();
            bt.stopReceiveThread();

            try {
                bt.receiveThread = bt.new ReceiveThread(socket);
                bt.receiveThread.start();
                while (!bt.receiveThread.isAlive()) {
                    AppInfo.sleep(100);
                }
                Logger.i(bt.tag, 7, "INFO. startReceiveThread()");
            } catch (Exception e) {
                Logger.e(bt.tag, e, "ERROR. startReceiveThread() - Failed to start receive thread");
                // A failed ReceiveThread constructor has already closed the socket, so only the
                // state is reset here.
                bt.setState(ConnectionState.Disconnected, null);
            }
        }
    }
}
