/*
 * Wraps the single SQLite file LeVoice.db with add, update, delete and query methods for many
 * tables. The connection and its FctDBOpenHelper are held in static fields, so every FctDB
 * instance and the static methods share them. A caller constructs FctDB with a Context and then
 * calls open() or getDatabase() before any table method. Most add methods act as an upsert: they
 * first update rows whose key column matches the key in the ContentValues, and insert only when no
 * row changed. Query methods reopen a closed connection and return a Cursor that the caller must
 * close.
 */
package cn.galnerel.levoice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Map;

/**
 * Instance methods are synchronized on the FctDB object, while the static methods lock the FctDB
 * class, so the two groups do not exclude each other.
 */
public class FctDB
{
    /**
     * The same name goes to the helper and to Context.deleteDatabase, so deleteDatabase removes
     * the file the helper opens.
     */
    private static final String DATABASE_NAME = "LeVoice.db";
    /**
     * FctDBOpenHelper also uses this tag for its log lines.
     */
    static final String TAG = FctDB.class.getSimpleName();
    /**
     * Stays null until open() or getDatabase() first runs, so a table method called before that
     * fails with a NullPointerException.
     */
    private static SQLiteDatabase mSQLiteDB;
    /**
     * The query methods use this helper to reopen mSQLiteDB after closeDB() has closed it.
     */
    private static FctDBOpenHelper mDBOpenHelper;
 
    /**
     * Because this field is static, each new FctDB replaces the Context that all later
     * getDatabase() and open() calls use.
     */
    private static Context mContext;
 
    public FctDB(Context context)
    {
        mContext = context;
    }
 
	/**
	 * Returns the current connection while it is open. Otherwise it builds a new helper at schema
	 * version 1 and takes its writable database, which runs FctDBOpenHelper.onCreate or onUpgrade
	 * when needed. A FctDB must have been constructed first so that mContext is set.
	 */
	public static SQLiteDatabase getDatabase() {
		if (mSQLiteDB != null && mSQLiteDB.isOpen()) {
			return mSQLiteDB;
		} else {
			mDBOpenHelper = new FctDBOpenHelper(mContext, DATABASE_NAME, null, 1);
			// getWritableDatabase creates the file and tables on first use, so the first call can
			// be slow.
			mSQLiteDB = mDBOpenHelper.getWritableDatabase();
			return mSQLiteDB;
		}
	}
	
    /**
     * Unlike getDatabase(), this always replaces the helper and the connection, even when one is
     * already open. It returns this so calls can chain, as in new FctDB(ctx).open().
     */
    public synchronized FctDB open()
    {
    	mDBOpenHelper = new FctDBOpenHelper(mContext, DATABASE_NAME, null, 1);
        mSQLiteDB = mDBOpenHelper.getWritableDatabase();
        return this; 
    }
    
    /**
     * Call these in this order: beginTransaction, the writes, setTransactionSuccessful, then
     * endTransaction. If setTransactionSuccessful is not called, the writes are rolled back when
     * the transaction ends.
     */
    public synchronized void beginTransaction() {
    	mSQLiteDB.beginTransaction();
    }
    
    public synchronized void endTransaction() {
    	// The inTransaction check turns a surplus endTransaction call into a no-op instead of an
    	// error.
    	if (mSQLiteDB.inTransaction()) 
    		mSQLiteDB.endTransaction();
    }
    
    public synchronized void setTransactionSuccessful() {
        mSQLiteDB.setTransactionSuccessful();
    }
//==============================================================阅读的文章
    /**
     * 添加阅读了文章记录
     * 
     */
    public synchronized long addReadedItem(ContentValues cv) {
		// The result is the number of updated rows when a row with the same _id exists; otherwise
		// it is the new row ID from insert, or -1 if the insert fails. For example, with _id 7
		// already stored, update returns 1 and no insert runs; with _id 8 absent, update returns 0
		// and the row is inserted.
		long retVal = 0;
		// If cv holds no _id, the update is skipped and a new row is always inserted.
		if (cv.containsKey("_id")) {
			retVal = updateReadedItem(cv, "_id" + "=?",
					new String[] { cv.getAsString("_id") });
		}
		if (retVal == 0){
			retVal = mSQLiteDB.insert("readed_item_db", "",cv);	
		}
		return retVal;
	}
        
    /**
     * 获取阅读记录
     */
    public synchronized Cursor getReadedItem(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
    	// Reopens through the helper when closeDB() has closed the connection. This needs open()
    	// or getDatabase() to have run once so that mDBOpenHelper is set.
    	if(!mSQLiteDB.isOpen()){
			mSQLiteDB = mDBOpenHelper.getWritableDatabase();
		}
		// The arguments go straight to SQLiteDatabase.query. A null selection returns every row,
		// and a null orderBy leaves the row order to SQLite.
		return mSQLiteDB.query("readed_item_db", columns, selection,
				selectionArgs, groupBy, having, orderBy);
	}
    
