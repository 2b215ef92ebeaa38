/*
 * Builds and rebuilds the tables that FCTContract describes. SQLiteOpenHelper calls onCreate when
 * the file is new and onUpgrade when the version FctDB passes is higher than the stored one.
 */
package cn.galnerel.levoice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Set;

final class FctDBOpenHelper extends SQLiteOpenHelper
{
    public FctDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }
 
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    	
        // Builds every table listed by FCTContract. Any failure is printed and rethrown, so onCreate
        // fails and the database is not marked as created.
        Set<Class<? extends FCTContract.Tables.AbstractTable>> tables = FCTContract.Tables.getTables();
        try
        {
            for (Class<? extends FCTContract.Tables.AbstractTable> table : tables)
            {
                for (String statment : FCTContract.Tables.getCreateStatments(table))
                {
                    Log.d(FctDB.TAG, statment);
                    db.execSQL(statment);
                }
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace();
            throw new RuntimeException(t);
        }
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.d(FctDB.TAG, "onUpgrade: " + oldVersion + " >> " + newVersion);
        Set<Class<? extends FCTContract.Tables.AbstractTable>> tables = FCTContract.Tables.getTables();
        // Drops each listed table, logging any failure and moving on, then recreates them all
        // through onCreate, so an upgrade discards every stored row.
        for (Class<? extends FCTContract.Tables.AbstractTable> table : tables)
        {
            try
            {
                db.execSQL("DROP TABLE IF EXISTS "
                        + FCTContract.Tables.getTableName(table));
            }
            catch(Throwable t)
            {
                Log.e(FctDB.TAG, "Can't create table " + table.getSimpleName());
            }
        }
        onCreate(db);      
    }
}
