package cn.com.dratavo.a_common.socket.pack;

import cn.com.dratavo.a_common.app.util.CacheUtil;
import cn.com.dratavo.a_common.data.model.bean.UserInfo;

import com.dratavo.socketmodule.pack.BaseSendPack;
import com.dratavo.socketmodule.netty.SocketEventType;

public class LoginSendPack extends BaseSendPack {


    /**
     * Same as LogoutSendPack except for the event type passed to the base. School key and user ID are set
     * only when a user is cached.
     */
    public LoginSendPack(String mac) {
        super(SocketEventType.EVENT_TYPE_LOGIN, mac);
        UserInfo user =  CacheUtil.INSTANCE.getUser();
        if (user != null) {
            setSchoolKey(user.getSchoolKey());
            setUserId(user.getUserId());

        }


    }


}
