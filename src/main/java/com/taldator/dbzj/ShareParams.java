/*
 * Holds share content and process-wide state for Platform. Instance fields describe one share
 * (type, title, text, URL, bitmap, target scene) through paired setters and getters. Static fields
 * hold the app ids and the Lua callback handles that Platform writes before starting asynchronous
 * work and that callbacks read later. token_id, batteryPer and channel_uuid_info are static but
 * reached through instance accessors, so every instance reads and writes the same values.
 */
package com.taldator.dbzj;

import android.content.Context;
import android.graphics.Bitmap;

public class ShareParams {

    public ShareParams() {
    }

    public ShareParams(Context context) {
        this.context = context;
    }

    // 设置分享类型
    public void setShareType(int type) {
        this.share_type = type;
    }

    public int getShareType() {
        return this.share_type;
    }

    // 设置标题
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    //获取所存放的图片信息
    public void setImageData(Bitmap icon) {this.icon_data = icon;}

    public Bitmap getImageData() {return this.icon_data;}

    // 设置显示的内容
    public void setText(String text) {
        this.shareText = text;
    }


    public String getText() {
        return this.shareText;
    }

    // 设置跳转的链接
    public void setUrl(String url) {
        this.shareUrl = url;
    }

    public String getUrl() {
        return this.shareUrl;
    }

    // 设置分享平台
    public void setPlatform(int type) {
        this.mTargetScene = type;
    }

    public int getPlatform() {
        return mTargetScene;
    }

    // set token_id
    public void setToken_id(String token) {
        // Writes a static field, so the token set through any instance is visible through every
        // instance.
        token_id = token;

    }

    public String getToken_id() {
        return token_id;
    }

    public void setBatteryPercent(String percent) {
        // Static as well; the stored text is returned unchanged by getBatteryPercent.
        batteryPer = percent;
    }

    public String getBatteryPercent() {
        return batteryPer;
    }

    public void setImageArray(){}

    public void setChannelUUIDInfo(String info) {
        channel_uuid_info = info;
    }

    public String getChannelUUIDInfo() {
        return channel_uuid_info;
    }

    public Context context;



    public String image;

    public Bitmap icon_data;

    public String shareUrl;

    public String title;

    public String shareText;
    public int share_type;

    public int mTargetScene;
    /**
     * Integer fields named callback hold Lua function handles that are later passed to
     * Cocos2dxLuaJavaBridge.callLuaFunctionWithString.
     */
    public int callback;
    public static int callback_openid;
    public static int callback_event;
    public static int callback_code;
    public static int callback_accesstoken;
    public static int channel_login_callback;
    public static int channel_out_callback;
    public static int share_friend_callback;
    public static int aplipay_share_friend_callback;
    public static int channel_pay_callback;

    public static int app_pay_callback;
    public static int XG_register_callback;
    public static int XG_register_callback_code;
    /**
     * The app ids default to "" until Platform.init_share assigns them.
     */
    public static String QQ_ID = "";
    public static String APP_ID = "";
    public static String Alipay_APP_ID = "";

    public static String WX_AppSecret = "";
    public static String code;
    /**
     * Starts as "" rather than null, so reading the token before registration yields an empty
     * string.
     */
    public static String token_id = "";
    public static String batteryPer = "";
    public static String urlParameter = "";
    public static String pushParameter = "";
    public static String channel_uuid_info = "";

}
