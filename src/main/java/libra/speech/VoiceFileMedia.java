package libra.speech;

import android.content.Context;

import app.audio.MediaItem;
import app.compress.VibrationHelper.VibrationPattern;
import logging.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Implements voice playing mechanism with synthesized data.<br/>
 * The stream of the temporary voice file stays open until
 * the next item is requested or the media is released.
 *
 */
final class VoiceFileMedia extends MediaItem {

	private static final String LOG_TAG = Logger.getTag(VoiceFileMedia.class);

	private final Context context;
	private final List texts;

	// Stream of the temporary voice file; closed before the file is rewritten or deleted.
	private FileInputStream currentStream;

	/**
	 * Only datas become playable items; texts are kept index-aligned with them.
	 */
	VoiceFileMedia(Context context, MediaType mediaType, Priority priority, VibrationPattern vibration, List texts, List datas) {
		this.context = context;
		this.type = mediaType;
		this.priority = priority;
		this.vibration = vibration;
		this.texts = texts;
		this.items.addAll(datas);
		setInterruptible(true);
	}

	private FileSource createSource(FileInputStream in) {
		try {
			final FileDescriptor fd = in.getFD();
			if (fd != null && fd.valid()) {
				// The stream was just opened, so the available bytes cover the whole file.
				return new FileSource(fd, 0, in.available());
			}
		} catch (IOException e) {
			Logger.warnThrowableOnly(LOG_TAG, e);
		}
		return null;
	}

	private void deleteTempFile() {
		if (currentStream != null) {
			try {
				currentStream.close();
			} catch (Exception ignore) {
			}
			currentStream = null;
		}
		// Every instance uses this one fixed file name, so each getSource overwrites the previous
		// item's file.
		File file = context.getFileStreamPath("libra_voice.ogg");
		if (file != null && file.exists()) {
			if (file.delete() == false) {
				Logger.warn(LOG_TAG, "deleteTmpVoiceData: failed");
			}
		}
	}

	/**
	 * Open the temporary file for voice streaming.<br/>
	 * Note: {@link #deleteTempFile()} closes this stream beforehand if exists.
	 *
	 */
	private FileInputStream openTempFile() {
		try {
			File file = context.getFileStreamPath("libra_voice.ogg");
			if (file != null && file.exists()) {
				return new FileInputStream(file);
			}
		} catch (IOException e) {
			Logger.warnThrowableOnly(LOG_TAG, e);
		}
		return null;
	}

	private void writeTempFile(byte[] tmp) throws IOException {
		// MODE_PRIVATE truncates any existing file. Closing in finally keeps a failed write from
		// holding the stream open.
		FileOutputStream out = context.openFileOutput("libra_voice.ogg", Context.MODE_PRIVATE);
		try {
			out.write(tmp);
		} finally {
			out.close();
		}
	}

	@Override
	public void release() {
		deleteTempFile();
	}

	@Override
	public FileSource getSource(int index) {
		// An index past the end returns null.
		if (items.size() <= index) {
			return null;
		}
		byte[] data = (byte[]) items.get(index);
		if (data == null) {
			return null;
		}
		// Closes the previous item's stream and removes its file first, so the previous source can
		// no longer be read.
		deleteTempFile();
		try {
			writeTempFile(data);
		} catch (IOException e) {
			Logger.warnThrowableOnly(LOG_TAG, e);
			return null;
		}

		// Open the stream and keep it open while its descriptor is in use.
		currentStream = openTempFile();
		if (currentStream == null) {
			return null;
		}
		FileSource source = createSource(currentStream);
		if (source == null) {
			try { currentStream.close(); } catch (IOException e) { /* do nothing */ }
			currentStream = null;
		}
		return source;
	}

}
