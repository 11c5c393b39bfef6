// Stand-in for EasyAdapter's EasyLVHolder (smuyyh/EasyAdapter, jcenter only, obfuscated to a.b):
// the row holder of a.a; b(id) is getView.
package com.yuyh.easyadapter.a;

import android.view.View;

public class b {
    private final View itemView;

    public b(View itemView) {
        this.itemView = itemView;
    }

    public <V extends View> V b(int id) {
        return itemView.findViewById(id);
    }
}
