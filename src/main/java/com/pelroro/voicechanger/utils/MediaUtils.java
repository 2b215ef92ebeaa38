/*
 * Records microphone audio and plays it back in two ways: MediaRecorder and MediaPlayer handle
 * encoded files, while AudioRecord and AudioTrack handle raw PCM. For PCM, recordPCMFile probes
 * for a working recorder setup and stores it in the static fields. A WritePCMThread then streams
 * samples to a temporary file. stopPCMRecord stops and joins that thread and passes the file and
 * its byte count to WavFileTools.CopyFileThread. playPCM rebuilds an AudioTrack from the same
 * stored settings and runs a ReadPCMThread, which can route the data through SoundTouchAgent for
 * tempo and pitch. Each kind of session lives in one static slot, so starting a new one releases
 * the previous one, and failures reach the observer Handler as messages with a negative what and a
 * detail code in arg1.
 */
package com.pelroro.voicechanger.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.velnovik.android.a.d;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaUtils {
	private static MediaRecorder mediaRecorder = null;
	private static MediaPlayer mediaPlayer = null;
	/**
	 * These defaults hold only until findAudioRecord succeeds and overwrites all four settings.
	 * playPCM reads them to configure both SoundTouch and the AudioTrack, so playback assumes the
	 * file was recorded with the current settings.
	 */
	public static int s_sampleRate = 8000;
	public static int s_channel = AudioFormat.CHANNEL_IN_STEREO;
	public static int s_audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	public static int s_pcmBufferSize;
	private static AudioRecord s_pcmRecorder;
	private static AudioTrack s_pcmPlayer;
	private static WritePCMThread pcmThread = null;
	private static ReadPCMThread pcmPlayThread = null;

	/**
	 * Rates are probed in this order, so the lowest rate the device accepts wins.
	 */
	private static int[] mSampleRates = { 8000, 11025, 22050, 44100 };

	/**
	 * Tries 4 rates × 2 encodings × 2 channel layouts, which is 16 combinations, starting with
	 * 8000 Hz, 16-bit, stereo. It returns the first recorder that reaches STATE_INITIALIZED and
	 * publishes that combination to the static fields. It returns null when none works, and any
	 * exception only moves on to the next combination.
	 */
	public static AudioRecord findAudioRecord() {
		for (int rate : mSampleRates) {
			for (short audioFormat : new short[] {
					AudioFormat.ENCODING_PCM_16BIT,
					AudioFormat.ENCODING_PCM_8BIT }) {
				for (short channelConfig : new short[] {
						AudioFormat.CHANNEL_IN_STEREO,
						AudioFormat.CHANNEL_IN_MONO }) {
					try {
						d.a(MediaUtils.class, "Attempting rate " + rate + "Hz, bits: " + audioFormat
								+ ", channel: " + channelConfig);
						int bufferSize = AudioRecord.getMinBufferSize(rate,
								channelConfig, audioFormat);

						// Combinations the platform rejects outright are skipped without
						// constructing a recorder.
						if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
							// check if we can instantiate and have a success
							AudioRecord recorder = new AudioRecord(
									MediaRecorder.AudioSource.MIC, rate,
									channelConfig, audioFormat, bufferSize);

							// A constructed recorder can still be uninitialized, so the globals
							// are committed only after this check passes.
							if (recorder.getState() == AudioRecord.STATE_INITIALIZED){
								s_sampleRate = rate;
								s_pcmBufferSize = bufferSize;
								s_channel = channelConfig;
								s_audioFormat = audioFormat;
								return recorder;
							}
						}
					} catch (Exception e) {
						d.a(MediaUtils.class, rate + "Exception, keep trying. " + e.getMessage());
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns false only when no recorder combination works. File and recording errors surface
	 * later, through the handler, from the writer thread.
	 */
	public static boolean recordPCMFile(String savePath, Handler observerHandler) {
		boolean isOK = true;
		if (null != s_pcmRecorder) {
			s_pcmRecorder.release();
			s_pcmRecorder = null;
		}

		s_pcmRecorder = findAudioRecord();
		if (null != s_pcmRecorder) {
			// Each read asks for twice the minimum buffer. For example, a minimum of 1280 bytes
			// gives 2560-byte reads.
			pcmThread = new WritePCMThread(savePath, s_pcmBufferSize << 1,
					s_pcmRecorder, observerHandler);
			pcmThread.start();
		} else {
			isOK = false;
		}
		return isOK;
	}

	public static void stopPCMRecord() {
		d.a(MediaUtils.class, "stopPCMRecord");
		String tmpPath = null;
		long dataLen = 0;
		if (null != pcmThread) {
			// The length is read after run() has finished, so it covers every byte flushed to
			// the file.
			tmpPath = pcmThread.getPCMPath();
			// stopRecord sets the flag and then waits for the mutex that run holds for its whole
			// read loop. The recorder's stop call therefore happens only after the loop has
			// exited.
			pcmThread.stopRecord();
			try {
				pcmThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			dataLen = pcmThread.getDataLen();
			pcmThread = null;
		}
		// The recorder is released only after the join, so run never reads from a released
		// recorder.
		if (null != s_pcmRecorder) {
			s_pcmRecorder.release();
			s_pcmRecorder = null;
		}

		if (null != tmpPath) {
			// String.replace changes every occurrence of "tmp" in the path, so "/a/rec.tmp"
			// becomes "/a/rec.wav".
			String savePath = tmpPath.replace("tmp", "wav");
			File saveFile = new File(savePath);
			if (!saveFile.exists()) {
				try {
					// If creation fails, the error is only printed and the copy thread is still
					// started.
					saveFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The copy runs on its own thread, so this method returns before the output file is
			// complete. It receives the byte count the writer measured.
			new WavFileTools.CopyFileThread(tmpPath, savePath, dataLen).start();
		}
	}

	/**
	 * The setters run in the order MediaRecorder requires: source, format, encoder, output file,
	 * then prepare. The recorder is started only if prepare did not throw.
	 */
	public static boolean record(String savePath) {
		d.a(MediaUtils.class, "record savePath = "  + savePath);
		boolean isOK = true;

		if (null != mediaRecorder) {
			mediaRecorder.release();
			mediaRecorder = null;
		}

		mediaRecorder = new MediaRecorder();
		if (null != mediaRecorder) {
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			mediaRecorder.setOutputFile(savePath);
			try {
				mediaRecorder.prepare();
				isOK = true;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				isOK = false;
			} catch (IOException e) {
				e.printStackTrace();
				isOK = false;
			}
			if (isOK) {
				mediaRecorder.start();
			}
		} else {
			d.b(MediaUtils.class, "create mediaRecorder failed!!!");
			isOK = false;
		}
		return isOK;
	}

	public static void stopRecord() {
		d.a(MediaUtils.class, "stopRecord");
		if (null != mediaRecorder) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	/**
	 * SoundTouch is set to the stored rate and to 2 channels for stereo or 1 otherwise. Any
	 * running PCM playback is torn down before a new track is built. The return value covers only
	 * the buffer-size check, and a rejected AudioTrack is reported through the handler alone.
	 */
	public static boolean playPCM(String path, boolean isLoop, Handler observerHandler, PCMPlayListener listener, String tempo, String pitch) {
		d.a(MediaUtils.class, "playPCM path = " + path);
		SoundTouchAgent.Instance().setupAudioParameters(
				s_sampleRate,
				s_channel == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
		boolean isOK = true;
		if (null != pcmPlayThread) {
			pcmPlayThread.stopPlay();
			pcmPlayThread = null;
		}
		if (null != s_pcmPlayer) {
			s_pcmPlayer.flush();
			s_pcmPlayer.release();
			s_pcmPlayer = null;
		}

		// The recorder's input channel constant is mapped to the matching output constant for the
		// track.
		int outChannel = s_channel == AudioFormat.CHANNEL_IN_STEREO
				? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		int mTrackBufSize = AudioTrack.getMinBufferSize(s_sampleRate, outChannel,
				s_audioFormat);
		d.a(MediaUtils.class, "mTrackBufSize = "  + mTrackBufSize);
		// A negative size is a platform error code. The handler is used here without a null check,
		// so callers must pass one.
		if (mTrackBufSize < 0) {
			isOK = false;
			Message msg = new Message();
			msg.what = -1;
			msg.arg1 = 11;
			observerHandler.sendMessage(msg);
		} else {
			try {
				s_pcmPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, // 注意，这里是STREAM_MUSIC！！
						s_sampleRate,
						outChannel,
						s_audioFormat, mTrackBufSize, AudioTrack.MODE_STREAM);

				// Each file read asks for twice the track's minimum buffer.
				pcmPlayThread = new ReadPCMThread(path, mTrackBufSize << 1, s_pcmPlayer, isLoop,
						listener, observerHandler);
				// The thread starts with tempo and pitch both "0", so any other value set here
				// raises changed. That makes the first chunk configure SoundTouch.
				pcmPlayThread.setTempo(tempo);
				pcmPlayThread.setPitch(pitch);
				pcmPlayThread.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = -1;
				msg.arg1 = 10;
				observerHandler.sendMessage(msg);
			}
		}
		return isOK;
	}

	/**
	 * Takes effect at the next chunk, because run checks changed once per chunk.
	 */
	public static void updateTempo(String tempo) {
		if (null != pcmPlayThread) {
			pcmPlayThread.setTempo(tempo);
		}
	}
	
	public static void updatePitch(String pitch) {
		if (null != pcmPlayThread) {
			pcmPlayThread.setPitch(pitch);
		}
	}

	public static void stopPCMPlay() {
		d.a(MediaUtils.class, "stopPCMPlay");
		// stopPlay blocks until run leaves its synchronized loop, so the release below does not
		// race the writes.
		if (null != pcmPlayThread) {
			pcmPlayThread.stopPlay();
			pcmPlayThread = null;
		}
		if (null != s_pcmPlayer) {
			s_pcmPlayer.release();
			s_pcmPlayer = null;
		}
	}

	/**
	 * The completion listener is registered after start. On any of the three exceptions the method
	 * returns false, and the failed player stays in the field until the next play or stopPlay.
	 */
	public static boolean play(String path, boolean isLoop,
			OnCompletionListener listener) {
		d.a(MediaUtils.class, "play path = " + path);
		boolean isOK = true;
		if (null != mediaPlayer) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		if (null != mediaPlayer) {
			try {
				mediaPlayer.setDataSource(path);
				mediaPlayer.setLooping(isLoop);
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(listener);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				isOK = false;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				isOK = false;
			} catch (IOException e) {
				e.printStackTrace();
				isOK = false;
			}
		} else {
			d.b(MediaUtils.class, "create mediaPlayer failed!!!");
			isOK = false;
		}

		return isOK;
	}

	public static boolean play(Context context, int resID, boolean isLoop,
			OnCompletionListener listener) {
		d.a(MediaUtils.class, "play resID = " + resID);
		boolean isOK = true;
		if (null != mediaPlayer) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// MediaPlayer.create prepares the player itself and returns null on failure, so no prepare
		// call is made here.
		mediaPlayer = MediaPlayer.create(context, resID);
		if (null != mediaPlayer) {
			try {
				mediaPlayer.setLooping(isLoop);
				mediaPlayer.setOnCompletionListener(listener);
				mediaPlayer.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				isOK = false;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				isOK = false;
			}
		} else {
			d.b(MediaUtils.class, "create mediaPlayer failed!!!");
			isOK = false;
		}
		return isOK;
	}

	public static void stopPlay() {
		d.a(MediaUtils.class, "stopPlay");
		if (null != mediaPlayer) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Plays one PCM file on its own thread and shares mutex with stopPlay. The tempo and pitch
	 * strings equal to "0" mean pass-through.
	 */
	static class ReadPCMThread extends Thread {
		String pcmPath;
		int bufferSize;
		AudioTrack pcmPlayer;
		boolean isStop = false;
		boolean isLoop = false;
		String tempo = "0";
		String pitch = "0";
		/**
		 * changed tells run to reset SoundTouch before the next chunk.
		 */
		boolean changed = false;

		PCMPlayListener listener;
		Handler observerHandler = null;
		Object mutex = new Object();

		ReadPCMThread(String path, int bufferSize, AudioTrack pcmPlayer,
				boolean isLoop, PCMPlayListener listener, Handler observerHandler) {
			this.pcmPath = path;
			this.bufferSize = bufferSize;
			this.pcmPlayer = pcmPlayer;
			this.isLoop = isLoop;
			this.listener = listener;
			this.observerHandler = observerHandler;
		}

		/**
		 * The flag is set first so the loop can exit. Taking the mutex then waits for run to leave
		 * its synchronized block. After a natural end without looping, pcmPlayer is null, so stop
		 * is skipped.
		 */
		void stopPlay() {
			isStop = true;
			synchronized (mutex) {
				if (null != pcmPlayer) {
					pcmPlayer.stop();
				}
			}
		}

		void setTempo(String tempo) {
			// Passing the current value leaves changed untouched, so repeating a tempo never
			// clears SoundTouch's buffered samples.
			if (!tempo.equals(this.tempo)) {
				this.tempo = tempo;
				changed = true;
			}
		}

		void setPitch(String pitch) {
			if (!pitch.equals(this.pitch)) {
				this.pitch = pitch;
				changed = true;
			}
		}

		/**
		 * A missing file sends what -4. Otherwise each pass reopens the file from the start and
		 * plays it, repeating while isLoop is set and no stop was requested.
		 */
		public void run() {
			File pcmFile = new File(pcmPath);
			if (!pcmFile.exists()) {
				d.a(MediaUtils.class, pcmPath + " was not exists ");
				if (null != observerHandler) {
					observerHandler.sendEmptyMessage(-4);
				}
			} else {
				do {
					BufferedInputStream bis = null;
					try {
						bis = new BufferedInputStream(new FileInputStream(pcmFile));
						byte[] data = new byte[bufferSize];
						int len = 0;
						synchronized (mutex) {
							pcmPlayer.play();
							while ((len = bis.read(data, 0, bufferSize)) != -1
									&& !isStop) {
								// When both values are "0", raw bytes go straight to the track.
								// Any other value routes through SoundTouch.
								if (tempo.equalsIgnoreCase("0")
										&& pitch.equalsIgnoreCase("0")) {
									pcmPlayer.write(data, 0, len);
								} else {
									if (changed) {
										changed = false;
										// Clearing drops samples processed under the old settings
										// before the new tempo and pitch are applied.
										SoundTouchAgent.Instance().clear();
										SoundTouchAgent.Instance().updateTempo(
												tempo);
										SoundTouchAgent.Instance().updatePitch(
												pitch);
									}
									// The chunk is fed in, and processed output is then pulled
									// back into the same data array.
									SoundTouchAgent.Instance().putSampleByBytes(
											data, len);
									int datalen = len;
									int outlen = 0;
									// drain processed samples until SoundTouch has none left
									do {
										// The request shrinks by each amount written. With len
										// 4096 and a first output of 3000 bytes, the next request
										// asks for at most 1096.
										datalen -= outlen;
										outlen = SoundTouchAgent.Instance()
												.getSampleByBytes(data, datalen);
										pcmPlayer.write(data, 0, outlen);
									} while (outlen > 0);
								}

							}

							d.a(MediaUtils.class, "ReadPCMThread to end End!!! isStop = " + isStop);
							// Only a natural end of a non-looping play notifies the listener and
							// then stops and releases the track.
							if (!isStop && !isLoop) {
								SoundTouchAgent.Instance().clear();
								listener.onPlayToEnd();
								pcmPlayer.stop();

								pcmPlayer.release();
								pcmPlayer = null;
							}
						}
					} catch (IllegalStateException e) {
						// Errors here send what -1 with arg1 6 for state errors, 7 for I/O errors
						// and 8 for index errors, and only when a handler exists.
						e.printStackTrace();
						if (null != observerHandler) {
							Message msg = new Message();
							msg.what = -1;
							msg.arg1 = 6;
							observerHandler.sendMessage(msg);
						}
					} catch (IOException e) {
						e.printStackTrace();
						if (null != observerHandler) {
							Message msg = new Message();
							msg.what = -1;
							msg.arg1 = 7;
							observerHandler.sendMessage(msg);
						}
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
						if (null != observerHandler) {
							Message msg = new Message();
							msg.what = -1;
							msg.arg1 = 8;
							observerHandler.sendMessage(msg);
						}
					} finally {
						// The stream is closed on every pass, so a looping play reopens the file
						// fresh.
						if (bis != null) {
							try {
								bis.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} while (isLoop && !isStop);
			}
		}
	}

	/**
	 * Writes one recording session to pcmPath and counts the bytes written in dataLen. dataLen is
	 * updated by run and read by stopPCMRecord after the join.
	 */
	static class WritePCMThread extends Thread {
		String pcmPath;
		long dataLen;
		int bufferSize;
		boolean isStop = false;
		AudioRecord pcmRecorder;
		Handler observerHandler = null;
		Object mutex = new Object();

		WritePCMThread(String path, int bufferSize, AudioRecord pcmRecorder,
				Handler observerHandler) {
			this.pcmPath = path;
			this.bufferSize = bufferSize;
			this.pcmRecorder = pcmRecorder;
			this.observerHandler = observerHandler;
		}

		/**
		 * Uses the same mutex handshake as ReadPCMThread.stopPlay. An IllegalStateException from
		 * stop is only printed.
		 */
		void stopRecord() {
			isStop = true;
			d.a(MediaUtils.class, "stopRecord");
			synchronized (mutex) {
				d.a(MediaUtils.class, "pcmRecorder.stop");
				try {
					pcmRecorder.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				
			}
		}

		String getPCMPath() {
			return pcmPath;
		}

		long getDataLen() {
			return dataLen;
		}

		public void run() {
			// writes the raw PCM data read from the AudioRecord into pcmPath
			boolean isOK = true;
			// If the file cannot be created, the handler gets what -2 and nothing is recorded. An
			// existing file is truncated by FileOutputStream.
			File pcmFile = new File(pcmPath);
			if (!pcmFile.exists()) {
				try {
					pcmFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					if (null != observerHandler) {
						observerHandler.sendEmptyMessage(-2);
					}
					isOK = false;
				}
			}

			if (isOK) {
				BufferedOutputStream bos = null;
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(pcmFile);
					bos = new BufferedOutputStream(fos);

					byte[] data = new byte[bufferSize];
					int len = 0;
					synchronized (mutex) {
						pcmRecorder.startRecording();
						// The flag is checked before each read, so no read starts after a stop is
						// seen. A negative read result ends the loop, and a zero-length read
						// writes nothing and continues.
						while (!isStop && (len = pcmRecorder.read(data, 0, bufferSize)) >= 0) {
							bos.write(data, 0, len);
							dataLen += len;
						}
					}
					d.a(MediaUtils.class, "len = " + len);
					bos.flush();
					//原始pam数据写完

				} catch (IllegalStateException e) {
					// Recording errors send what -3 with arg1 0 to 5 for state, security,
					// not-found, I/O, index and null-pointer errors. FileNotFoundException must be
					// caught before IOException because it is a subclass.
					e.printStackTrace();
					if (null != observerHandler) {
						Message msg = new Message();
						msg.what = -3;
						msg.arg1 = 0;
						observerHandler.sendMessage(msg);
					}
				} catch (SecurityException e) {
					e.printStackTrace();
					if (null != observerHandler) {
						Message msg = new Message();
						msg.what = -3;
						msg.arg1 = 1;
						observerHandler.sendMessage(msg);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					if (null != observerHandler) {
						Message msg = new Message();
						msg.what = -3;
						msg.arg1 = 2;
						observerHandler.sendMessage(msg);
					}
				} catch (IOException e) {
					e.printStackTrace();
					if (null != observerHandler) {
						Message msg = new Message();
						msg.what = -3;
						msg.arg1 = 3;
						observerHandler.sendMessage(msg);
					}
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
					if (null != observerHandler) {
						Message msg = new Message();
						msg.what = -3;
						msg.arg1 = 4;
						observerHandler.sendMessage(msg);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					if (null != observerHandler) {
						Message msg = new Message();
						msg.what = -3;
						msg.arg1 = 5;
						observerHandler.sendMessage(msg);
					}
				} finally {
					// bos is closed first so its buffered bytes reach fos before the underlying
					// stream closes.
					if (null != bos) {
						try {
							bos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (null != fos) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
