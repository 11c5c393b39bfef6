// Stand-in for EasyAdapter's EasyRVAdapter (smuyyh/EasyAdapter, jcenter only): a RecyclerView
// adapter over item layout ids.
package com.yuyh.easyadapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    protected Context mContext;
    protected List<T> mList;
    private final int[] layoutIds;
    private OnItemClickListener<T> itemClickListener;

    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list;
        this.layoutIds = layoutIds;
    }

    /** Binds one row. */
    protected abstract void onBindData(EasyRVHolder holder, int position, T item);

    /** Index into the layout ids for the row at position. */
    public int getLayoutIndex(int position, T item) {
        return 0;
    }

    public T getItemAt(int position) {
        return mList.get(position);
    }

    public void addAll(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIndex(position, mList.get(position));
    }

    @Override
    public EasyRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final EasyRVHolder holder = new EasyRVHolder(LayoutInflater.from(mContext).inflate(layoutIds[viewType], parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, position, mList.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position) {
        onBindData(holder, position, mList.get(position));
    }
}
