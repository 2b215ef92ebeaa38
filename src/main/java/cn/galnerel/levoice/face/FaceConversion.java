/*
 * Keeps a lazily created singleton table of faces, read from "file,code" lines, and turns face
 * codes in text into scaled image spans. loadFaces reads the lines for one type and adds their
 * codes to a map shared by all types. It then refills the faces list and cuts it into pages of 23
 * faces plus a delete entry, stored in the emoji, emoji1 or emoji2 page list. convertText looks up
 * bracketed codes in that map, so it replaces only codes from types that were loaded.
 */
package cn.galnerel.levoice.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioCacheManager;

import com.velnovik.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceConversion {
	private static FaceConversion instance;
	/**
	 * Faces per page before the delete entry is added.
	 */
	private int pageSize = 23;
	private HashMap<String, String> codeToResource;
	private List<FaceEntry> faces;
	public List<List<FaceEntry>> emojiPages;
	public List<List<FaceEntry>> emoji1Pages;
	public List<List<FaceEntry>> emoji2Pages;

	public FaceConversion() {
		this.codeToResource = new HashMap<String, String>();
		this.faces = new ArrayList<FaceEntry>();
		this.emojiPages = new ArrayList<List<FaceEntry>>();
		this.emoji1Pages = new ArrayList<List<FaceEntry>>();
		this.emoji2Pages = new ArrayList<List<FaceEntry>>();
	}

	public static FaceConversion getInstance() {
		if (instance == null) {
			instance = new FaceConversion();
		}
		return instance;
	}

	public SpannableString convertText(Context context, String source) {

		SpannableString spannable = new SpannableString(source);
		// Flag 2 is Pattern.CASE_INSENSITIVE. The pattern matches a "[" followed by one or more
		// non-"]" chars and a "]", such as "[smile]" in "hi [smile]".
		Pattern p = Pattern.compile("\\[[^\\]]+\\]", 2);

		try {
			// Any exception is logged, and the spannable is returned with whatever spans were set
			// before it.
			replaceFaces(context, spannable, p, 0);
		} catch (Exception e) {
			Logger.error("FaceConversionUtildealExpression",
					e.getMessage());
		}
		return spannable;
	}
	
	/**
	 * Returns null for empty text. With a density of 2 the bitmap is scaled to 60x60 px, and the
	 * span covers the whole text, so the code is drawn as one image.
	 */
	public SpannableString createFaceSpan(Context context,int faceResId,String text){
		SpannableString spanString = null;
		if (!TextUtils.isEmpty(text)) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), faceResId);
			// 略缩放
			float scale = context.getResources().getDisplayMetrics().density;

			int wh = (int) (30 * scale);
			Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap,wh,wh,true);

			ImageSpan imageSpan = new ImageSpan(context, scaleBitmap);

			spanString = new SpannableString(text);
			spanString.setSpan(imageSpan, 0, text.length(),
					Spannable.SPAN_POINT_MARK);

		}
		return spanString;
	}

	/**
	 * Replaces the first usable match at or after start, then recurses from its end with a fresh
	 * matcher and stops. Each face found adds one level of recursion.
	 */
	private void replaceFaces(Context context, SpannableString spannable,
			Pattern patten, int start) {
		Matcher matcher = patten.matcher(spannable);
		while (matcher.find()) {
			int faceResId = 0;
			String key = matcher.group();

			// A fresh matcher rescans from the beginning, so matches before start are the ones
			// already handled.
			if (matcher.start() < start)
				continue;
			String value = "";
			value = codeToResource.get(key);
			// Codes missing from the map, and codes whose drawable name resolves to no id, stay as
			// plain text.
			if (TextUtils.isEmpty(value))
				continue;
			faceResId = context.getResources().getIdentifier(value, "drawable", context.getPackageName());
			if (faceResId == 0)
				continue;
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), faceResId);
			// 略缩放
			float scale = context.getResources().getDisplayMetrics().density;

			int wh = (int) (30 * scale);
			Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap,wh,wh,true);

			ImageSpan imageSpan = new ImageSpan(context, scaleBitmap);
			int end = matcher.start() + key.length();
			spannable.setSpan(imageSpan, matcher.start(), end,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			if (end < spannable.length()) {
				// 如果整个字符串还未验证完，则继续。。
				replaceFaces(context, spannable, patten, end);

			}

			// Later matches are left to the recursive call.
			break;
		}
	}



	public void loadFaces(Context context,String emojiType) {
		List<String> faceList = AudioCacheManager.readEmojiList(context,emojiType);
		parseFaceList(faceList,context,emojiType);
	}
	
	private void parseFaceList(List<String> faceList,Context context,String emojiType) {
		try {
			if(faceList!=null){
				this.faces.clear();
				
				for(String str : faceList) {
					// For a line "f001.png,[smile]", resName is "f001" and the code is "[smile]".
					// A line with no "." or no comma throws, and the catch below skips the rest of
					// the list and the page rebuild.
					String[] strs  = str.split(",");
					String resName  = strs[0].substring(0, strs[0].lastIndexOf("."));
					this.codeToResource.put(strs[1], resName);
					int resId = context.getResources().getIdentifier(resName,"drawable", context.getPackageName());
					// The code mapping is kept even when no drawable matches, but only resolved
					// faces reach the pages.
					if(resId!=0){
						FaceEntry entry = new FaceEntry();
						entry.setResId(resId);
						entry.setName(strs[1]);
						entry.setCode(resName);
						this.faces.add(entry);
					}
				}
				// This is ceiling division: 50 faces give 2 full pages plus 4 left over, so 3
				// pages.
				int pageNum = this.faces.size()/pageSize;
				if(this.faces.size()%pageSize>0){
					pageNum++;
				}
				// Any other type string leaves all three page lists unchanged.
				if("emoji".equals(emojiType)){
					this.emojiPages.clear();
					for(int x=0;x<pageNum;x++){
						this.emojiPages.add(buildPage(x));
					}
				}
				if("emoji1".equals(emojiType)){
					this.emoji1Pages.clear();
					for(int x=0;x<pageNum;x++){
						this.emoji1Pages.add(buildPage(x));
					}
				}
				if("emoji2".equals(emojiType)){
					this.emoji2Pages.clear();
					for(int x=0;x<pageNum;x++){
						this.emoji2Pages.add(buildPage(x));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 

	}
	
	/**
	 * For page 2 of 50 faces, s is 46 and e is clipped from 69 to 50, giving 4 faces. These are
	 * padded with 19 blank entries to 23, then the delete entry is added, so each page ends with
	 * 24 entries and the delete entry last.
	 */
	private List<FaceEntry> buildPage(int index){
		int s = index *pageSize;
		int e = s + pageSize;
		if(e > this.faces.size()){
			e = this.faces.size();
		}
		List<FaceEntry> ls = new ArrayList<FaceEntry>();
		ls.addAll(this.faces.subList(s, e));
		if(ls.size()<pageSize){
			for(int x=ls.size();x<pageSize;x++){
				FaceEntry entry = new FaceEntry();
				ls.add(entry);
			}
		}
		if(ls.size() == pageSize){
			FaceEntry entry = new FaceEntry();
			entry.setResId(R.drawable.face_delete_icon);
			ls.add(entry);
		}
		return ls;
	}
}
