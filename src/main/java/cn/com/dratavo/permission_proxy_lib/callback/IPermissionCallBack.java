package cn.com.dratavo.permission_proxy_lib.callback;

import java.util.List;

/**
 * The answer to a permission request: what was granted, what was denied.
 */
public interface IPermissionCallBack {
    void onGranted(List<String> permissions);

    void onDenied(List<String> permissions);
}
