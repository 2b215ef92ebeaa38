/*
 * Wraps a native audio engine so callers can transcode, trim, join and mix audio files without
 * blocking. Each public operation checks its arguments and then queues a job on one single-thread
 * executor that calls AudioNative. Methods that build an OperatingUnit return it at once, holding
 * the path the job will write, so a later call can take that unit as input. Native status and
 * progress calls reach the caller's ProcessListener by being posted to a Handler. Intermediate
 * files go to a temporary folder that emptyTmpFodler clears, while the realtime encoding methods
 * call the engine directly instead of through the queue.
 */
package com.example.ffmpegnative;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.example.ffmpegnative.format.BaseFormat;
import com.pribevo.ioutil.FileUtil;
import com.pribevo.ioutil.FileUtil.PreferStoreLocation;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 音频处理类，主要是用来处理
 * 1转码 transcodeAudio
 * 2裁剪 trimAudio
 * 3合并 joinUnit
 * 4混合 mixUnit
 */
public class AudioUtils {
	/**
	 * Folder for generated .wav names; every path from generateFileName starts with it plus the
	 * file separator.
	 */
	private String mTmpPath;
	private FileUtil mFileUtil;
	/**
	 * One engine instance shared by every queued job; each constructor runs init on it before any
	 * job can be queued.
	 */
	final AudioNative mAudioNative;

	/**
	 * 指定临时文件存放路径
	 * 
	 * @param context
	 * @param tmpPath
	 */
	public AudioUtils(Context context, String tmpPath) {
		// After construction, mFileUtil is used here only to delete the files under the
		// caller-chosen tmpPath.
		mFileUtil = new FileUtil(context);
		this.mAudioNative = new AudioNative();
		mAudioNative.init();
		this.mTmpPath = tmpPath;
		
		// One worker runs jobs in the order queued, so calls into the shared AudioNative never
		// overlap and later jobs see the finished output of earlier ones.
		mExecutorService = Executors.newSingleThreadExecutor();
	}

	public AudioUtils(Context context) {
		// Temp files go to a folder named AudioUtils_tmp at the location FileUtil picks for
		// EXTERNAL_CACHE, and that folder is read back as mTmpPath.
		this.mFileUtil = new FileUtil(context, PreferStoreLocation.EXTERNAL_CACHE, "AudioUtils_tmp");
		this.mAudioNative = new AudioNative();
		mAudioNative.init();
		this.mTmpPath = mFileUtil.getCurrPath().getAbsolutePath();
		
		mExecutorService = Executors.newSingleThreadExecutor();
	}

	/**
	 * 根据srcPath产生一个临时文件名
	 * 
	 * @param srcPath
	 */
	private String generateFileName(String srcPath) {
		UUID uuid = null;
		// The same srcPath always gives the same name-based UUID, so adding one source twice
		// reuses one temp file, while null or empty input gets a random UUID; for example,
		// mTmpPath "/t" gives "/t/<uuid>.wav".
		if (srcPath == null || srcPath.equals("")) {
			uuid = UUID.randomUUID();
		} else {
			uuid = UUID.nameUUIDFromBytes(srcPath.getBytes());
		}
		String tmpFileName = mTmpPath + File.separator + uuid.toString() + ".wav";
		return tmpFileName;
	}

	private void setOutputFormat(BaseFormat format) {
		mAudioNative.setOutputFormat(format.getSample_rate(), format.getSample_fmt(),
				format.getChannel_layout(), format.getBit_rate(), format.getProfile());
	}

	/**
	 * Returns null for a null or empty list; null elements stay null at the same index, so each
	 * path keeps the position of its unit.
	 */
	private String[] list2UnitArray(List<OperatingUnit> srcList) {
		String[] destArray = null;
		if (srcList == null || srcList.size() == 0) {
			return destArray;
		}

		destArray = new String[srcList.size()];

		for (int i = 0; i < srcList.size(); i++) {
			OperatingUnit unit = srcList.get(i);
			if (unit == null) {
				destArray[i] = null;
			} else {
				destArray[i] = unit.getOperatingPath();
			}
		}

		return destArray;
	}

