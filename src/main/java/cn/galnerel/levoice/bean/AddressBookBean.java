/*
 * Serializable holder for a list of SortModel entries that extends BaseBean so it can stand where
 * other BaseBean beans are used; its only state is that list, read and replaced through getList
 * and setList.
 */
package cn.galnerel.levoice.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.velnovik.android.sortlistview.SortModel;

import java.util.ArrayList;

public class AddressBookBean extends BaseBean<AddressBookBean>
{

	private static final long serialVersionUID = 6445417105827450724L;
	/**
	 * The reference passed to setList is kept as is, so later changes to that list show through
	 * getList; it is null until set.
	 */
	private ArrayList<SortModel> list;

	/** 获取list */
	public ArrayList<SortModel> getList()
	{
		return list;
	}

	/** 设置list */
	public void setList(ArrayList<SortModel> list)
	{
		this.list = list;
	}


	@Override
	public String toString()
	{
		return "AddressBookBean [list=" + list + "]";
	}


	@Override
	public ContentValues bean2Values()
	{
		return null;
	}


	@Override
	public AddressBookBean cursor2Bean(Cursor cursor)
	{
		return null;
	}


	@Override
	public AddressBookBean values2Bean(ContentValues values)
	{
		return null;
	}

	
}
