// Stand-in for EasyAdapter's EasyRVHolder (smuyyh/EasyAdapter, jcenter only): the row holder of
// EasyRVAdapter.
package com.yuyh.easyadapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EasyRVHolder extends RecyclerView.ViewHolder {
    public EasyRVHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }
}
