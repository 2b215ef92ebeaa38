/*
 * Stand-in for the native ffmpeg bridge of com.example.ffmpegnative (its .so is not available
 * here). Each call runs Debian's `ffmpeg` program with ProcessBuilder and blocks until it ends, as
 * AudioUtils expects on its pool threads; progress comes from ffmpeg's "time=" lines against the
 * inputs' durations. Written from the callers in AudioUtils.
 */
package com.example.ffmpegnative;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudioNative {

	/** Native callbacks; onProgressChanged answers false to stop the work. */
	public interface NativeProcessListener {
		void log(String msg);

		void onError(String msg);

		void onStart();

		void onFinish();

		void onCancel();

		boolean onProgressChanged(int progress);
	}

	private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
	private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
	private static final String[] SAMPLE_FMTS = { null, "u8", "s16", "s32", "flt", "dbl", "u8p", "s16p",
			"s32p", "fltp", "dblp" };

	/** Output format: the BaseFormat defaults until setOutputFormat. */
	private int sampleRate = 44100;
	private int sampleFmt = -1;
	private int channels = 2;
	private int bitRate = 128000;
	private int profile = -1;

	/** Running processes with the stop flag (AudioUtils.STOP_*) that ends them; stopDoing takes them out. */
	private final Map<Process, Integer> running = new HashMap<Process, Integer>();
	private Process realtime;
	private OutputStream realtimeIn;

	public void init() {
	}

	public synchronized void setOutputFormat(int rate, int fmt, int channelLayout, int bitRate, int profile) {
		this.sampleRate = rate;
		this.sampleFmt = fmt;
		this.channels = channelLayout == 0 ? 1 : 2;
		this.bitRate = bitRate;
		this.profile = profile;
	}

	/** Ends the running work whose kind is in flags (STOP_EVERYTHING ends all). */
	public void stopDoing(int flags) {
		synchronized (running) {
			java.util.Iterator<Map.Entry<Process, Integer>> it = running.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Process, Integer> e = it.next();
				if ((flags & 0x10000000) != 0 || (flags & e.getValue()) != 0) {
					e.getKey().destroy();
					it.remove();
				}
			}
		}
	}

	public void transcode(String src, String dst, NativeProcessListener l) {
		List<String> cmd = inputs(src);
		run(cmd, dst, 1, -1, l);
	}

	/** Cuts src from start to stop (milliseconds) into dst. */
	public void trim(String src, String dst, int start, int stop, NativeProcessListener l) {
		List<String> cmd = new ArrayList<String>();
		cmd.add("-ss");
		cmd.add(seconds(start));
		cmd.add("-to");
		cmd.add(seconds(stop));
		cmd.addAll(inputs(src));
		run(cmd, dst, 1, stop - start, l);
	}

	/** Joins the files one after another. */
	public void join(String[] srcs, String dst, NativeProcessListener l) {
		List<String> cmd = inputs(srcs);
		StringBuilder f = new StringBuilder();
		for (int i = 0; i < srcs.length; i++) {
			f.append('[').append(i).append(":a]").append(format()).append("[a").append(i).append("];");
		}
		for (int i = 0; i < srcs.length; i++) {
			f.append("[a").append(i).append(']');
		}
		f.append("concat=n=").append(srcs.length).append(":v=0:a=1");
		cmd.add("-filter_complex");
		cmd.add(f.toString());
		run(cmd, dst, 0x00000100, -2, l);
	}

	/** Mixes the files over each other, each at volume; duration is longest, first or shortest. */
	public void amix(String[] srcs, String dst, float volume, String duration, NativeProcessListener l) {
		List<String> cmd = inputs(srcs);
		StringBuilder f = new StringBuilder();
		for (int i = 0; i < srcs.length; i++) {
			f.append('[').append(i).append(":a]volume=").append(volume).append("[a").append(i).append("];");
		}
		for (int i = 0; i < srcs.length; i++) {
			f.append("[a").append(i).append(']');
		}
		f.append("amix=inputs=").append(srcs.length).append(":duration=").append(duration).append(":normalize=0");
		cmd.add("-filter_complex");
		cmd.add(f.toString());
		run(cmd, dst, 0x00000010, -1, l);
	}

	/**
	 * Mixes clip by clip: the joined clips (joinedSrc, made from srcs1) at volumes1, over a
	 * background track of srcs2[i] at volumes2[i] cut to the length of clip i (silence where
	 * srcs2[i] is null), faded in and out over transition ms. dropout (ms, negative for ffmpeg's
	 * own) is amix's dropout transition.
	 */
	public void amix2(String[] srcs1, float[] volumes1, String[] srcs2, float[] volumes2, String dst,
			String joinedSrc, int dropout, int transition, NativeProcessListener l) {
		int n = srcs1 == null ? 0 : srcs1.length;
		double[] durations = new double[n];
		List<String> cmd = inputs(joinedSrc);
		StringBuilder f = new StringBuilder();
		StringBuilder voices = new StringBuilder();
		StringBuilder bgs = new StringBuilder();
		double at = 0;
		int input = 1;
		for (int i = 0; i < n; i++) {
			durations[i] = probeDuration(srcs1[i]);
			String d = String.format(Locale.ROOT, "%.3f", durations[i]);
			f.append(String.format(Locale.ROOT, "[0:a]atrim=start=%.3f:duration=%s,asetpts=PTS-STARTPTS,volume=%s[v%d];",
					at, d, volumes1 == null ? 1f : volumes1[i], i));
			voices.append("[v").append(i).append(']');
			at += durations[i];
			String bg = srcs2 == null || i >= srcs2.length ? null : srcs2[i];
			if (bg == null) {
				f.append(String.format(Locale.ROOT, "anullsrc=r=%d:cl=%s,atrim=duration=%s[b%d];", sampleRate,
						channels == 1 ? "mono" : "stereo", d, i));
			} else {
				cmd.add("-stream_loop");
				cmd.add("-1");
				cmd.addAll(inputs(bg));
				double fade = Math.min(transition / 1000.0, durations[i] / 2);
				f.append(String.format(Locale.ROOT,
						"[%d:a]atrim=duration=%s,asetpts=PTS-STARTPTS,volume=%s,afade=t=in:d=%.3f,afade=t=out:st=%.3f:d=%.3f,%s[b%d];",
						input++, d, volumes2 == null ? 1f : volumes2[i], fade, durations[i] - fade, fade, format(), i));
			}
			bgs.append("[b").append(i).append(']');
		}
		f.append(voices).append("concat=n=").append(n).append(":v=0:a=1,").append(format()).append("[voice];");
		f.append(bgs).append("concat=n=").append(n).append(":v=0:a=1[bg];");
		f.append("[voice][bg]amix=inputs=2:duration=first:normalize=0");
		if (dropout >= 0) {
			f.append(String.format(Locale.ROOT, ":dropout_transition=%.3f", dropout / 1000.0));
		}
		cmd.add("-filter_complex");
		cmd.add(f.toString());
		run(cmd, dst, 0x00000100, (int) (at * 1000), l);
	}

	/** Starts encoding 16-bit PCM (at the output rate and channels) into path. */
	public synchronized void prepareEncodeRealtime(String path) {
		List<String> cmd = new ArrayList<String>(Arrays.asList("ffmpeg", "-y", "-hide_banner", "-f", "s16le", "-ar",
				String.valueOf(sampleRate), "-ac", String.valueOf(channels), "-i", "pipe:0"));
		cmd.addAll(outputOptions(path));
		cmd.add(path);
		try {
			realtime = new ProcessBuilder(cmd).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			realtimeIn = new BufferedOutputStream(realtime.getOutputStream());
		} catch (IOException e) {
			realtime = null;
			realtimeIn = null;
		}
	}

	public synchronized void encodeRealtime(byte[] pcm, int length) {
		if (realtimeIn != null) {
			try {
				realtimeIn.write(pcm, 0, length);
			} catch (IOException e) {
				realtimeIn = null;
			}
		}
	}

	/** Ends the real-time encode; the file is complete when this returns. */
	public synchronized void endEncodeRealtime() {
		if (realtime == null) {
			return;
		}
		try {
			if (realtimeIn != null) {
				realtimeIn.close();
			}
			realtime.waitFor();
		} catch (IOException e) {
			realtime.destroy();
		} catch (InterruptedException e) {
			realtime.destroy();
			Thread.currentThread().interrupt();
		}
		realtime = null;
		realtimeIn = null;
	}

	private String format() {
		return "aformat=sample_rates=" + sampleRate + ":channel_layouts=" + (channels == 1 ? "mono" : "stereo");
	}

	private static List<String> inputs(String... srcs) {
		List<String> l = new ArrayList<String>();
		for (String s : srcs) {
			l.add("-i");
			l.add(s);
		}
		return l;
	}

	private static String seconds(int ms) {
		return String.format(Locale.ROOT, "%.3f", ms / 1000.0);
	}

	private synchronized List<String> outputOptions(String dst) {
		List<String> o = new ArrayList<String>();
		o.add("-vn");
		o.add("-ar");
		o.add(String.valueOf(sampleRate));
		o.add("-ac");
		o.add(String.valueOf(channels));
		String lower = dst.toLowerCase(Locale.ROOT);
		if (lower.endsWith(".wav")) {
			String fmt = sampleFmt > 0 && sampleFmt < SAMPLE_FMTS.length ? SAMPLE_FMTS[sampleFmt] : "s16";
			String codec = fmt.startsWith("u8") ? "pcm_u8" : fmt.startsWith("s32") ? "pcm_s32le"
					: fmt.startsWith("flt") ? "pcm_f32le" : fmt.startsWith("dbl") ? "pcm_f64le" : "pcm_s16le";
			o.add("-c:a");
			o.add(codec);
		} else {
			o.add("-b:a");
			o.add(String.valueOf(bitRate));
			if ((lower.endsWith(".aac") || lower.endsWith(".m4a")) && profile >= 0) {
				o.add("-profile:a");
				o.add(String.valueOf(profile));
			}
		}
		return o;
	}

	/** Length of a media file in seconds, 0 if ffmpeg can't tell. */
	private static double probeDuration(String path) {
		try {
			Process p = new ProcessBuilder("ffmpeg", "-hide_banner", "-i", path).redirectErrorStream(true).start();
			String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
			p.waitFor();
			Matcher m = DURATION.matcher(out);
			return m.find() ? toSeconds(m) : 0;
		} catch (IOException e) {
			return 0;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return 0;
		}
	}

	private static double toSeconds(Matcher m) {
		return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
				+ Double.parseDouble(m.group(3));
	}

	/**
	 * Runs ffmpeg with args and the output dst, reporting to l. totalMs is the expected length
	 * (-1: the longest input, -2: all inputs together).
	 */
	private void run(List<String> args, String dst, int kind, int totalMs, NativeProcessListener l) {
		List<String> cmd = new ArrayList<String>(Arrays.asList("ffmpeg", "-y", "-hide_banner", "-nostdin"));
		cmd.addAll(args);
		cmd.addAll(outputOptions(dst));
		cmd.add(dst);
		new java.io.File(dst).getAbsoluteFile().getParentFile().mkdirs();
		l.log(String.join(" ", cmd));
		Process p;
		try {
			p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		} catch (IOException e) {
			l.onError(e.getMessage());
			return;
		}
		synchronized (running) {
			running.put(p, kind);
		}
		l.onStart();
		boolean stopped = false;
		StringBuilder tail = new StringBuilder();
		double total = totalMs > 0 ? totalMs / 1000.0 : 0;
		int last = -1;
		try {
			InputStream in = p.getInputStream();
			StringBuilder line = new StringBuilder();
			int c;
			while ((c = in.read()) != -1) {
				if (c != '\r' && c != '\n') {
					line.append((char) c);
					continue;
				}
				String s = line.toString();
				line.setLength(0);
				if (s.isEmpty()) {
					continue;
				}
				tail.append(s).append('\n');
				if (tail.length() > 2000) {
					tail.delete(0, tail.length() - 2000);
				}
				Matcher d = DURATION.matcher(s);
				if (totalMs < 0 && d.find()) {
					total = totalMs == -2 ? total + toSeconds(d) : Math.max(total, toSeconds(d));
				}
				Matcher t = TIME.matcher(s);
				if (t.find() && total > 0 && !stopped) {
					int progress = (int) Math.min(100, toSeconds(t) * 100 / total);
					if (progress != last) {
						last = progress;
						if (!l.onProgressChanged(progress)) {
							stopped = true;
							p.destroy();
						}
					}
				}
			}
			int code = p.waitFor();
			boolean killed;
			synchronized (running) {
				killed = running.remove(p) == null;
			}
			if (stopped || killed) {
				l.onCancel();
			} else if (code != 0) {
				l.onError(tail.toString());
			} else {
				if (last < 100) {
					l.onProgressChanged(100);
				}
				l.onFinish();
			}
		} catch (IOException e) {
			l.onError(e.getMessage());
		} catch (InterruptedException e) {
			p.destroy();
			Thread.currentThread().interrupt();
			l.onCancel();
		} finally {
			synchronized (running) {
				running.remove(p);
			}
		}
	}
}
