/*
 * Turns each row into a view binding by reflection: the subclass names the binding class per view
 * type, and this class calls its static inflate and keeps it in a ViewHolder. On every bind it
 * attaches click and long-click handlers that consult the current listeners, then passes the
 * binding, item and position to onBindView. The data list is shared with callers and changed
 * through refreshData, addData and addDataAll, which send the matching RecyclerView notifications.
 */
package com.dradadex.xk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出条目的视图绑定类，基类反射加载后交给 onBindView；条目的点击和长按交给监听
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first view holder
     * exists; subclasses should use it only from onBindView.
     */
    public Context context;
    /**
     * Held as given, not copied: refreshData swaps the reference, and the add methods change the
     * caller's list in place.
     */
    protected ArrayList<T> data;
    private BaseItemListener<T> onItemClickListener;
    private BaseItemActionListener<T> onLongItemClickListener;

    public BaseAdapter() {
        // Starts empty so addData and addDataAll work without a prior refreshData.
        this(new ArrayList<>());
    }

    public BaseAdapter(ArrayList<T> data) {
        this.data = data;
    }

    public abstract int getItemViewType(int position, T item);

    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(ViewBinding binding, T item, int position, int viewType, ArrayList<T> list);

    public void setOnItemClickListener(BaseItemListener<T> listener) {
        onItemClickListener = listener;
    }

    public void setOnLongItemClickListener(BaseItemActionListener<T> listener) {
        onLongItemClickListener = listener;
    }

    public ArrayList<T> getData() {
        return data;
    }

    // 换成新的数据列表并整体刷新
    public void refreshData(ArrayList<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    // 在末尾追加一条
    public void addData(T item) {
        data.add(item);
        // After the add, the new item sits at size - 1; for example, 4 items become 5 and position
        // 4 is announced.
        notifyItemInserted(data.size() - 1);
    }

    // 在末尾追加一页数据
    public void addDataAll(List<T> more) {
        // The size is read before addAll: with 10 rows and 5 more, start is 10 and rows 10 to 14
        // are announced.
        int start = data.size();
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Bridges RecyclerView's one-argument call to the subclass version, which also gets the
        // item at that position.
        return getItemViewType(position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        try {
            // Needs the generated static inflate(LayoutInflater, ViewGroup, boolean). Passing
            // false for attach lets RecyclerView add the view itself.
            ViewBinding binding = (ViewBinding) onCreateView(parent, viewType)
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(context), parent, false);
            return new ViewHolder(binding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = data.get(position);
        // The handlers are replaced on every bind and read the listener fields at click time, so a
        // listener set after binding still gets clicks.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position, item);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false with no long-click listener leaves the press unhandled; returning
            // true consumes it so no ordinary click follows.
            if (onLongItemClickListener == null) {
                return false;
            }
            onLongItemClickListener.onItemClick(v, position, item);
            return true;
        });
        // getItemViewType on the holder is the type the holder was created for, which matches the
        // binding class made for it.
        onBindView(holder.binding, item, position, holder.getItemViewType(), data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so onBindView can cast it back to the concrete class that onCreateView chose for
         * this view type.
         */
        public final ViewBinding binding;

        public ViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
