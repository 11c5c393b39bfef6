// Stand-in for EasyAdapter's EasyRVAdapter (smuyyh/EasyAdapter, jcenter only): a RecyclerView
// adapter over item layout ids, under the obfuscated member names the app calls.
package com.yuyh.easyadapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {
    /** Row click listener (obfuscated form). */
    public interface a<T> {
        void a(View view, int position, T item);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    protected Context c;
    protected List<T> d;
    private final int[] layoutIds;
    private a<T> itemClickListener;

    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.c = context;
        this.d = list;
        this.layoutIds = layoutIds;
    }

    /** Binds one row. */
    protected abstract void a(EasyRVHolder holder, int position, T item);

    /** Index into the layout ids for the row at position. */
    public int a(int position, T item) {
        return 0;
    }

    public T a(int position) {
        return d.get(position);
    }

    public void a(List<T> list) {
        d.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        a(list);
    }

    public void c() {
        d.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        c();
    }

    public void setOnItemClickListener(a<T> listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener<T> listener) {
        this.itemClickListener = new a<T>() {
            @Override
            public void a(View view, int position, T item) {
                listener.onItemClick(view, position, item);
            }
        };
    }

    @Override
    public int getItemCount() {
        return d.size();
    }

    @Override
    public int getItemViewType(int position) {
        return a(position, d.get(position));
    }

    @Override
    public EasyRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final EasyRVHolder holder = new EasyRVHolder(LayoutInflater.from(c).inflate(layoutIds[viewType], parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.a(v, position, d.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position) {
        a(holder, position, d.get(position));
    }
}
