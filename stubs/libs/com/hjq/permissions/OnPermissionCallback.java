// Stand-in for XXPermissions (com.github.getActivity, not served here): see XXPermissions.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
