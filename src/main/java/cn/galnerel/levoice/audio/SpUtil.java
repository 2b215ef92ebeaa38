/*
 * Keeps app settings, guide flags, login and profile fields, DIY edit state, prize state and
 * several lists in one SharedPreferences file behind a lazily created singleton. init must be
 * called before the first getInstance, because the private constructor reads the static context
 * and file name that init stores and throws when the context is missing. Every getter reads the
 * shared prefs, and every setter writes through one shared editor, ending with commit
 * (synchronous) or apply (asynchronous disk write). Each list is kept as a single string of
 * ';'-delimited entries and is rebuilt on every add or remove.
 */
package cn.galnerel.levoice.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velnovik.android.util.Logger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class SpUtil {
    /**
     * Set only by init; while it is null the constructor throws a NullPointerException, so
     * getInstance fails until init has run.
     */
    private static Context appContext;
    /**
     * Created once by getInstance; later calls return this same object even if init is called
     * again with another file name.
     */
    private static SpUtil instance;
    /**
     * Opened once in the constructor from the file named by prefsName; every getter reads from it.
     */
    private static SharedPreferences prefs;
    /**
     * Edits queue on this one editor until the next commit or apply, so a setter's changes are
     * written together with anything else queued before its flush.
     */
    private static SharedPreferences.Editor editor;
    /**
     * A null or empty name is replaced by "fct_sp" in the constructor.
     */
    private static String prefsName;

    /**
     * Called only from getInstance, after init has stored the context and file name.
     */
    private SpUtil() {
        if (appContext == null) {
            throw new NullPointerException("此类没有进行初始化");
        }
        if (TextUtils.isEmpty(prefsName)) {
            prefsName = "fct_sp"; // Use default name
        }
        // The null check keeps the file from being opened again and the shared editor from being
        // replaced.
        if (prefs == null && appContext != null) {
            // The editor is taken once here and reused by every setter for the life of the
            // singleton.
            prefs = appContext.getSharedPreferences(prefsName, Context.MODE_APPEND);
            editor = prefs.edit();
        }
    }

    /**
     * 获取实例
     */
    public static SpUtil getInstance(Context context) {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (SpUtil.class) {
                if (instance == null) {
                    instance = new SpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SP
     */
    public static void init(Context context, String prefsName1) {
        // Only stores the values; the file is opened later, on the first getInstance, so calling
        // init after that does not change which file is used.
        appContext = context;
        prefsName = prefsName1;
    }

    /**
     * 保存AccessToken的方法
     */
    public void saveOauthToken(Oauth2AccessToken mAccessToken){
        // A null token writes nothing and leaves any earlier uid, token and expiry in place.
        if (mAccessToken == null) {
            return;
        }

            // uid, token and expiry are queued on the same editor and written together by the
            // single commit at the end.
            editor.putString("uid", mAccessToken.getUid());
            Logger.error("SpUtil",mAccessToken.getUid());
            editor.putString("access_token", mAccessToken.getToken());
            editor.putLong("expires_in", mAccessToken.getExpiresTime());
            Logger.error("SpUtil",mAccessToken.getExpiresTime()+"");
            editor.commit();

    }


    /**
     * 是否需要重新拉取02的数据
     */
    public void setResetData02(boolean isResetData02) {
        // The put on the same key overrides the queued removal, so the key ends up holding the new
        // value; most setters below use the same remove-then-put pattern.
        editor.remove("resetData02");
        editor.putBoolean("resetData02", isResetData02);
        // commit writes to disk before returning; the getters see the new value either way,
        // because the in-memory copy is updated at once.
        editor.commit();
    }

    public boolean isResetData02() {
        // Defaults to true, so this reports that the 02 data needs fetching until false has been
        // saved.
        return prefs.getBoolean("resetData02", true);
    }

    /**
     * 设置广告ID
     */
    public void setAdId(String adID) {

        editor.remove("adID");
        editor.putString("adID", adID);
        editor.commit();

    }

    public String getAdId() {
        // Returns "" when no ID has been saved.
        return prefs.getString("adID", "");
    }

    /**
     * 是否显示使用帮助
     */
    public void setHelp(boolean isHelp) {
        editor.remove("help");
        editor.putBoolean("help", isHelp);
        editor.commit();
    }

    public boolean isHelp() {
        return prefs.getBoolean("help", false);
    }

    /**
     * 是否检查更新
     */
    public void setUpdate(boolean isUpdate) {
        editor.remove("update");
        editor.putBoolean("update", isUpdate);
        editor.commit();
    }

    public boolean isUpdate() {
        // Defaults to true, so update checks stay on until false has been saved.
        return prefs.getBoolean("update", true);
    }

    /**
     * 检查更新时是否发现了新版本
     */
    public void setNewVersion(boolean hasNewVersion) {
        // Written without a prior remove; the result is the same, since put replaces the old
        // value.
        editor.putBoolean("newVersion", hasNewVersion);
        editor.commit();
    }

    public boolean hasNewVersion() {
        return prefs.getBoolean("newVersion", false);
    }

    /**
     * 声音素材使用帮助
     */
    public void setMaterialGuide(boolean isHelp) {
        editor.remove("materialGuide");
        editor.putBoolean("materialGuide", isHelp);
        editor.commit();
    }

    public boolean isMaterialGuide() {
        return prefs.getBoolean("materialGuide", false);
    }

    /**
     * DIY使用帮助
     */
    public void setDiyGuide(boolean isHelp) {
        editor.remove("diyGuide");
        editor.putBoolean("diyGuide", isHelp);
        editor.commit();
    }

    public boolean isDiyGuide() {
        return prefs.getBoolean("diyGuide", false);
    }

    /**
     * 加入背景音乐帮助
     */
    public void setBgMusicGuide(boolean isHelp) {
        editor.remove("bgMusicGuide");
        editor.putBoolean("bgMusicGuide", isHelp);
        editor.commit();
    }

    public boolean isBgMusicGuide() {
        return prefs.getBoolean("bgMusicGuide", false);
    }

    /**
     * DIY拖拽操作帮助
     */
    public void setDragGuide(boolean isHelp) {
        editor.remove("dragGuide");
        editor.putBoolean("dragGuide", isHelp);
        editor.commit();
    }

    public boolean isDragGuide() {
        return prefs.getBoolean("dragGuide", false);
    }

    public void setAccountPwd(String pwd) {
        editor.remove("account_pwd");
        editor.putString("account_pwd", pwd);
        editor.commit();
    }

    public String getAccountPwd() {
        return prefs.getString("account_pwd", "");
    }

    public void setAccountType(int type) {
        editor.remove("account_type");
        editor.putInt("account_type", type);
        editor.commit();
    }

    public int getAccountType() {
        // Defaults to 0, so 0 is returned both for a saved 0 and for a type never saved.
        return prefs.getInt("account_type", 0);
    }

    public void setAccount(String account) {
        editor.remove("account");
        editor.putString("account", account);
        editor.commit();
    }

    public String getAccount() {
        return prefs.getString("account", "");
    }

    public void setIsOtherLogin(boolean b) {
        editor.remove("IsOtherLogin");
        editor.putBoolean("IsOtherLogin", b);
        editor.commit();
    }

    public void setOtherToken(String token) {
        editor.remove("OtherToken");
        editor.putString("OtherToken", token);
        editor.commit();
    }

    public String getOtherToken() {
        return prefs.getString("OtherToken", "");
    }

    public void setHasPwd(boolean b) {
        editor.remove("has_pwd");
        editor.putBoolean("has_pwd", b);
        editor.commit();
    }

    /**
     * 设置登录状态
     */
    public void setLogin(boolean hasLogin) {
        editor.putBoolean("login", hasLogin);
        editor.commit();
    }

    public boolean isLogin() {
        // Defaults to false until setLogin(true) has been saved.
        return prefs.getBoolean("login", false);
    }

    public int getMsgSeq() {
        // Starts at 0 when no sequence number has been saved.
        return prefs.getInt("msgSeq", 0);
    }

    public void setMsgSeq(int seq) {
        // Committed synchronously, so the new sequence number is on disk before the method
        // returns.
        editor.putInt("msgSeq", seq);
        editor.commit();
    }

    public void setKicked(boolean b) {
        editor.remove("isKicked");
        editor.putBoolean("isKicked", b);
        editor.commit();
    }

    /**
     * 用户是否可以进入普通房间（类型3不可以）
     */
    public void setPublicRoomAllowed(boolean allowed) {
        editor.putBoolean("publicRoomAllowed", allowed);
        editor.commit();
    }

    /**
     * 登录应答的结果为1时为VIP
     */
    public void setVip(boolean vip) {
        editor.putBoolean("vip", vip);
        editor.commit();
    }

    /**
     * 保存用户`TOKEN`
     */
    public void setUserToken(String userToken) {
        editor.remove("userToken");
        editor.putString("userToken", userToken);
        editor.commit();
    }

    public String getUserToken() {
        return prefs.getString("userToken", "");
    }

    public void clearUserToken() {
        // Afterwards getUserToken returns "", the same as for a token never saved.
        editor.remove("userToken");
        editor.commit();
    }

    public void setIsGetLeaveChat(boolean isGetLeaveChat) {
        editor.remove("is_getleave_chat");
        editor.putBoolean("is_getleave_chat", isGetLeaveChat);
        editor.commit();
    }

    public void setUserId(String userId) {
        editor.remove("userID");
        editor.putString("userID", userId);
        editor.commit();
    }

    public String getUserId() {
        return prefs.getString("userID", "");
    }

    public void setUserImgUrl(String imgUrl) {
        editor.remove("userImgurl");
        editor.putString("userImgurl", imgUrl);
        editor.commit();
    }

    public String getUserImgUrl() {
        return prefs.getString("userImgurl", "");
    }

    public void setUserPhone(String phone) {
        editor.remove("userPhone");
        editor.putString("userPhone", phone);
        editor.commit();
    }

    public String getUserPhone() {
        return prefs.getString("userPhone", "");
    }

    public void setIsPushRoomChat(boolean isPush) {
        editor.remove("is_push_roomchat");
        editor.putBoolean("is_push_roomchat", isPush);
        editor.commit();
    }

    public boolean isPushRoomChat() {
        return prefs.getBoolean("is_push_roomchat", true);
    }

    public void setUserName(String userName) {
        editor.remove("userName");
        editor.putString("userName", userName);
        editor.commit();
    }

    public String getUserName() {
        return prefs.getString("userName", "");
    }

    /**
     * 设置背景封面地址
     */
    public void setUserBgUrl(String url) {
        editor.remove("userBgUrl");
        editor.putString("userBgUrl", url);
        editor.commit();
    }

    public String getUserBgUrl() {
        return prefs.getString("userBgUrl", "");
    }

    /**
     * 保存红花破壁值
     */
    public void setUserHhpb(String pbValue) {
        editor.remove("userHhpb");
        editor.putString("userHhpb", pbValue);
        // apply updates the in-memory values at once and writes the file in the background without
        // reporting failure, unlike the commit used by most setters above.
        editor.apply();
    }

    public String getUserHhpb() {
        return prefs.getString("userHhpb", "");
    }

    /**
     * 保存用户性别
     */
    public void setUserSex(String sex) {
        editor.remove("userSex");
        editor.putString("userSex", sex);
        editor.commit();
    }

    public String getUserSex() {
        return prefs.getString("userSex", "");
    }

    /**
     * 保存用户生日
     */
    public void setUserBirthday(String birthday) {
        editor.remove("userBirthday");
        editor.putString("userBirthday", birthday);
        editor.commit();
    }

    public String getUserBirthday() {
        return prefs.getString("userBirthday", "");
    }

    /**
     * 保存用户邮箱
     */
    public void setUserEmail(String email) {
        // The key is spelled "userEmial" here, in getUserEmail and in clearUserData; renaming it
        // in only one of these places would stop the others from finding existing data.
        editor.remove("userEmial");
        editor.putString("userEmial", email);
        editor.commit();
    }

    public String getUserEmail() {
        return prefs.getString("userEmial", "");
    }

    /**
     * 保存用户地址
     */
    public void setUserAddress(String address) {
        editor.remove("userAddress");
        editor.putString("userAddress", address);
        editor.commit();
    }

    public String getUserAddress() {
        return prefs.getString("userAddress", "");
    }

    /**
     * 保存用户标签
     */
    public void setUserTag(String tag) {
        editor.remove("userTag");
        editor.putString("userTag", tag);
        editor.commit();
    }

    public String getUserTag() {
        return prefs.getString("userTag", "");
    }

    /**
     * 保存当前用户关注数
     */
    public void setUserAttention(String attention) {
        editor.remove("userAttention");
        editor.putString("userAttention", attention);
        editor.commit();
    }

    public String getUserAttention() {
        return prefs.getString("userAttention", "");
    }

    /**
     * 保存当前用户粉丝数
     */
    public void setUserFans(String fans) {
        editor.remove("userFans");
        editor.putString("userFans", fans);
        editor.commit();
    }

    public String getUserFans() {
        return prefs.getString("userFans", "");
    }

    /**
     * 清除用户资料（退出登录时）
     */
    public void clearUserData() {
        // These are the thirteen profile keys, removed in one commit; the user token, account,
        // password, login flag and the lists are left as they are.
        String[] keys = {"userID", "userImgurl", "userPhone", "userName", "userBgUrl", "userHhpb", "userSex",
                "userBirthday", "userEmial", "userAddress", "userTag", "userAttention", "userFans"};
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * 保存聊天警声消息
     */
    public void setChatWarn(boolean chatWarn) {
        editor.remove("chatWarn");
        editor.putBoolean("chatWarn", chatWarn);
        editor.commit();
    }

    public boolean isChatWarn() {
        // Defaults to true, so chat alerts stay on until false has been saved.
        return prefs.getBoolean("chatWarn", true);
    }

    public long getLastChatTime() {
        // Returns 0 when no chat time has been saved.
        return prefs.getLong("last_chattime", 0);
    }

    public void setLastChatTime(long lastchattime) {
        editor.remove("last_chattime");
        editor.putLong("last_chattime", lastchattime);
        editor.commit();
    }

    public void setContactInfo(boolean isContactInfo) {
        editor.remove("contactInfo");
        editor.putBoolean("contactInfo", isContactInfo);
        editor.commit();
    }

    public boolean isContactInfo() {
        return prefs.getBoolean("contactInfo", false);
    }

    public void setSuggestHhpb(String hhpb) {
        editor.remove("suggest_hhpb");
        editor.putString("suggest_hhpb", hhpb);
        editor.apply();
    }

    public String getSuggestHhpb() {
        return prefs.getString("suggest_hhpb", "");
    }

    /**
     * 保存录音coverID
     */
    public void setVoiceBg(String voiceBg) {
        editor.remove("voiceBg");
        editor.putString("voiceBg", voiceBg);
        editor.apply();
    }

    public String getVoiceBg() {
        return prefs.getString("voiceBg", "");
    }

    /**
     * 声音素材更新时间
     */
    public void setMaterialUpdateTime(String time) {
        editor.remove("materialUpdateTime");
        editor.putString("materialUpdateTime", time);
        editor.apply();
    }

    public String getMaterialUpdateTime() {
        return prefs.getString("materialUpdateTime", "");
    }

    /**
     * DIY背景图片的本地路径
     */
    public void setBgImagePath(String path) {
        editor.remove("bgImagePath");
        editor.putString("bgImagePath", path);
        editor.apply();
    }

    public String getBgImagePath() {
        return prefs.getString("bgImagePath", "");
    }

    /**
     * DIY第一支缺省语音的地址
     */
    public String getDefaultAac() {
        return prefs.getString("defaultAac", "");
    }

    /**
     * DIY上次选中的条目、图标和起始位置（留声音清空时一并清空）
     */
    public void setLastViewId(String id) {
        editor.putString("lastViewId", id);
        editor.apply();
    }

    public void setLastIvId(String id) {
        editor.putString("lastIvId", id);
        editor.apply();
    }

    public void setStartIndex(String index) {
        editor.putString("startIndex", index);
        editor.apply();
    }

    public void setLastIconName(String name) {
        editor.putString("lastIconName", name);
        editor.apply();
    }

    public void setLastIconUrl(String url) {
        editor.putString("lastIconUrl", url);
        editor.apply();
    }

    /**
     * 声音素材选择了哪个素材
     */
    public void setWhichMaterial(String which) {
        editor.remove("whichMaterial");
        editor.putString("whichMaterial", which);
        editor.apply();
    }

    public String getWhichMaterial() {
        return prefs.getString("whichMaterial", "");
    }

    /**
     * 保存正在发送的专辑
     */
    public void addSendPandect(String pandect) {

        // Prefixing ';' gives the first entry a leading delimiter too, so the search for ";x;"
        // matches only whole entries: with "a;bc;" stored, adding "b" finds no ";b;" in ";a;bc;"
        // and stores "a;bc;b;", while adding "a" again changes nothing.
        if (!(";" + getSendPandect()).contains(";" + pandect + ";")) {
            String sendPandect = getSendPandect();
            editor.remove("sendPandect");
            editor.putString("sendPandect", sendPandect + pandect + ";");
            editor.apply();
        }
    }

    public String getSendPandect() {
        return prefs.getString("sendPandect", "");
    }

    public String removeSendPandect(String pandect) {
        String sendPandect = ";" + getSendPandect();
        // Example: with "a;b;c;" stored, removing "b" turns ";a;b;c;" into ";a;c;", and
        // substring(1) drops the added ';', leaving "a;c;", which is also returned. An entry that
        // is not present leaves the string unchanged, and an empty list stays "".
        sendPandect = sendPandect.replace(";" + pandect + ";", ";").substring(1);
        editor.remove("sendPandect");
        editor.putString("sendPandect", sendPandect);
        editor.apply();
        return sendPandect;
    }

    /**
     * 保存房间内的私信
     */
    public void addRoomPrivateChat(String chat) {

        // No ';' is appended here, so entries stay separated only when chat carries its own
        // trailing ';', as the trimming call below does; the duplicate check looks for ";" + chat
        // anywhere in the prefixed string.
        if (!(";" + getRoomPrivateChat()).contains(";" + chat)) {
            String sendPandect = getRoomPrivateChat();
            editor.remove("roomPrivateChat");
            editor.putString("roomPrivateChat", sendPandect + chat);
            editor.apply();
            // split drops the trailing empty piece, so "c1;...;c11;" gives 11 entries; when there
            // are more than 10, the first (oldest) entry is removed with its ';' restored, which
            // brings the list back to 10.
            String[] roomPrivateChats = getRoomPrivateChat().split(";");
            if (roomPrivateChats.length > 10) {
                removeRoomPrivateChat(roomPrivateChats[0] + ";");
            }
        }
    }

    public void removeRoomPrivateChat(String chat) {
        String sendPandect = ";" + getRoomPrivateChat();
        // Example: with "a;b;" stored, removing "a;" turns ";a;b;" into ";b;", and substring(1)
        // leaves "b;".
        sendPandect = sendPandect.replace(";" + chat, ";").substring(1);
        editor.remove("roomPrivateChat");
        editor.putString("roomPrivateChat", sendPandect);
        editor.apply();
    }

    public String getRoomPrivateChat() {
        return prefs.getString("roomPrivateChat", "");
    }

    public void clearSendPandect() {
        editor.remove("sendPandect");
        // Stores "" instead of leaving the key absent; getSendPandect returns "" in both cases.
        editor.putString("sendPandect", "");
        editor.apply();
    }

    /**
     * 保存我喜欢的热门专辑
     */
    public void addHotPandect(String pandect) {

        // Same whole-entry duplicate check as addSendPandect, applied to the hot list.
        if (!(";" + getHotPandect()).contains(";" + pandect + ";")) {
            String hotPandect = getHotPandect();
            editor.remove("hotPandect");
            editor.putString("hotPandect", hotPandect + pandect + ";");
            editor.apply();
        }
    }

    public String getHotPandect() {
        return prefs.getString("hotPandect", "");
    }

    /**
     * 保存最近一次被关闭的房间
     */
    public void setRoomId(String roomId) {
        editor.putString("roomId", roomId);
        editor.apply();
    }

    public String removeHotPandect(String pandect) {
        String hotPandect = ";" + getHotPandect();
        // Same rebuild as removeSendPandect: with "x;y;" stored, removing "x" leaves "y;", which
        // is returned.
        hotPandect = hotPandect.replace(";" + pandect + ";", ";").substring(1);
        editor.remove("hotPandect");
        editor.putString("hotPandect", hotPandect);
        editor.apply();
        return hotPandect;
    }

    public void clearHotPandect() {
        editor.remove("hotPandect");
        editor.putString("hotPandect", "");
        editor.apply();
    }

    /**
     * 保存私信
     */
    public void addPrivateChat(String chatId) {
        // Same whole-entry check, so a chat ID that is already present is not added twice.
        if (!(";" + getPrivateChat()).contains(";" + chatId + ";")) {
            String privateChat = getPrivateChat();
            editor.remove("privateChat");
            editor.putString("privateChat", privateChat + chatId + ";");
            editor.apply();
        }
    }

    public String getPrivateChat() {
        return prefs.getString("privateChat", "");
    }

    public void removePrivateChat(String chatId) {
        String privateChat = ";" + getPrivateChat();
        // Same removal as the other lists: ';' is prefixed, the entry with both of its delimiters
        // collapses to one ';', and the prefix is dropped again.
        privateChat = privateChat.replace(";" + chatId + ";", ";").substring(1);
        editor.remove("privateChat");
        editor.putString("privateChat", privateChat);
        editor.apply();
    }

    public void clearPrivateChat() {
        editor.remove("privateChat");
        editor.putString("privateChat", "");
        editor.apply();
    }

    /**
     * 有新邮件
     */
    public void setHaveNewEmail(boolean privateChat) {
        editor.remove("haveNewEmail");
        editor.putBoolean("haveNewEmail", privateChat);
        editor.apply();
    }

    public boolean isHaveNewEmail() {
        return prefs.getBoolean("haveNewEmail", false);
    }

    /**
     * 是否为编辑状态
     */
    public void setDiyIsEdit(String diyIsEdit) {
        editor.remove("diy_is_edit");
        editor.putString("diy_is_edit", diyIsEdit);
        editor.apply();
    }

    public String getDiyIsEdit() {
        return prefs.getString("diy_is_edit", "");
    }

    /**
     * 编辑标志
     */
    public void setDiyEditId(String id) {
        editor.remove("diy_edit_Id");
        editor.putString("diy_edit_Id", id);
        editor.apply();
    }

    public String getDiyEditId() {
        return prefs.getString("diy_edit_Id", "");
    }

    public void setDiyEditTitle(String title) {
        editor.remove("diy_edit_Title");
        editor.putString("diy_edit_Title", title);
        editor.apply();
    }

    public String getDiyEditTitle() {
        return prefs.getString("diy_edit_Title", "");
    }

    public void setDiyEditType(String type) {
        editor.remove("diy_edit_Type");
        editor.putString("diy_edit_Type", type);
        editor.apply();
    }

    public String getDiyEditType() {
        return prefs.getString("diy_edit_Type", "");
    }

    public void setDiyEditGold(String goldCount) {
        editor.remove("diy_edit_Gold");
        editor.putString("diy_edit_Gold", goldCount);
        editor.apply();
    }

    public String getDiyEditGold() {
        // The default is the string "0" rather than "", as it is for diy_edit_State below.
        return prefs.getString("diy_edit_Gold", "0");
    }

    public void setDiyEditState(String state) {
        editor.remove("diy_edit_State");
        editor.putString("diy_edit_State", state);
        editor.apply();
    }

    public String getDiyEditState() {
        return prefs.getString("diy_edit_State", "0");
    }

    /**
     * 静音模式
     */
    public void setSlientMode(boolean isSlient) {
        editor.remove("slientMode");
        editor.putBoolean("slientMode", isSlient);
        editor.apply();
    }

    public boolean isSlientMode() {
        // Defaults to false, so silent mode is off until true has been saved.
        return prefs.getBoolean("slientMode", false);
    }

    /**
     * 清除旧数据时间
     */
    public void setClearSqlDate(long clearsqldate) {
        editor.remove("clearsqldate");
        editor.putLong("clearsqldate", clearsqldate);
        // Written with apply, so the value reaches the file in the background.
        editor.apply();
    }

    /**
     * 用户类型（登录应答返回）
     */
    public void setUserType(int type) {
        editor.remove("userType");
        editor.putInt("userType", type);
        editor.apply();
    }

    public String getUserType() {
        // Stored as an int but returned as text: a saved 3 gives "3", and nothing saved gives "0".
        return String.valueOf(prefs.getInt("userType", 0));
    }

    /**
     * 抽奖：翻开的卡牌、序号、结果与是否已显示
     */
    public void setPrizeFirstCard(String card) {
        editor.putString("prizeFirstCard", card);
        editor.apply();
    }

    public void setPrizeSecondCard(String card) {
        editor.putString("prizeSecondCard", card);
        editor.apply();
    }

    public void setPrizeFirstIndex(int index) {
        editor.putInt("prizeFirstIndex", index);
        editor.apply();
    }

    public void setPrizeSecondIndex(int index) {
        editor.putInt("prizeSecondIndex", index);
        editor.apply();
    }

    public void setPrizeResult(String result) {
        editor.putString("prizeResult", result);
        editor.apply();
    }

    public void setPrizeShown(boolean shown) {
        editor.putBoolean("prizeShown", shown);
        editor.apply();
    }

    /**
     * 翻牌奖品：编号、图片、等级、名称与是否中奖
     */
    public String getPrizeId() {
        return prefs.getString("prizeId", "");
    }

    public String getPrizeImage() {
        return prefs.getString("prizeImage", "");
    }

    public void setPrizeLevel(int level) {
        editor.putInt("prizeLevel", level);
        editor.apply();
    }

    public int getPrizeLevel() {
        // Returns 0 when no level has been saved.
        return prefs.getInt("prizeLevel", 0);
    }

    public void setPrizeName(String name) {
        editor.putString("prizeName", name);
        editor.apply();
    }

    public String getPrizeName() {
        return prefs.getString("prizeName", "");
    }

    public void setWin(boolean win) {
        editor.putBoolean("prizeWin", win);
        editor.apply();
    }

    public boolean isWin() {
        // Defaults to false until setWin(true) has been saved.
        return prefs.getBoolean("prizeWin", false);
    }
}
