// Stand-in for EasyAdapter's EasyLVAdapter (smuyyh/EasyAdapter, jcenter only, obfuscated to a.a):
// a list-view adapter over item layout ids.
package com.yuyh.easyadapter.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class a<T> extends BaseAdapter {
    protected Context a_4;
    protected List<T> b_3;
    private final int[] layoutIds;

    public a(Context context, List<T> list, int... layoutIds) {
        this.a_4 = context;
        this.b_3 = list;
        this.layoutIds = layoutIds;
    }

    /** Binds one row. */
    public abstract void a(b holder, int position, T item);

    /** Index into the layout ids for the row at position. */
    public int a(int position, T item) {
        return 0;
    }

    public void a(List<T> list) {
        b_3.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        a(list);
    }

    public void c() {
        b_3.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        c();
    }

    public T b(int position) {
        return b_3.get(position);
    }

    @Override
    public int getCount() {
        return b_3.size();
    }

    @Override
    public Object getItem(int position) {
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
        return a(position, b_3.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        b holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(a_4).inflate(layoutIds[getItemViewType(position)], parent, false);
            holder = new b(convertView);
            convertView.setTag(holder);
        } else {
            holder = (b) convertView.getTag();
        }
        a(holder, position, b_3.get(position));
        return convertView;
    }
}
