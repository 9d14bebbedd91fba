/*
 * Holds the logged-in passenger's session as a lazily created, process-wide singleton. The
 * constructor reads the stored mobile and token from the application's shared preferences and
 * marks that an automatic login should be tried when both are non-empty. When a passenger record
 * arrives, savePasengerHelper copies it into a PassengerHelper and into the home and company
 * fields, and profile changes are forwarded to one optional listener. savePasengerMessage persists
 * the credentials, while logout and clearLoginState reset the in-memory session. doExit drops the
 * singleton, so the next getInstance call rebuilds it from preferences.
 */
package com.dalrolix.furong.commen.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.helper.PassengerHelper;
import com.dalrolix.furong.commen.model.PoiInfoVo;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.tcp.protocol.nano.Pojo;

/**
 * Description: 用户缓存
 */
public class AccountCache {
    private static final String MOBILE = "mobile";
    private static final String ASYN_LOGIN = "asyn_login";//是否已同步登录
    private static final String ASYN_LOGOUT = "asyn_logout";//是否已同步登出
    private static final String ASYN_FACE = "asyn_face";//是否已同步头像
    /**
     * Shared instance; it is null until the first getInstance call and again after doExit.
     */
    public static AccountCache instance;
    private static final String ACCOUNTID = "accountId";
    private static final String NICK = "nick";
    private final static String TOKEN = "token";
    private final static String PROFILEURL = "profileUrl";
    /**
     * True only after savePasengerHelper has stored a passenger; clearLoginState sets it back to
     * false.
     */
    private boolean isLogin;
    private String mobile;
    private String token;
    private SharedPreferences defaultSharedPreferences;
    private int versionCode;
    private PoiInfoVo home;
    private PoiInfoVo company;
    private boolean isInternetChange;
    /**
     * Set only in the constructor, from the credentials present at creation, and cleared by
     * clearLoginState.
     */
    private boolean shouldLogin = false;
    /**
     * clearLoginState replaces this with a fresh empty instance, so a reference obtained earlier
     * from getPassengerHelper keeps the old passenger's data.
     */
    private PassengerHelper passengerHelper = new PassengerHelper();
    /**
     * Holds at most one listener: each set call replaces the previous one.
     */
    private PassengerUrlListener passengerUrlListener;

    public void setPassengerUrlListener(PassengerUrlListener passengerUrlListener) {
        this.passengerUrlListener = passengerUrlListener;
    }

    /**
     * Notified by setPassengerPhotoUrl and setNickName, which includes the photo URL pushed during
     * savePasengerHelper.
     */
    public interface PassengerUrlListener {
        void changePhotoUrl(String url);

        void changeNickName(String nickName);
    }

    public void removePassengerUrlListener() {
        passengerUrlListener = null;
    }

    public boolean isInternetChange() {
        return isInternetChange;
    }

    public void setInternetChange(boolean internetChange) {
        isInternetChange = internetChange;
    }

    /**
     * The next getInstance rereads mobile and token from preferences, but in-memory values such as
     * home, company and versionCode are lost.
     */
    public static void doExit() {
        instance = null;
    }


    public static AccountCache getInstance() {
        if (instance == null) {
            instance = new AccountCache();
        }
        return instance;
    }

    private AccountCache() {
        defaultSharedPreferences = ApplicationControl.getInstance().getPreferences();
        mobile = defaultSharedPreferences.getString(MOBILE, "");
        token = defaultSharedPreferences.getString(TOKEN, "");
        // Both values must be non-empty. For example, after logout the token key is removed, so
        // getString returns "" and shouldLogin stays false even if a mobile is still stored.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(token)) {
            shouldLogin = true;
        }
    }

    /**
     * Marks the session as logged in and copies the server record field by field. Home and company
     * are overwritten only when present, so a record without them keeps the earlier values.
     */
    public void savePasengerHelper(Pojo.Passenger mPassenger) {
        isLogin = true;
        passengerHelper.setId(mPassenger.id);
        passengerHelper.setNikeName(mPassenger.nikeName);
        LogUtils.d("profileUrl:" + mPassenger.profileUrl);
        // Goes through setPassengerPhotoUrl so a registered listener also sees the new URL.
        setPassengerPhotoUrl(mPassenger.profileUrl);

        passengerHelper.setCredit(mPassenger.credit);
        passengerHelper.setTelephone(mPassenger.telephone);
        if (mPassenger.home != null) {
            // The cache field and passengerHelper get separate PoiInfoVo objects, so a later
            // setHome replaces only this field.
            home = new PoiInfoVo(mPassenger.home);
            passengerHelper.setHome(new PoiInfoVo(mPassenger.home));
        }
        if (mPassenger.company != null) {
            company = new PoiInfoVo(mPassenger.company);
            passengerHelper.setCompany(new PoiInfoVo(mPassenger.company));
        }


    }

    public PassengerHelper getPassengerHelper() {
        return passengerHelper;
    }

    public void setPassengerPhotoUrl(String url) {
        passengerHelper.setProfileUrl(url);
        if (passengerUrlListener != null) {
            passengerUrlListener.changePhotoUrl(url);
        }
    }

    public void setNickName(String nickName) {
        passengerHelper.setNikeName(nickName);
        if (passengerUrlListener != null) {
            passengerUrlListener.changeNickName(nickName);
        }
    }


    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }


    /**
     * If the package lookup fails, the previous value is kept, which is 0 before any successful
     * call.
     */
    public void initVersionCode(Context mContext) {
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public int getVersionCode() {
        return versionCode;
    }


    public String getUserId() {
        return passengerHelper.getId();
    }

    public PoiInfoVo getHome() {
        return home;
    }

    public PoiInfoVo getCompany() {
        return company;
    }

    public void setHome(PoiInfoVo home) {
        this.home = home;
    }

    public void setCompany(PoiInfoVo company) {
        this.company = company;
    }

    /**
     * Updates memory and preferences together, with apply writing in the background. shouldLogin
     * and isLogin are left unchanged.
     */
    public void savePasengerMessage(String tempMobile, String tempToken) {
        mobile = tempMobile;
        token = tempToken;
        defaultSharedPreferences.edit().putString(MOBILE, mobile)
                .putString(TOKEN, token).apply();
    }

    public void logout() {
        clearLoginState();
        // The stored mobile key is kept, so it is still available to the next instance.
        defaultSharedPreferences.edit().remove(TOKEN).remove(ACCOUNTID).remove(NICK).apply();

    }

    /**
     * Resets only in-memory session state. mobile, home, company and versionCode keep their
     * values.
     */
    public void clearLoginState() {
        shouldLogin = false;
        isLogin = false;
        token = "";
        passengerHelper = new PassengerHelper();
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean shouldLogin() {
        return shouldLogin;
    }

    public interface OnLoginListener {
        void onLogout();
    }

}