    /**
     * 更新阅读记录
     * 
     */
    public synchronized int updateReadedItem(ContentValues values, String whereClause,
			String[] whereArgs) {
    	
		// Returns how many rows matched; every matching row is overwritten with values.
		return mSQLiteDB.update("readed_item_db", values,
				whereClause, whereArgs);
	}
    
    /**
     * 删除阅读记录
     * 
     */
    public synchronized int deleteReadedItem(String whereClause, String[] whereArgs) {
    	// A null whereClause deletes every row in the table; the return value is the number of
    	// rows removed.
    	int retVal = mSQLiteDB.delete("readed_item_db", whereClause, whereArgs);
		return retVal;
	}
  //==============================================================搜索历史记录
    /**
     * 添加搜索历史记录
     * 
     */
    public synchronized long addSearchHistory(ContentValues cv) {
		// Returns 0 and writes nothing when cv has no searchHistory value.
		long retVal = 0;
		if (cv.containsKey("searchHistory")) {
				// Reads the stored history through DBUtil with the same Context so the table can
				// be capped near ten entries.
				ArrayList<Map<String, Object>> arrayList = DBUtil.getSearchHistory(mContext);
				// At ten or more entries, the first entry of that list is removed before the
				// insert. With 10 stored, one is deleted and the new row brings the count back to
				// 10.
				if (arrayList.size() >= 10) {
					DBUtil.deleteSearchHistory(mContext,arrayList.get(0).get("_id").toString());
					// No update is tried first, so search text that is already stored is added
					// again as a new row.
					retVal = mSQLiteDB.insert("searchHistory_db", null,cv);
				}else {
					retVal = mSQLiteDB.insert("searchHistory_db", null,cv);
				}
			}
		return retVal;
	}
    
     
    /**
     * 删除搜索历史记录
     * 
     */
    public synchronized int deleteSearchHistory(String whereClause, String[] whereArgs) {
    	int retVal = mSQLiteDB.delete("searchHistory_db", whereClause, whereArgs);
		return retVal;
	}
    /**
     * 获取搜索历史记录
     */
    public synchronized Cursor getSearchHistory(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
    	if(!mSQLiteDB.isOpen()){
			mSQLiteDB = mDBOpenHelper.getWritableDatabase();
		}
		// Reopening here keeps history lookups working after closeDB(); add and delete on this
		// table do not reopen.
		return mSQLiteDB.query("searchHistory_db", columns, selection,
				selectionArgs, groupBy, having, orderBy);
	}
  //==============================================================聊天记录
    /**
     * 添加聊天记录
     */
    public synchronized long addChatRecord(ContentValues cv) {
    	// The match key depends on msgDirect: the value 1 matches an existing row on msgID, and
    	// any other value matches on msgSeq. cv must hold msgDirect, because a missing value makes
    	// get return null and toString throw a NullPointerException.
    	long retVal = 0;
    	if (cv.get("msgDirect").toString().equals("1")) {
    		if (cv.containsKey("msgID")) {
        		retVal = updateChatRecord(cv, "msgID" + "=?",new String[] { cv.getAsString("msgID") });
        	}
        	// The insert runs only when no row with that key was updated, so a repeated message
        	// overwrites its row instead of adding a duplicate.
        	if (retVal == 0){
        		retVal = mSQLiteDB.insert("chatRecord_db", null,cv);	
        	}
		}else {
			// If the chosen key is absent from cv, retVal stays 0 and the row is always inserted.
			if (cv.containsKey("msgSeq")) {
        		retVal = updateChatRecord(cv, "msgSeq" + "=?",new String[] { cv.getAsString("msgSeq") });
        	}
        	if (retVal == 0){
        		retVal = mSQLiteDB.insert("chatRecord_db", null,cv);	
        	}
		}
		return retVal;
	}
    
    
    
    
    /**
	 * 更新聊天记录
	 */
	public synchronized int updateChatRecord(
			ContentValues values, String whereClause, String[] whereArgs) {
		// Used by addChatRecord with a msgID or msgSeq clause; a count of 0 there triggers an
		// insert.
		return mSQLiteDB.update("chatRecord_db", values,whereClause, whereArgs);
	}
    
	
    