	/**
	 * Returns null for a null or empty list, otherwise unboxes each value in list order.
	 */
	private float[] list2VolumeArray(List<Float> srcList){
		float[] destArray = null;
		if (srcList == null || srcList.size() == 0) {
			return destArray;
		}
		
		destArray = new float[srcList.size()];

		for (int i = 0; i < srcList.size(); i++) {
			Float unit = srcList.get(i);
			destArray[i] = unit;
		}

		return destArray;
	}

	
	/**
	 * Each of the four stop codes sets one distinct bit: bit 0, bit 4, bit 8 and bit 28.
	 */
	public static final int STOP_SAVING = 1;
	public static final int STOP_MIXING = 0x00000010;
	public static final int STOP_MIXING_NEW = 0x00000100;
	public static final int STOP_EVERYTHING = 0x10000000;

	@Deprecated
	public void stopDoing(int operating) {
		mAudioNative.stopDoing(operating);
	}

	/**
	 * Deletes the temp folder's files and then calls shutdownNow, so queued jobs are dropped, the
	 * worker is interrupted, and any later call that queues work is rejected by the executor.
	 */
	public void emptyTmpFodler() {
		mFileUtil.deleteFiles(mTmpPath, true);
		mExecutorService.shutdownNow();
	}
	
	private ExecutorService mExecutorService;
	/**
	 * Built with the no-argument constructor during AudioUtils construction, so it binds to the
	 * Looper of the constructing thread, and every listener callback runs there.
	 */
	Handler mHandler = new Handler();

	
	public interface ProcessListener {
		void onError(String msg);

		void onStart();

		void onFinish();

		void onCancel();

		// 如果返回值是false,停止继续做
		boolean onProgressChanged(int progress);

		void log(String msg);
	}

	/**
	 * One instance is made per native call; each callback is posted to mHandler, and a null
	 * listener turns every callback into a no-op.
	 */
	class NativeProcessListenerImpl implements AudioNative.NativeProcessListener {

		/**
		 * Starts true and changes only when the listener's answer is stored on the handler thread.
		 */
		boolean shouldContinue;
		ProcessListener listener;

		public NativeProcessListenerImpl(ProcessListener l) {
			this.shouldContinue = true;
			listener = l;
		}

