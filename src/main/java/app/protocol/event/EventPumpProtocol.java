package app.protocol.event;

import device.Device;

import app.device.api.ErrorCode;

import rfid.reader.log.Logger;

import rfid.reader.protocol2.Response;
import rfid.reader.protocol2.TransportListener;

import event.ProtocolEvent;

import transport.BaseTransport;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class EventPumpProtocol extends BaseTransport {

	public EventThread eventThread;
	public final Object lock = new Object();

	public EventPumpProtocol(Device device, TransportListener listener) {
		super(device);
		tag = EventPumpProtocol.class.getSimpleName();
		this.listener = listener;

		this.eventThread = null;
	}

	@Override
	public boolean start() {

		if (this.eventThread != null) {
			Logger.i(tag, 7, "INFO, start() - Already Thread starting.");
		} else {
			synchronized (lock) {
				this.eventThread = new EventThread();
				this.eventThread.start();
			}

			Logger.i(tag, 7, "INFO, start()");
		}

		return true;
	}

	@Override
	public void stop() {

		// stop event notify thread
		if (this.eventThread != null) {
			synchronized (lock) {
				// Quit the looper first, then join. join() only returns once run() has left
				// Looper.loop().
				if (this.eventThread.isAlive()) {
					this.eventThread.cancel();

					try {
						this.eventThread.join();
					} catch (InterruptedException e) {
						Logger.e(tag, e,"ERROR. stop() - Failed to wait terminate event thread");
					}
				}

				// Cleared under the lock so a later start() creates a fresh thread instead of
				// reporting it as already running.
				this.eventThread = null;
			}

			Logger.i(tag, 7, "INFO, stop()");
		}
	}

    @Override
    public void clearBuffer() {

    }

	@Override
	public ErrorCode post(byte[] src) {
		return null;
	}

	@Override
	public int read(byte[] src, int length) {
		return 0;
	}

    @Override
    public Response send(byte[] cmd, int msTimeout) {
        return null;
    }

    @Override
	public int write(byte[] src, int length) {
		return 0;
	}

	@Override
	public void triggerProtocolEvent(ProtocolEvent event) {
		if (listener != null) {
			// Read the field into a local once, so a concurrent stop() that nulls it cannot take
			// effect between the null check and the call.
			EventThread eventThread = this.eventThread;
			if (eventThread != null) {
				eventThread.postEvent(event);
			}
		}
	}

	@Override
	public void pumpEvent(ProtocolEvent event) {
		// Only the event whose id ordinal is 32 goes to the listener. Every other id is logged and
		// dropped.
		switch (event.getId().ordinal()) {
			default:
				Logger.w(tag, "WARNING. pumpEvent() - Unhandled event: " + event.getId());
				break;

			case 32:
				// Post event
				triggerProtocolEvent(event);
				break;
		}
	}

	/**
	 * Event thread
 	 */
	public class EventThread extends HandlerThread implements Handler.Callback {

		public Handler handler = null;
		private final Object handlerLock = new Object();
		private boolean cancelled = false;
		public EventThread() {
			super("EventThread");
		}

		public void cancel() {
			synchronized (handlerLock) {
				cancelled = true;
				if (this.handler != null) {
					this.handler.getLooper().quit();
				}
			}
		}

		public void postEvent(ProtocolEvent event) {
			// message code 1000 carries a protocol event to the listener; until run has made the
			// handler, an event is dropped like one that comes with no thread.
			if (this.handler != null) {
				this.handler.sendMessage(this.handler.obtainMessage(1000, event));
			}
		}

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
				default:
					// Returning false lets the Handler fall back to its own handling for codes
					// other than 1000.
					return false;

				case 1000:

					if (listener != null) {
						listener.onProtocolEvent((ProtocolEvent) msg.obj);
					}

					break;
			}

			return true;
		}

		@Override
		public void run() {

			Looper.prepare();
			// The handler is bound to this thread's looper, so listener callbacks run on the event
			// thread and not on the caller's thread.
			synchronized (handlerLock) {
				this.handler = new Handler(this);
				if (cancelled) {
					Looper.myLooper().quit();
				}
			}
			Looper.loop();
		}
	}
}