    /**
     * 删除聊天记录
     */
    public synchronized int deleteChatRecord(String whereClause, String[] whereArgs) {
    	
    	int retVal = mSQLiteDB.delete("chatRecord_db", whereClause, whereArgs);
		
		return retVal;
	}
    /**
     * 获取聊天记录
     */
    public synchronized Cursor getChatRecord(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
    	if(!mSQLiteDB.isOpen()){
			mSQLiteDB = mDBOpenHelper.getWritableDatabase();
		}
		return mSQLiteDB.query("chatRecord_db", columns, selection,
				selectionArgs, groupBy, having, orderBy);
	}
 //==============================================================私聊记录
    /**
     * 添加私聊记录
     */
    public synchronized long addPMChatRecord(ContentValues cv) {
    	
    	// Uses the same keying as addChatRecord, on pmChatRecord_db: msgDirect 1 matches on msgID,
    	// and any other value matches on msgSeq.
    	long retVal = 0;
    	if (cv.get("msgDirect").toString().equals("1")) {
    		if (cv.containsKey("msgID")) {
        		retVal = updatePMChatRecord(cv, "msgID" + "=?",new String[] { cv.getAsString("msgID") });
        	}
        	// A result of 0 means no row had this key, so the message is stored as a new row.
        	if (retVal == 0){
        		retVal = mSQLiteDB.insert("pmChatRecord_db", null,cv);	
        	}
		}else {
			if (cv.containsKey("msgSeq")) {
        		retVal = updatePMChatRecord(cv, "msgSeq" + "=?",new String[] { cv.getAsString("msgSeq") });
        	}
        	if (retVal == 0){
        		retVal = mSQLiteDB.insert("pmChatRecord_db", null,cv);	
        	}
		}
		return retVal;
	}
    
    
    
    
    /**
	 * 更新私聊记录
	 */
	public synchronized int updatePMChatRecord(ContentValues values, String whereClause, String[] whereArgs) {
		return mSQLiteDB.update("pmChatRecord_db", values,whereClause, whereArgs);
	}
    
	
    
    /**
     * 删除私聊记录
     */
    public synchronized int deletePMChatRecord(String whereClause, String[] whereArgs) {
    	
    	int retVal = mSQLiteDB.delete("pmChatRecord_db", whereClause, whereArgs);
		
		return retVal;
	}
    /**
     * 获取私聊记录
     */
    public synchronized Cursor getPMChatRecord(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
    	if(!mSQLiteDB.isOpen()){
			mSQLiteDB = mDBOpenHelper.getWritableDatabase();
		}
		return mSQLiteDB.query("pmChatRecord_db", columns, selection,
				selectionArgs, groupBy, having, orderBy);
	}
 //==============================================================群聊记录
    /**
     * 添加群聊记录
     */
    public synchronized long addChatGroupRecord(ContentValues cv) {
    	// Uses the same keying as addChatRecord, on chat_group_record_db, and calls
    	// updateGroupChatRecord for the update step.
    	long retVal = 0;
    	if (cv.get("msgDirect").toString().equals("1")) {
    		if (cv.containsKey("msgID")) {
        		retVal = updateGroupChatRecord(cv, "msgID" + "=?",new String[] { cv.getAsString("msgID") });
        	}
        	if (retVal == 0){
        		retVal = mSQLiteDB.insert("chat_group_record_db", null,cv);	
        	}
		}else {
			if (cv.containsKey("msgSeq")) {
        		retVal = updateGroupChatRecord(cv, "msgSeq" + "=?",new String[] { cv.getAsString("msgSeq") });
        	}
        	if (retVal == 0){
        		retVal = mSQLiteDB.insert("chat_group_record_db", null,cv);	
        	}
		}
		return retVal;
	}
    
     
    /**
     * 删除群聊记录
     */
    public synchronized int deleteChatGroupRecord(String whereClause, String[] whereArgs) {
    	int retVal = mSQLiteDB.delete("chat_group_record_db", whereClause, whereArgs);
		return retVal;
	}
    
    /**
     * 更新群聊记录
     * 
     */
    public synchronized int updateGroupChatRecord(ContentValues values, String whereClause,
			String[] whereArgs) {
    	
		return mSQLiteDB.update("chat_group_record_db", values, whereClause,
				whereArgs);
	}
    
    /**
     * 获取群聊记录
     */
    public synchronized Cursor getChatGroupRecord(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
    	if(!mSQLiteDB.isOpen()){
			mSQLiteDB = mDBOpenHelper.getWritableDatabase();
		}
		return mSQLiteDB.query("chat_group_record_db", columns, selection, selectionArgs, groupBy, having, orderBy);
	}
//==============================================================粉丝列表
    /**
     * 添加粉丝列表
     * 
     */
    public synchronized long addFansList(ContentValues cv) {
		// Upsert keyed on newsID. The result is the updated row count or the new row ID, as in
		// addReadedItem.
		long retVal = 0;
		if (cv.containsKey("newsID")) {
			retVal = updateFansList(cv, "newsID" + "=?",new String[] { cv.getAsString("newsID") });
		}
		if (retVal == 0){
			retVal = mSQLiteDB.insert("fansList_db", "",cv);	
		}
		return retVal;
	}
    
     
    /**
     * 删除粉丝列表
     * 
     */
    public synchronized int deleteFansList(String whereClause, String[] whereArgs) {
    	int retVal = mSQLiteDB.delete("fansList_db", whereClause, whereArgs);
		return retVal;
	}
    
    /**
     * 更新粉丝列表
     * 
     */
    public synchronized int updateFansList(ContentValues values, String whereClause,
			String[] whereArgs) {
    	
		return mSQLiteDB.update("fansList_db", values, whereClause,
				whereArgs);
	}
    
