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
    protected Context a_4;
    protected List<T> b_3;
    private final int[] layoutIds;

    public EasyLVAdapter(Context context, List<T> list, int... layoutIds) {
        this.a_4 = context;
        this.b_3 = list;
        this.layoutIds = layoutIds;
    }

    /** Binds one row. */
    public abstract void convert(EasyLVHolder holder, int position, T item);

    /** Index into the layout ids for the row at position. */
    public int getLayoutIndex(int position, T item) {
        return 0;
    }

    public void addAll(List<T> list) {
        b_3.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        b_3.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return b_3.size();
    }

    @Override
    public T getItem(int position) {
        return b_3.get(position);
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
        return getLayoutIndex(position, b_3.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EasyLVHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(a_4).inflate(layoutIds[getItemViewType(position)], parent, false);
            holder = new EasyLVHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EasyLVHolder) convertView.getTag();
        }
        convert(holder, position, b_3.get(position));
        return convertView;
    }
}
