/*
 * Holds one message-box entry (sender profile, content with its type, voice fields and level
 * values) as mutable fields that can be Java-serialized. Each field has a getter and setter pair,
 * and toString concatenates every field for logging.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 消息盒子
 *
 * 
 */
public class NewsBoxBean implements Serializable{
	/**
	 * Changing this value breaks deserialization of instances written with the old one.
	 */
	private static final long serialVersionUID = -4331159035550101059L;
	
	/**
	 * type, content_type and state are free-form Strings; this class assigns no meaning or allowed
	 * set to them.
	 */
	private String type;
	/**
	 * is_receive and isSystemMsg are flags held as text, so callers compare strings rather than
	 * booleans.
	 */
	private String is_receive;
	/**
	 * mail_id, hhpid and name are independent text fields; this class does not link them.
	 */
	private String mail_id;
	private String hhpid;
	private String content_type;
	private String content;
	/**
	 * voiceUrl, voiceId and duration are set independently and each stays null until its setter
	 * runs.
	 */
	private String voiceUrl;
	private String voiceId;
	private String duration;
	private String hhpb;
	private String state;
	/**
	 * createtime is stored as the caller's text with no parsing.
	 */
	private String createtime;
	private String name;
	/**
	 * cur_level is text while level and sLevel are ints, so unset levels read as 0 rather than
	 * null.
	 */
	private String cur_level;
	private int level;
	private int sLevel;
	private String headimg;
	private String backimg;
	private String title;
	/**
	 * avatar_circle is a separate image reference from headimg and backimg; each is set on its
	 * own.
	 */
	private String avatar_circle;
	
	private String isSystemMsg;
	
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    public String getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(String is_receive) {
        this.is_receive = is_receive;
    }
    
    public String getMail_id() {
        return mail_id;
    }

    public void setMail_id(String mail_id) {
        this.mail_id = mail_id;
    }

	public String getHhpid() {
		return hhpid;
	}

	public void setHhpid(String hhpid) {
		this.hhpid = hhpid;
	}
	
    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }
	
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public String getVoiceId() {
		return voiceId;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}
	
    public String getHhpb() {
        return hhpb;
    }

    public void setHhpb(String hhpb) {
        this.hhpb = hhpb;
    }
    
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
    
	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
    public String getCur_level() {
        return cur_level;
    }

    public void setCur_level(String cur_level) {
        this.cur_level = cur_level;
    }

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Accessor names keep the field's lowercase s, giving getsLevel and setsLevel.
	 */
	public int getsLevel() {
		return sLevel;
	}

	public void setsLevel(int sLevel) {
		this.sLevel = sLevel;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getBackimg() {
		return backimg;
	}

	public void setBackimg(String backimg) {
		this.backimg = backimg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	

    public String getAvatar_circle() {
        return avatar_circle;
    }

    public void setAvatar_circle(String avatar_circle) {
        this.avatar_circle = avatar_circle;
    }

    
	public String getIsSystemMsg() {
		return isSystemMsg;
	}

	public void setIsSystemMsg(String isSystemMsg) {
		this.isSystemMsg = isSystemMsg;
	}

	/**
	 * Builds the text from fields directly, so unset String fields appear as null and the int
	 * levels as 0.
	 */
	@Override
	public String toString() {
		return "NewsBoxBean [type=" + type + ", is_receive=" + is_receive
				+ ", mail_id=" + mail_id + ", hhpid=" + hhpid
				+ ", content_type=" + content_type + ", content=" + content
				+ ", voiceUrl=" + voiceUrl + ", voiceId=" + voiceId
				+ ", duration=" + duration + ", hhpb=" + hhpb + ", state="
				+ state + ", createtime=" + createtime + ", name=" + name
				+ ", cur_level=" + cur_level + ", level=" + level + ", sLevel="
				+ sLevel + ", headimg=" + headimg + ", backimg=" + backimg
				+ ", title=" + title + ", avatar_circle=" + avatar_circle
				+ ", isSystemMsg=" + isSystemMsg + "]";
	}
	
		
}