    /**
     * 获取粉丝列表
     */
    public synchronized Cursor getFansList(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
    	if(!mSQLiteDB.isOpen()){
			mSQLiteDB = mDBOpenHelper.getWritableDatabase();
		}
		return mSQLiteDB.query("fansList_db", columns, selection,
				selectionArgs, groupBy, having, orderBy);
	}
//==============================================================动态列表
 /**
 * 添加动态列表
 */
    public synchronized long addDynamicList(ContentValues cv) {
		long retVal = 0;
		// Keyed on the whole content text, so a row is updated only when its content is exactly
		// equal; any change in the text inserts a new row.
		if (cv.containsKey("content")) {
			retVal = updateDynamicList(cv, "content" + "=?",new String[] { cv.getAsString("content") });
		}
		if (retVal == 0){
			retVal = mSQLiteDB.insert("dynamicList_db", "",cv);	
		}
		return retVal;
	}
    
     
    /**
     * 删除动态列表
     */
    public synchronized int deleteDynamicList(String whereClause, String[] whereArgs) {
    	int retVal = mSQLiteDB.delete("dynamicList_db", whereClause, whereArgs);
		return retVal;
	}
    
    /**
     * 更新动态列表
     * 
     */
    public synchronized int updateDynamicList(ContentValues values, String whereClause,
			String[] whereArgs) {
    	
		return mSQLiteDB.update("dynamicList_db", values, whereClause,
				whereArgs);
	}
    
    /**
     * 获取动态列表
     * 
     */
    public synchronized Cursor getDynamicList(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
    	if(!mSQLiteDB.isOpen()){
			mSQLiteDB = mDBOpenHelper.getWritableDatabase();
		}
		return mSQLiteDB.query("dynamicList_db", columns, selection,
				selectionArgs, groupBy, having, orderBy);
	}
     
	//==============================================================金币详情保存列表
	/**
	 * 添加金币详情保存列表
	 */
   public synchronized long addCoinDetailList(ContentValues cv) {
		long retVal = 0;
		// Uses the same exact-content upsert as addDynamicList, on coinDetailList_db.
		if (cv.containsKey("content")) {
			retVal = updateCoinDetailList(cv, "content" + "=?",new String[] { cv.getAsString("content") });
		}
		if (retVal == 0){
			retVal = mSQLiteDB.insert("coinDetailList_db", "",cv);	
		}
		return retVal;
	}
   
    
	 /**
	  * 删除金币详情保存列表
	  */
	 public synchronized int deleteCoinDetailList(String whereClause, String[] whereArgs) {
	   	int retVal = mSQLiteDB.delete("coinDetailList_db", whereClause, whereArgs);
		return retVal;
	}
    
    /**
     * 更新金币详情保存列表
     * 
     */
    public synchronized int updateCoinDetailList(ContentValues values, String whereClause,
			String[] whereArgs) {
    	
		return mSQLiteDB.update("coinDetailList_db", values, whereClause,
				whereArgs);
	}
    
    /**
     * 获取金币详情保存列表
     */
    public synchronized Cursor getCoinDetailList(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,  String orderBy) {
    	if(!mSQLiteDB.isOpen()){
			mSQLiteDB = mDBOpenHelper.getWritableDatabase();
		}
		return mSQLiteDB.query("coinDetailList_db", columns, selection,
				selectionArgs, groupBy, having, orderBy);
	}

    
    /**
     * 更新删除表避免数据溢出
     * 
     */
    public static synchronized void cleanTable(String table,int id,int maxItemCount){
    	// Trims the table to at most maxItemCount rows by deleting the rows with the lowest _id.
    	// With 105 rows and maxItemCount 100, minCount is 5, so the five smallest _id rows go and
    	// 100 remain. At exactly 100 rows, minCount is 0 and LIMIT 0 deletes nothing.
    	Cursor c = mSQLiteDB.rawQuery("select count(_id) from " + table, null); 
    	// count(_id) yields one row, so these checks only guard against an empty cursor.
    	if(c.getCount()!=0){
    		if(c.moveToFirst() && !c.isAfterLast()){
		    	// Trimming starts once the count reaches maxItemCount, not only when it goes above
		    	// it.
		    	if(c.getInt(0) >= maxItemCount){
			    	int minCount = c.getInt(0) - maxItemCount;
			    	// The subquery picks the minCount rows with the smallest _id, and the outer
			    	// delete removes exactly those.
			    	mSQLiteDB.execSQL("delete from "+table+" where _id in (select _id from "+table+" order by _id "+"  limit "+ minCount+" )");
		    	}
    		}
    	}
    	// The cursor is closed on every path, including when the count is under the limit.
    	c.close();
    }
    
