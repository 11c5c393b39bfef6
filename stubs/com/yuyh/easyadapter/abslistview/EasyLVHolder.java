// Stand-in for EasyAdapter's EasyLVHolder (smuyyh/EasyAdapter, jcenter only): the row holder of
// EasyLVAdapter.
package com.yuyh.easyadapter.abslistview;

import android.view.View;

public class EasyLVHolder {
    private final View itemView;

    public EasyLVHolder(View itemView) {
        this.itemView = itemView;
    }

    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }
}
