package cn.com.dratavo.a_common.socket.pack;

import cn.com.dratavo.a_common.app.util.CacheUtil;
import cn.com.dratavo.a_common.data.model.bean.UserInfo;

import com.dratavo.socketmodule.pack.BaseSendPack;

public class LoginSendPack extends BaseSendPack {


    /**
     * Same as LogoutSendPack except for the 2 passed to the base. School key and user ID are set
     * only when a user is cached.
     */
    public LoginSendPack(String mac) {
        super(2, mac);
        UserInfo user =  CacheUtil.INSTANCE.getUser();
        if (user != null) {
            setSchoolKey(user.getSchoolKey());
            setUserId(user.getUserId());

        }


    }


}