	//==============================================================我的好友列表
    /**
     * 添加我的好友列表
     */
    public synchronized long addFriendList(ContentValues cv) {
		long retVal = 0;
		// Upsert keyed on newsID, the same key addFansList uses, but on friendList_db.
		if (cv.containsKey("newsID")) {
			retVal = updateFriendList(cv, "newsID" + "=?",new String[] { cv.getAsString("newsID") });
		}
		if (retVal == 0){
			retVal = mSQLiteDB.insert("friendList_db", "",cv);	
		}
		return retVal;
	}
    
     
    /**
     * 删除我的好友列表
     */
    public synchronized int deleteFriendList(String whereClause, String[] whereArgs) {
    	int retVal = mSQLiteDB.delete("friendList_db", whereClause, whereArgs);
		return retVal;
	}
    
    /**
     * 更新我的好友列表
     * 
     */
    public synchronized int updateFriendList(ContentValues values, String whereClause,
			String[] whereArgs) {
    	
		return mSQLiteDB.update("friendList_db", values, whereClause,
				whereArgs);
	}
    
    /**
     * 获取我的好友列表
     */
    public synchronized Cursor getFriendList(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
    	if(!mSQLiteDB.isOpen()){
			mSQLiteDB = mDBOpenHelper.getWritableDatabase();
		}
		return mSQLiteDB.query("friendList_db", columns, selection,
				selectionArgs, groupBy, having, orderBy);
	}
//==============================================================我的群组列表
    /**
     * 添加我的群组列表
     */
    public synchronized long addGroupList(ContentValues cv) {
		long retVal = 0;
		// Upsert keyed on groupID, so adding the same group again refreshes its row.
		if (cv.containsKey("groupID")) {
			retVal = updateGroupList(cv, "groupID" + "=?",new String[] { cv.getAsString("groupID") });
		}
		if (retVal == 0){
			retVal = mSQLiteDB.insert("groupList_db", "",cv);	
		}
		return retVal;
	}
    
     
    /**
     * 删除我的群组列表
     */
    public synchronized int deleteGroupList(String whereClause, String[] whereArgs) {
    	int retVal = mSQLiteDB.delete("groupList_db", whereClause, whereArgs);
		return retVal;
	}
    
    /**
     * 更新我的群组列表
     * 
     */
    public synchronized int updateGroupList(ContentValues values, String whereClause,
			String[] whereArgs) {
    	
		return mSQLiteDB.update("groupList_db", values, whereClause,
				whereArgs);
	}
    
    /**
     * 获取我的群组列表
     */
    public synchronized Cursor getGroupList(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
    	if(!mSQLiteDB.isOpen()){
			mSQLiteDB = mDBOpenHelper.getWritableDatabase();
		}
		return mSQLiteDB.query("groupList_db", columns, selection,
				selectionArgs, groupBy, having, orderBy);
	}
    
  //==============================================================我的发布记录列表
  /**
   * 添加我的发布记录列表
   */
   public synchronized long addHistoryRecordList(ContentValues cv) {
		long retVal = 0;
		// Keyed on type, so adding the same type again through this method updates the existing
		// row instead of inserting. For example, a second add with type 2 returns 1, the updated
		// row count.
		if (cv.containsKey("type")) {
			retVal = updateHistoryRecordList(cv, "type" + "=?",new String[] { cv.getAsString("type") });
		}
		if (retVal == 0){
			// When cv has no type value, the update is skipped and a new row is inserted each
			// time.
			retVal = mSQLiteDB.insert("historyRecordList_db", "",cv);	
		}
		return retVal;
	}
   
    
	/**
	 * 删除我的发布记录列表
	 */
	public synchronized int deleteHistoryRecordList(String whereClause, String[] whereArgs) {
	   	int retVal = mSQLiteDB.delete("historyRecordList_db", whereClause, whereArgs);
		return retVal;
	}
	    
	/**
	 * 更新我的发布记录列表
	 */
	public synchronized int updateHistoryRecordList(ContentValues values, String whereClause,
				String[] whereArgs) {
    	
			return mSQLiteDB.update("historyRecordList_db", values, whereClause,
					whereArgs);
	}
	    
	/**
	 * 获取我的发布记录列表
	 */
	public synchronized Cursor getHistoryRecordList(String[] columns, String selection,
				String[] selectionArgs, String groupBy, String having, String orderBy) {
	    	if(!mSQLiteDB.isOpen()){
				mSQLiteDB = mDBOpenHelper.getWritableDatabase();
			}
			return mSQLiteDB.query("historyRecordList_db", columns, selection,
					selectionArgs, groupBy, having, orderBy);
	}
	
