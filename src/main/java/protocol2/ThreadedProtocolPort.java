/*
 * Acts as a transport that delivers protocol events to its listener on a dedicated Android
 * HandlerThread. start creates and starts one EventThread. pumpEvent passes only events whose id
 * ordinal is 32 to triggerProtocolEvent, which posts them to that thread's handler, and
 * handleMessage then calls the listener on the event thread. stop quits the thread's looper and
 * waits for it to end. Events arriving before the handler exists, or after stop, are dropped.
 */
package protocol2;

import device.Device;

import app.device.api.ErrorCode;

import rfid.reader.log.Logger;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import rfid.reader.protocol2.Response;
import rfid.reader.protocol2.TransportListener;

import transport.BaseTransport;

import event.ProtocolEvent;

public class ThreadedProtocolPort extends BaseTransport {

	public EventThread eventThread;
	/**
	 * Guards creation and teardown of eventThread in start and stop.
	 */
	public final Object lock = new Object();
	
	public ThreadedProtocolPort(Device device, TransportListener listener) {
		super(device);

		this.tag = ThreadedProtocolPort.class.getSimpleName();
		this.listener = listener;
		this.eventThread =  null;
	}

	@Override
	public ErrorCode post(byte[] data) {
		return null;
	}

	@Override
	public int read(byte[] recvBuffer, int timeout) {
		return 0;
	}

	@Override
	public void clearBuffer() {
	}

	@Override
	public Response send(byte[] command, int timeout) {
		return null;
	}

	@Override		
	public int write (byte[] data, int timeout)
	{
		return 0;
	}
	
	@Override
	public boolean start() {

		// A repeated start keeps the running thread and still returns true.
		if (eventThread != null) {
			Logger.i(tag, 7, "INFO, start() - Already Thread starting.");
		}
		else {
			synchronized(lock) {
				eventThread = new EventThread();
				eventThread.start();
			}
			Logger.i(tag, 7, "INFO, start()");
		}
		
		return true;
	}

	@Override
	public void stop() {
		
		if (eventThread != null) {
			synchronized(lock) {
				// If the thread has already ended, it is not joined, and the field is just
				// cleared.
				if (eventThread.isAlive()) {
					// cancel must come first, since Looper.loop in run blocks until the looper
					// quits and join would otherwise wait forever.
					eventThread.cancel();
					
					try {
						eventThread.join();
					} catch (InterruptedException e) {
						Logger.e(tag, e, "ERROR. stop() - Failed to wait terminate event thread");
					}
				}
				
				eventThread = null;
			}
			Logger.i(tag, 7, "INFO, stop()");
		}
		
	}

	@Override
	public void pumpEvent(ProtocolEvent event) {
		
		// only the event id with ordinal 32 is forwarded
		switch(event.getId().ordinal()) {
		case 32:
			triggerProtocolEvent(event);
			break;
		default:
			Logger.w(tag, "WARNING. pumpEvent() - Unhandled event: " + event.getId());
			break;
		}
	}
	
	@Override
	public void triggerProtocolEvent(ProtocolEvent event) {
		
		// If the client wants to know, inform the client...
		if (listener!= null) {
			// Reading the field once keeps a concurrent stop from nulling it between the check and
			// the post.
			EventThread thread = eventThread;
			if (thread != null) {
				thread.postEvent(event);
			}
		}
	}

	public class EventThread extends HandlerThread implements Handler.Callback {
		/**
		 * Written by the event thread in run and read by posting threads, hence volatile.
		 */
		public volatile Handler handler = null;
		private volatile boolean cancelled = false;
	
		public EventThread() {
			super("EventThread");
		}
		
		/**
		 * handler is set only inside run; if cancel comes before that, run quits the looper itself
		 * once it is made. postEvent drops what comes before.
		 */
		public void cancel() {
			cancelled = true;
			Handler h = handler;
			if (h != null) {
				h.getLooper().quit();
			}
		}
		
		@Override
		public boolean handleMessage(Message message) {
			
			// 1000 is the message code postEvent uses; returning false for any other code lets
			// Handler fall through to its own handleMessage.
			if (message.what == 1000) {
				TransportListener listener = ThreadedProtocolPort.this.listener;
				if (listener != null) {
					// The listener is read at delivery time, so a listener changed after posting
					// still receives the event.
					ProtocolEvent event = (ProtocolEvent)message.obj;
					listener.onProtocolEvent(event);
				}
				
				return true;
			}
			
			return false;
		}
		
		public void postEvent(ProtocolEvent event) {
			// Until run has made the handler, an event is dropped like one that comes with no thread.
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(1000, event));
			}
		}

		@Override
		public void run() {
			
			Looper.prepare();
			handler = new Handler(this);
			// Checking cancelled after publishing the handler means a concurrent cancel either
			// sees the handler or is seen here, so the loop always ends.
			if (cancelled) {
				handler.getLooper().quit();
			}
			
			// Blocks here dispatching messages until the looper is quit.
			Looper.loop();
		}
	}
}
