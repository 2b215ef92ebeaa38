/*
 * Abstract base for serializable beans that turn themselves into ContentValues and build a T back
 * from a Cursor or from ContentValues.
 */
package cn.galnerel.levoice.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public abstract  class BaseBean<T> implements Serializable{
    private static final long serialVersionUID = 1L;
	public abstract  ContentValues bean2Values();
    
    public abstract T cursor2Bean(Cursor cursor);
    
   
    public abstract T values2Bean(ContentValues values);
    
}