	//================添加大神来帮忙列表==================
	  /**
	   * 添加大神来帮忙列表
	   */
	   public synchronized long addMajorAskList(ContentValues cv) {
			long retVal = 0;
			// Uses the same per-type upsert as addHistoryRecordList, on majorAskList_db.
			if (cv.containsKey("type")) {
				retVal = updateMajorAskList(cv, "type" + "=?",new String[] { cv.getAsString("type") });
			}
			if (retVal == 0){
				retVal = mSQLiteDB.insert("majorAskList_db", "",cv);	
			}
			return retVal;
		}
	   
	    
		/**
		 * 删除添加大神来帮忙列表
		 */
		public synchronized int deleteMajorAskList(String whereClause, String[] whereArgs) {
		   	int retVal = mSQLiteDB.delete("majorAskList_db", whereClause, whereArgs);
			return retVal;
		}
		    
		/**
		 * 更新添加大神来帮忙列表
		 */
		public synchronized int updateMajorAskList(ContentValues values, String whereClause,
					String[] whereArgs) {
	    	
				return mSQLiteDB.update("majorAskList_db", values, whereClause,
						whereArgs);
		}
		    
		/**
		 * 获取添加大神来帮忙列表
		 */
		public synchronized Cursor getMajorAskList(String[] columns, String selection,
					String[] selectionArgs, String groupBy, String having, String orderBy) {
		    	if(!mSQLiteDB.isOpen()){
					mSQLiteDB = mDBOpenHelper.getWritableDatabase();
				}
				return mSQLiteDB.query("majorAskList_db", columns, selection,
						selectionArgs, groupBy, having, orderBy);
		}
		
		//===========================添加线上找达人找搭档列表========
		  /**
		   * 添加线上找达人找搭档列表
		   */
		   public synchronized long addFindPartnerList(ContentValues cv) {
				long retVal = 0;
				// Uses the same per-type upsert as addHistoryRecordList, on findPartnerList_db.
				if (cv.containsKey("type")) {
					retVal = updateFindPartnerList(cv, "type" + "=?",new String[] { cv.getAsString("type") });
				}
				if (retVal == 0){
					retVal = mSQLiteDB.insert("findPartnerList_db", "",cv);	
				}
				return retVal;
			}
		   
		    
			/**
			 * 删除添加线上找达人找搭档列表
			 */
			public synchronized int deleteFindPartnerList(String whereClause, String[] whereArgs) {
			   	int retVal = mSQLiteDB.delete("findPartnerList_db", whereClause, whereArgs);
				return retVal;
			}
			    
			/**
			 * 更新添加线上找达人找搭档列表
			 */
			public synchronized int updateFindPartnerList(ContentValues values, String whereClause,
						String[] whereArgs) {
		    	
					return mSQLiteDB.update("findPartnerList_db", values, whereClause,
							whereArgs);
			}
			    
			/**
			 * 获取添加线上找达人找搭档列表
			 */
			public synchronized Cursor getFindPartnerList(String[] columns, String selection,
						String[] selectionArgs, String groupBy, String having, String orderBy) {
		    	if(!mSQLiteDB.isOpen()){
					mSQLiteDB = mDBOpenHelper.getWritableDatabase();
				}
				return mSQLiteDB.query("findPartnerList_db", columns, selection,
						selectionArgs, groupBy, having, orderBy);
			}
			
			//==================添加征寻失主列表=================
			  /**
			   * 添加征寻失主列表
			   */
			   public synchronized long addLostAskList(ContentValues cv) {
					long retVal = 0;
					// Uses the same per-type upsert as addHistoryRecordList, on lostAskList_db.
					if (cv.containsKey("type")) {
						retVal = updateLostAskList(cv, "type" + "=?",new String[] { cv.getAsString("type") });
					}
					if (retVal == 0){
						retVal = mSQLiteDB.insert("lostAskList_db", "",cv);	
					}
					return retVal;
				}
			   
			    
				/**
				 * 删除添加征寻失主列表
				 */
				public synchronized int deleteLostAskList(String whereClause, String[] whereArgs) {
				   	int retVal = mSQLiteDB.delete("lostAskList_db", whereClause, whereArgs);
					return retVal;
				}
				    
				/**
				 * 更新添加征寻失主列表
				 */
				public synchronized int updateLostAskList(ContentValues values, String whereClause,
							String[] whereArgs) {
			    	
						return mSQLiteDB.update("lostAskList_db", values, whereClause,
								whereArgs);
				}
				    
				/**
				 * 获取添加征寻失主列表
				 */
				public synchronized Cursor getLostAskList(String[] columns, String selection,
							String[] selectionArgs, String groupBy, String having, String orderBy) {
			    	if(!mSQLiteDB.isOpen()){
						mSQLiteDB = mDBOpenHelper.getWritableDatabase();
					}
					return mSQLiteDB.query("lostAskList_db", columns, selection,
							selectionArgs, groupBy, having, orderBy);
				}
				
