package app.control;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

public final class StreamCopier implements Runnable {
	public final ParcelFileDescriptor pipeWriteEnd;
	public final FileInputStream apkStream;

	public StreamCopier(ParcelFileDescriptor pipeWriteEnd, FileInputStream apkStream) {
		this.pipeWriteEnd = pipeWriteEnd;
		this.apkStream = apkStream;
	}

	@Override
	public void run() {
		ParcelFileDescriptor.AutoCloseOutputStream os = null;
		try {
			os = new ParcelFileDescriptor.AutoCloseOutputStream(pipeWriteEnd);
			byte[] buffer = new byte[4096];
			if (null != this.apkStream) {
				while (0 < apkStream.available())
					os.write(buffer, 0, apkStream.read(buffer));
			}
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != this.apkStream)
				try {
					this.apkStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
