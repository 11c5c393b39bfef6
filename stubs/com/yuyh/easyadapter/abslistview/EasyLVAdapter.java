// Stand-in for EasyAdapter's EasyLVAdapter (smuyyh/EasyAdapter, jcenter only): a list-view adapter
// over item layout ids.
package com.yuyh.easyadapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class EasyLVAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    private final int[] layoutIds;

    public EasyLVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list;
        this.layoutIds = layoutIds;
    }

    /** Binds one row. */
    public abstract void convert(EasyLVHolder holder, int position, T item);

    /** Index into the layout ids for the row at position. */
    public int getLayoutIndex(int position, T item) {
        return 0;
    }

    public void addAll(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, layoutIds.length);
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIndex(position, mList.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EasyLVHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutIds[getItemViewType(position)], parent, false);
            holder = new EasyLVHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EasyLVHolder) convertView.getTag();
        }
        convert(holder, position, mList.get(position));
        return convertView;
    }
}