				//===================添加身边有问列表===============
				  /**
				   * 添加身边有问列表
				   */
				   public synchronized long addNearAskList(ContentValues cv) {
						long retVal = 0;
						// Uses the same per-type upsert as addHistoryRecordList, on
						// nearAskList_db.
						if (cv.containsKey("type")) {
							retVal = updateNearAskList(cv, "type" + "=?",new String[] { cv.getAsString("type") });
						}
						if (retVal == 0){
							retVal = mSQLiteDB.insert("nearAskList_db", "",cv);	
						}
						return retVal;
					}
				   
				    
					/**
					 * 删除身边有问列表
					 */
					public synchronized int deleteNearAskList(String whereClause, String[] whereArgs) {
					   	int retVal = mSQLiteDB.delete("nearAskList_db", whereClause, whereArgs);
						return retVal;
					}
					    
					/**
					 * 更新身边有问列表
					 */
					public synchronized int updateNearAskList(ContentValues values, String whereClause,
								String[] whereArgs) {
				    	
							return mSQLiteDB.update("nearAskList_db", values, whereClause,
									whereArgs);
					}
					    
					/**
					 * 获取身边有问列表
					 */
					public synchronized Cursor getNearAskList(String[] columns, String selection,
								String[] selectionArgs, String groupBy, String having, String orderBy) {
				    	if(!mSQLiteDB.isOpen()){
							mSQLiteDB = mDBOpenHelper.getWritableDatabase();
						}
						return mSQLiteDB.query("nearAskList_db", columns, selection,
								selectionArgs, groupBy, having, orderBy);
					}
					
					//======================添加能者来解列表=================
					  /**
					   * 添加能者来解列表
					   */
					   public synchronized long addSolveAskList(ContentValues cv) {
							long retVal = 0;
							// Uses the same per-type upsert as addHistoryRecordList, on
							// solveAskList_db.
							if (cv.containsKey("type")) {
								retVal = updateSolveAskList(cv, "type" + "=?",new String[] { cv.getAsString("type") });
							}
							if (retVal == 0){
								retVal = mSQLiteDB.insert("solveAskList_db", "",cv);	
							}
							return retVal;
						}
					   
					    
						/**
						 * 删除能者来解列表
						 */
						public synchronized int deleteSolveAskList(String whereClause, String[] whereArgs) {
						   	int retVal = mSQLiteDB.delete("solveAskList_db", whereClause, whereArgs);
							return retVal;
						}
						    
						/**
						 * 更新能者来解列表
						 */
						public synchronized int updateSolveAskList(ContentValues values, String whereClause,
									String[] whereArgs) {
					    	
								return mSQLiteDB.update("solveAskList_db", values, whereClause,
										whereArgs);
						}
						    
						/**
						 * 获取能者来解列表
						 */
						public synchronized Cursor getSolveAskList(String[] columns, String selection,
									String[] selectionArgs, String groupBy, String having, String orderBy) {
					    	if(!mSQLiteDB.isOpen()){
								mSQLiteDB = mDBOpenHelper.getWritableDatabase();
							}
							return mSQLiteDB.query("solveAskList_db", columns, selection,
									selectionArgs, groupBy, having, orderBy);
						}
						
						
//=====================================================提醒列表=====================
		  /**
		   * 添加提醒列表
		   */
		   public synchronized long addRemindList(ContentValues cv) {
				long retVal = 0;
				// Uses the same per-type upsert as addHistoryRecordList, on remindList_db.
				if (cv.containsKey("type")) {
					retVal = updateRemindList(cv, "type" + "=?",new String[] { cv.getAsString("type") });
				}
				if (retVal == 0){
					retVal = mSQLiteDB.insert("remindList_db", "",cv);	
				}
				return retVal;
			}
		   
		    
			/**
			 * 删除提醒列表
			 */
			public synchronized int deleteRemindList(String whereClause, String[] whereArgs) {
			   	int retVal = mSQLiteDB.delete("remindList_db", whereClause, whereArgs);
				return retVal;
			}
			    
			/**
			 * 更新提醒列表
			 */
			public synchronized int updateRemindList(ContentValues values, String whereClause,
						String[] whereArgs) {
		    	
					return mSQLiteDB.update("remindList_db", values, whereClause,
							whereArgs);
			}
			    
			/**
			 * 获取提醒列表
			 */
			public synchronized Cursor getRemindList(String[] columns, String selection,
						String[] selectionArgs, String groupBy, String having, String orderBy) {
		    	if(!mSQLiteDB.isOpen()){
					mSQLiteDB = mDBOpenHelper.getWritableDatabase();
				}
				return mSQLiteDB.query("remindList_db", columns, selection,
						selectionArgs, groupBy, having, orderBy);
			}
			
			//===============================征寻苦主列表==========================
			  /**
			   * 添加征寻苦主列表
			   */
			   public synchronized long addFindLoserList(ContentValues cv) {
					long retVal = 0;
					// Uses the same per-type upsert as addHistoryRecordList, on findLoserList_db.
					if (cv.containsKey("type")) {
						retVal = updateFindLoserList(cv, "type" + "=?",new String[] { cv.getAsString("type") });
					}
					if (retVal == 0){
						retVal = mSQLiteDB.insert("findLoserList_db", "",cv);	
					}
					return retVal;
				}
			   
			    
				/**
				 * 删除征寻苦主列表
				 */
				public synchronized int deleteFindLoserList(String whereClause, String[] whereArgs) {
				   	int retVal = mSQLiteDB.delete("findLoserList_db", whereClause, whereArgs);
					return retVal;
				}
				    
