/*
 * Serializable response container for paged lists: a generic list of T plus paging markers, with
 * extra optional fields used by specific screens. Each accessor only stores or returns the
 * reference, with no validation or copying. Any field never set is null, except isover and count,
 * which read as 0.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 列表的基类，所有列表请求的bean请继承此类，并根据需求使用不同的变量 需要使用的变量请重写get和set方法 */
public class BaseDataListBean<T> implements Serializable
{

	private static final long serialVersionUID = -5541475600266455814L;
	/**
	 * 列表共同
	 */
	private int isover;
	/**
	 * limit, max, min, cur_id and maxid are all strings, so any numeric comparison on them needs
	 * parsing first.
	 */
	private String limit;
	private int count;
	private String max;
	private String min;
	private String cur_id;
	private String maxid;
	private String nextpage;// 是否有下一页
	/**
	 * Items of the generic type T; setList keeps the passed list itself, so changes made to it
	 * afterwards are visible through getList.
	 */
	private ArrayList<T> list;

	/**
	 * 资料库共同
	 */
	// 轮播图
	private ArrayList<MaterialPagerData> headList;
	// 音频
	private ArrayList<AudioToJsonBean> clientfiles;

	/**
	 * 直播间共同
	 */
	// 截取时间
	private String cur_time;
	// 直播间结束时间
	private String end_time;

	/**
	 * 直播间房间详情页共同
	 */
	// 照片
	private ArrayList<ImageInfoBean> picture;
	// 房间新增关注数
	private String add_foucus_count;
	// 同房间的红人 列表
	private ArrayList<MarketDataBean> red_add_room;

	/** 订阅归属栏 */
	private String issubtype;// 业务类型 订阅类型
	private String roomids;// 域下面的房间

	/** 获取add_foucus_count */
	public String getAdd_foucus_count()
	{
		return add_foucus_count;
	}

	/** 设置add_foucus_count */
	public void setAdd_foucus_count(String add_foucus_count)
	{
		this.add_foucus_count = add_foucus_count;
	}

	/** 获取picture */
	public ArrayList<ImageInfoBean> getPicture()
	{
		return picture;
	}

	/** 设置picture */
	public void setPicture(ArrayList<ImageInfoBean> picture)
	{
		this.picture = picture;
	}

	public ArrayList<AudioToJsonBean> getClientfiles()
	{
		return clientfiles;
	}

	public void setClientfiles(ArrayList<AudioToJsonBean> clientfiles)
	{
		this.clientfiles = clientfiles;
	}

	/** 获取cur_id */
	public String getCur_id()
	{
		return cur_id;
	}

	/** 设置cur_id */
	public void setCur_id(String cur_id)
	{
		this.cur_id = cur_id;
	}

	/** 获取cur_time */
	public String getCur_time()
	{
		return cur_time;
	}

	/** 设置cur_time */
	public void setCur_time(String cur_time)
	{
		this.cur_time = cur_time;
	}

	/** 获取end_time */
	public String getEnd_time()
	{
		return end_time;
	}

	/** 设置end_time */
	public void setEnd_time(String end_time)
	{
		this.end_time = end_time;
	}

	/** 获取isover */
	public int getIsover()
	{
		return isover;
	}

	/** 设置isover */
	public void setIsover(int isover)
	{
		this.isover = isover;
	}

	/** 获取limit */
	public String getLimit()
	{
		return limit;
	}

	/** 设置limit */
	public void setLimit(String limit)
	{
		this.limit = limit;
	}

	/** 获取count */
	public int getCount()
	{
		return count;
	}

	/** 设置count */
	public void setCount(int count)
	{
		this.count = count;
	}

	/** 获取max */
	public String getMax()
	{
		return max;
	}

	/** 设置max */
	public void setMax(String max)
	{
		this.max = max;
	}

	/** 获取min */
	public String getMin()
	{
		return min;
	}

	/** 设置min */
	public void setMin(String min)
	{
		this.min = min;
	}

	/** 获取list */
	public ArrayList<T> getList()
	{
		return list;
	}

	/** 设置list */
	public void setList(ArrayList<T> list)
	{
		this.list = list;
	}

	/** 获取headList */
	public ArrayList<MaterialPagerData> getHeadList()
	{
		return headList;
	}

	/** 设置headList */
	public void setHeadList(ArrayList<MaterialPagerData> headList)
	{
		this.headList = headList;
	}

	/** 获取maxid */
	public String getMaxid()
	{
		return maxid;
	}

	/** 设置maxid */
	public void setMaxid(String maxid)
	{
		this.maxid = maxid;
	}

	/** 获取nextpage */
	public String getNextpage()
	{
		return nextpage;
	}

	/** 设置nextpage */
	public void setNextpage(String nextpage)
	{
		this.nextpage = nextpage;
	}

	/** 获取issubtype */
	public String getIssubtype()
	{
		return issubtype;
	}

	/** 设置issubtype */
	public void setIssubtype(String issubtype)
	{
		this.issubtype = issubtype;
	}

	/** 获取roomids */
	public String getRoomids()
	{
		return roomids;
	}

	/** 设置roomids */
	public void setRoomids(String roomids)
	{
		this.roomids = roomids;
	}

	

	/**
	 * Entries are MarketDataBean objects; returns null until setRed_add_room is called.
	 */
	public ArrayList<MarketDataBean> getRed_add_room()
	{
		return red_add_room;
	}

	public void setRed_add_room(ArrayList<MarketDataBean> red_add_room)
	{
		this.red_add_room = red_add_room;
	}

	/**
	 * Prints only the paging fields and list; the library, live-room, room-detail and subscription
	 * fields are left out.
	 */
	@Override
	public String toString()
	{
		return "BaseDataListBean [isover=" + isover + ", limit=" + limit
				+ ", count=" + count + ", max=" + max + ", min=" + min
				+ ", cur_id=" + cur_id + ", maxid=" + maxid + ", nextpage="
				+ nextpage + ", list=" + list + "]";
	}

}