		@Override
		public void log(final String msg) {
			if(listener != null){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.log(msg);
					}
				});
			}
		}

		@Override
		public void onError(final String msg) {
			if(listener != null){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onError(msg);
					}
				});
			}
		}

		@Override
		public void onStart() {
			if(listener != null){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onStart();
					}
				});
			}
		}

		@Override
		public void onFinish() {
			if(listener != null){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onFinish();
					}
				});
			}
		}

		@Override
		public void onCancel() {
			if(listener != null){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onCancel();
					}
				});
			}
		}

		@Override
		public boolean onProgressChanged(final int progress) {
			if(listener != null){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						shouldContinue = listener.onProgressChanged(progress);
					}
				});
			}
			
			return shouldContinue;
		}
	}

	/**
	 * 转换格式
	 * 
	 * @param srcPath
	 * @param destPath
	 * @param l
	 */
	public void transcodeAudio(final String srcPath, final String destPath,
			final ProcessListener l) {
		// Empty paths return silently, without any listener callback.
		if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
			return;
		}
		
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				mAudioNative.transcode(srcPath, destPath, new NativeProcessListenerImpl(l));
			}
		});
	}

	/**
	 * 向音频里添加一个音频
	 * 
	 * @param srcPath
	 * @param l
	 */
	public OperatingUnit addUnit(final String srcPath, final ProcessListener l) {
		if (TextUtils.isEmpty(srcPath)) {
			return null;
		}
		// The unit is returned before the transcode runs; its operating path names the temp .wav
		// that the job will write.
		final String tmpPath = generateFileName(srcPath);
		OperatingUnit unit = new OperatingUnit();
		unit.setOriginPath(srcPath);
		unit.setOperatingPath(tmpPath);
		
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				mAudioNative.transcode(srcPath, tmpPath, new NativeProcessListenerImpl(l));
			}
		});
		
		return unit;
	}

	/**
	 * 向音频里添加一个音频,并进行裁剪
	 * 
	 * @param srcPath
	 * @param startTime
	 * @param stopTime
	 * @param l
	 */
	public OperatingUnit addUnit(final String srcPath, final int startTime, final int stopTime,
			 final ProcessListener l) {
		if (TextUtils.isEmpty(srcPath)) {
			return null;
		}
		final String tmpPath = generateFileName(srcPath);
		// A fresh name per call, e.g. ".../<uuid>_trim.wav"; replace hits every ".wav" in the
		// path, including any in directory names.
		final String destPath = generateFileName(null).replace(".wav", "_trim.wav");
		OperatingUnit unit = new OperatingUnit();
		unit.setOriginPath(srcPath);
		unit.setOperatingPath(destPath);
		
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				// The intermediate transcode gets a listener wrapping null, so the caller hears
				// only the trim's callbacks.
				mAudioNative.transcode(srcPath, tmpPath, new NativeProcessListenerImpl(null));
				mAudioNative.trim(tmpPath, destPath, startTime, stopTime, new NativeProcessListenerImpl(l));
			}
		});
		
		return unit;
	}

	/**
	 * 保存音频文件
	 * 
	 * @param unit
	 * @param destPath
	 * @param l
	 */
	public void saveAudio(final OperatingUnit unit, final String destPath,
			 final ProcessListener l) {
		if (TextUtils.isEmpty(destPath) || unit == null
				|| TextUtils.isEmpty(unit.getOperatingPath())) {
			return;
		}
		
		// Re-encodes the unit's working file to destPath on the shared queue.
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				mAudioNative.transcode(unit.getOperatingPath(), destPath, new NativeProcessListenerImpl(l));
			}
		});
	}

	/**
	 * 保存音频文件并进行裁剪
	 * 
	 * @param unit
	 * @param destPath
	 * @param startTime
	 * @param stopTime
	 * @param l
	 */
	public void saveAudio(final OperatingUnit unit, final String destPath, final int startTime, final int stopTime,
			 final ProcessListener l) {
		if (TextUtils.isEmpty(destPath) || unit == null
				|| TextUtils.isEmpty(unit.getOperatingPath())) {
			return;
		}
		
		// Trims directly from the working file; startTime and stopTime are passed to the engine
		// unchanged.
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				mAudioNative.trim(unit.getOperatingPath(), destPath, startTime, stopTime, new NativeProcessListenerImpl(l));
			}
		});
	}
	
	/**
	 * Values for mixUnit's duration argument, passed to amix as text.
	 */
	public static final String MIX_DURATION_LONGEST = "longest";
	public static final String MIX_DURATION_FIRST = "first";	
	public static final String MIX_DURATION_SHORTEST = "shortest";
	/**
	 * 混合音频
	 * @param units
	 * @param volume
	 * @param duration
	 * @param l
	 */
	public OperatingUnit mixUnit(List<OperatingUnit> units, float volume, final String duration,
			final ProcessListener l) {
		// A null unit or an empty path anywhere in the list aborts with null before anything is
		// queued.
		if(units == null || units.size() == 0){
			return null;
		}
		
		final String[] paths = new String[units.size()];
		for(int i = 0; i < units.size(); i++){
			OperatingUnit unit = units.get(i);
			if(unit == null || TextUtils.isEmpty(unit.getOperatingPath())){
				return null;
			}
			paths[i] = unit.getOperatingPath();
		}
		
		// The output name is a name-based UUID of units.toString(), so equal list text maps to the
		// same file.
		final String destPath = generateFileName(units.toString());
		// Copied into a final local so the anonymous Runnable can capture it.
		final float tmpVolume = volume;
		
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				mAudioNative.amix(paths, destPath, tmpVolume, duration, new NativeProcessListenerImpl(l));
			}
		});
		
		OperatingUnit unit = new OperatingUnit();
		unit.setOperatingPath(destPath);
		return unit;
	}
	
	/**
	 * The shorter overloads fill in volume 1.0f and the longest duration when those arguments are
	 * left out.
	 */
	public OperatingUnit mixUnit(List<OperatingUnit> units, final ProcessListener l) {
		return mixUnit(units, 1.0f, MIX_DURATION_LONGEST, l);
	}
	
	public OperatingUnit mixUnit(List<OperatingUnit> units, float volume, final ProcessListener l) {
		return mixUnit(units, volume, MIX_DURATION_LONGEST, l);
	}
	
	public OperatingUnit mixUnit(List<OperatingUnit> units, String duration, final ProcessListener l) {
		return mixUnit(units, 1.0f, duration, l);
	}
	
	
	/**
	 * Both outputs use freshly generated names, so repeated calls keep their own
	 * results.
	 */
	public OperatingUnit mixUnit(List<OperatingUnit> units1, List<Float> volumes1, List<OperatingUnit> units2, List<Float> volumes2,
			int dropoutTransition, int transitionTime, final ProcessListener processListener) {
		// No emptiness checks here, so a null or empty list reaches the engine as a null array.
		final int tmpDTN = dropoutTransition;
		final int tmpTT = transitionTime;
		
		final String[] paths1 = list2UnitArray(units1);
		final float[] volumes1Array = list2VolumeArray(volumes1);
		
		final String[] paths2 = list2UnitArray(units2);
		final float[] volumes2Array = list2VolumeArray(volumes2);
		
		final String destPath = generateFileName(null);
		// Example: ".../x.wav" gives ".../x.wav.wav", the joined first group fed to amix2
		// along with the groups themselves.
		final String destPathUnAmix = destPath + ".wav";
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				// Runs first on the same worker, so the joined file already exists when amix2
				// reads destPathUnAmix.
				mAudioNative.join(paths1, destPathUnAmix, new NativeProcessListenerImpl(null));
				mAudioNative.amix2(paths1, volumes1Array, paths2, volumes2Array, destPath, destPathUnAmix, 
						tmpDTN, tmpTT, new NativeProcessListenerImpl(processListener));
			}
		});
		
		OperatingUnit unit = new OperatingUnit();
		unit.setOperatingPath(destPath);
		return unit;
	}
	
	/**
	 * 合并
	 * 
	 * @param units
	 * @param processListener
	 */
	public OperatingUnit joinUnit(List<OperatingUnit> units, final ProcessListener processListener) {
		if(units == null || units.size() == 0){
			return null;
		}
		
		// The name is built before validation, but a bad unit still returns null with nothing
		// queued.
		final String destPath = generateFileName(units.toString());
		final String[] paths = new String[units.size()];
		for(int i = 0; i < units.size(); i++){
			OperatingUnit unit = units.get(i);
			if(unit == null || TextUtils.isEmpty(unit.getOperatingPath())){
				return null;
			}
			paths[i] = unit.getOperatingPath();
		}
		
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				mAudioNative.join(paths, destPath, new NativeProcessListenerImpl(processListener));
			}
		});
		
		OperatingUnit unit = new OperatingUnit();
		unit.setOperatingPath(destPath);
		return unit;
	}

	/**
	 * 裁剪音频
	 * @param srcPath
	 * @param destPath
	 * @param startTime
	 * @param stopTime
	 * @param l
	 */
	public void trimAudio(final String srcPath, final String destPath, final int startTime, final int stopTime,
			final ProcessListener l) {
		if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
			return;
		}
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				mAudioNative.trim(srcPath, destPath, startTime, stopTime, new NativeProcessListenerImpl(l));
			}
		});
	}

	/*********************************************************
	 * encode realtime
	 *********************************************************/
	/**
	 * prepare realtime
	 * @param path
	 */
	public void prepareEncodeRealtime(String path){
		// The realtime methods call the engine on the caller's thread, outside the queue, so they
		// can run at the same time as a queued job.
		if(TextUtils.isEmpty(path) || TextUtils.isEmpty(path)){
			return ;
		}
		
		mAudioNative.prepareEncodeRealtime(path);
	}

	/**
	 * encode PCM realtime
	 * @param pcmData
	 * @param length
	 */
	public void encodeRealtime(byte[] pcmData, int length){
		// Calls with zero or negative length are ignored; pcmData itself is not checked.
		if(length > 0){
			mAudioNative.encodeRealtime(pcmData, length);
		}
	}

	/**
	 * end encode pcm realtime
	 */
	public void endEncodeRealtime(){
		mAudioNative.endEncodeRealtime();
	}
}