				/**
				 * 更新征寻苦主列表
				 */
				public synchronized int updateFindLoserList(ContentValues values, String whereClause,
							String[] whereArgs) {
			    	
						return mSQLiteDB.update("findLoserList_db", values, whereClause,
								whereArgs);
				}
				    
				/**
				 * 获取征寻苦主列表
				 */
				public synchronized Cursor getFindLoserList(String[] columns, String selection,
							String[] selectionArgs, String groupBy, String having, String orderBy) {
			    	if(!mSQLiteDB.isOpen()){
						mSQLiteDB = mDBOpenHelper.getWritableDatabase();
					}
					return mSQLiteDB.query("findLoserList_db", columns, selection,
							selectionArgs, groupBy, having, orderBy);
				}  
				
				//==========================私聊列表======================
				  /**
				   * 添加私聊列表
				   */
				   public synchronized long addPrivateChatList(ContentValues cv) {
						long retVal = 0;
						// Upsert keyed on hhpid, so each conversation entry is refreshed in place
						// when it is added again.
						if (cv.containsKey("hhpid")) {
							retVal = updatePrivateChatList(cv, "hhpid" + "=?",new String[] { cv.getAsString("hhpid") });
						}
						if (retVal == 0){
							retVal = mSQLiteDB.insert("privatechat_list_db", null,cv);	
						}
						return retVal;
					}
				   
				    
					/**
					 * 删除私聊列表
					 */
					public synchronized int deletePrivateChatList(String whereClause, String[] whereArgs) {
					   	int retVal = mSQLiteDB.delete("privatechat_list_db", whereClause, whereArgs);
						return retVal;
					}
					    
					/**
					 * 更新私聊列表
					 */
					public synchronized int updatePrivateChatList(ContentValues values, String whereClause,
								String[] whereArgs) {
				    	
							return mSQLiteDB.update("privatechat_list_db", values, whereClause,
									whereArgs);
					}
					    
					/**
					 * 获取私聊列表
					 */
					public synchronized Cursor getPrivateChatList(String[] columns, String selection,
								String[] selectionArgs, String groupBy, String having, String orderBy) {
				    	if(!mSQLiteDB.isOpen()){
							mSQLiteDB = mDBOpenHelper.getWritableDatabase();
						}
						return mSQLiteDB.query("privatechat_list_db", columns, selection,
								selectionArgs, groupBy, having, orderBy);
					}
					
					/**
					 * 添加下载完成的条目
					 */
					public synchronized long addDownloadedItem(ContentValues cv) {
						long retVal = 0;
						// Upsert keyed on voiceID. Without braces, each if guards only the single
						// statement that follows it.
						if (cv.containsKey("voiceID"))
							retVal = updateDownloadedItem(cv,
									"voiceID" + "=?",
									new String[] { cv.getAsString("voiceID") });
						// A result of 0 means no stored row had this voiceID, so the item is
						// inserted.
						if (retVal == 0)
							retVal = mSQLiteDB.insert("downloaded_item_db"
									, "", cv);
						return retVal;
					}

					/**
					 * 更新下载完成的条目
					 */
					public synchronized int updateDownloadedItem(ContentValues values,
							String whereClause, String[] whereArgs) {
						int count = mSQLiteDB.update("downloaded_item_db", values,
								whereClause, whereArgs);
						return count;
					}
					/**
					 * 获取下载完成的条目
					 */
					public synchronized Cursor getDownloadedItem(String[] columns, String selection,
							String[] selectionArgs, String groupBy, String having, String orderBy) {
						if(!mSQLiteDB.isOpen()){
							mSQLiteDB = mDBOpenHelper.getWritableDatabase();
						}
						return mSQLiteDB.query("downloaded_item_db",
								columns, selection, selectionArgs, groupBy, having, orderBy);
					}
					/**
					 * 删除下载完成的条目
					 */
					public synchronized int deleteDownloadedItem(String whereClause,
							String[] whereArgs) {
						int retVal = mSQLiteDB.delete("downloaded_item_db",
								whereClause, whereArgs);
						return retVal;
					}
    
    
//==============================================================删除数据库
  public static synchronized boolean deleteDatabase(Context context) {
		// Removes the file named by DATABASE_NAME and returns true only if it was deleted.
		return context.deleteDatabase(FctDB.DATABASE_NAME);
	}
  
//==============================================================关闭数据库
  public static synchronized void closeDB() {
		// Closing the helper closes its database. Later query methods reopen it through their
		// isOpen check, while add, update and delete need open() or getDatabase() first. The
		// helper must already exist, or this throws a NullPointerException.
		mDBOpenHelper.close();
	}
}
