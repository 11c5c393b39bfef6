// Stand-in for AndPermission's Action (com.yanzhenjie.permission 2.0.0-rc).
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
