/*
 * Stand-in for the recorder of the native ffmpeg library com.example.ffmpegnative (not available
 * here). It records mono 16-bit PCM from Android's AudioRecord into a WAV file on a worker thread
 * and reports a volume level for each chunk read. Written from its callers in cn.galnerel.levoice.
 */
package com.example.ffmpegnative;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

public class AudioRecorder {

	/**
	 * Recording events. onStartRecording comes on the thread that calls start (and onError too
	 * when start fails); the others on the main thread.
	 */
	public interface RecordListener {
		void onStartRecording();

		void onStopRecording();

		void onError(String message);

		/** Level of the last chunk, 0 (silence) to 45 (full scale): half its level in dB. */
		void onVolumeChanged(int volume);
	}

	public static final int SAMPLE_RATE = 16000;

	private final String outputPath;
	private final RecordListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AudioRecord audioRecord;
	private Thread worker;
	private volatile boolean running;

	public AudioRecorder(String outputPath, RecordListener listener) {
		this.outputPath = outputPath;
		this.listener = listener;
	}

	/** Starts recording into the output file; false if the microphone could not be opened. */
	public boolean start() {
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
		final RandomAccessFile out;
		try {
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
				throw new IllegalStateException("AudioRecord not initialized");
			}
			File file = new File(outputPath);
			file.getParentFile().mkdirs();
			out = new RandomAccessFile(file, "rw");
			out.setLength(0);
			out.write(new byte[44]);
			audioRecord.startRecording();
		} catch (Exception e) {
			release();
			listener.onError(String.valueOf(e.getMessage()));
			return false;
		}
		running = true;
		final int chunk = bufferSize;
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				record(out, chunk);
			}
		}, "AudioRecorder");
		worker.start();
		listener.onStartRecording();
		return true;
	}

	private void record(RandomAccessFile out, int chunk) {
		short[] samples = new short[chunk / 2];
		byte[] bytes = new byte[samples.length * 2];
		long dataBytes = 0;
		long startMs = System.currentTimeMillis();
		try {
			while (running) {
				int n = audioRecord.read(samples, 0, samples.length);
				if (n <= 0) {
					Thread.sleep(10);
					continue;
				}
				double sum = 0;
				for (int i = 0; i < n; i++) {
					bytes[2 * i] = (byte) samples[i];
					bytes[2 * i + 1] = (byte) (samples[i] >> 8);
					sum += (double) samples[i] * samples[i];
				}
				out.write(bytes, 0, 2 * n);
				dataBytes += 2 * n;
				double rms = Math.sqrt(sum / n);
				final int level = rms < 1 ? 0 : (int) (20 * Math.log10(rms) / 2);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onVolumeChanged(level);
					}
				});
				// a real microphone blocks in read(); keep to real time where it does not
				long aheadMs = dataBytes * 1000 / (SAMPLE_RATE * 2) - (System.currentTimeMillis() - startMs);
				if (aheadMs > 0) {
					Thread.sleep(aheadMs);
				}
			}
			writeWavHeader(out, dataBytes);
		} catch (final Exception e) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onError(String.valueOf(e.getMessage()));
				}
			});
		} finally {
			try {
				out.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static void writeWavHeader(RandomAccessFile out, long dataBytes) throws IOException {
		out.seek(0);
		out.writeBytes("RIFF");
		out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
		out.writeBytes("WAVEfmt ");
		out.writeInt(Integer.reverseBytes(16));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
		out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
		out.writeShort(Short.reverseBytes((short) 2));
		out.writeShort(Short.reverseBytes((short) 16));
		out.writeBytes("data");
		out.writeInt(Integer.reverseBytes((int) dataBytes));
	}

	/**
	 * Stops recording; the WAV file is complete when this returns. onStopRecording follows on
	 * the main thread.
	 */
	public void stop() {
		if (finish()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onStopRecording();
				}
			});
		}
	}

	/** Stops recording and deletes the file, without onStopRecording. */
	public void cancel() {
		if (finish()) {
			new File(outputPath).delete();
		}
	}

	private boolean finish() {
		if (!running) {
			return false;
		}
		running = false;
		try {
			worker.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		release();
		return true;
	}

	private void release() {
		if (audioRecord != null) {
			try {
				audioRecord.stop();
			} catch (IllegalStateException ignored) {
			}
			audioRecord.release();
			audioRecord = null;
		}
	}
}
