package cn.galnerel.levoice.audio;

import java.io.File;

/**
 * Age-based cleanup of a directory tree by modification time.
 */
public class OldFileCleaner {
	
	/**
	 * delete every file in the directory tree last modified before the given
	 * time; returns the number of deleted files
	 */
	
	public static int deleteOldFiles(File directory, long dateInMillis) {
		int deleted = 0;
		// A null or non-directory argument deletes nothing and returns 0.
		if(directory == null || !directory.isDirectory()) {
		    return deleted;
		}
		try{
		// Any exception stops the walk, and the count so far is returned; a null listFiles result
		// takes this path.
		for(File file: directory.listFiles()) {
		    if(file.isDirectory()) {
		        // Contents are emptied first, so an old directory can then be deleted in the same
		        // pass, since delete fails on non-empty directories.
		        deleted += deleteOldFiles(file, dateInMillis);
		    }
		    // A directory is judged after its contents. It counts as one deletion only if it is
		    // old and its delete succeeds, which fails while entries remain.
		    long lastModified = file.lastModified();
		    if (lastModified < dateInMillis && file.delete()) {
		        deleted++;
		    }
		}}catch(Exception e)
		{

			e.printStackTrace();
		return deleted;}
		return deleted;
	}
}
