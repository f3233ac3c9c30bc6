/*
 * A list adapter that keeps its own copy of the items, inflates one layout per view type and
 * reuses rows through a holder stored in each row's tag. getView asks the subclass for the layout
 * of the row's type, reuses or inflates the row, then hands the holder and item to convert. Every
 * mutator changes the backing list and then calls checkListSize, which by default refreshes the
 * list.
 */
package com.talnolin.mis.mmsdk.common.intf;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：子类给出每种类型的布局并在convert中填充数据。
 * 数据可为null（视为空列表）；每次数据变化后调用checkListSize()，默认刷新列表。
 */
public abstract class GeneralAdapterV2<T> extends BaseAdapter {

    private Context context;
    /**
     * Backing list owned by the adapter; the constructor and setData copy items into it rather
     * than keeping the caller's list.
     */
    private ArrayList<T> data = new ArrayList<T>();

    public GeneralAdapterV2(Context context, List<T> data) {
        this.context = context;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /**
     * @return 该类型条目的布局id
     */
    public abstract int getItemLayoutId(int itemViewType);

    /**
     * 填充条目
     */
    public abstract void convert(ViewHolder holder, T item, int position, int itemViewType);

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 子类可不覆盖此方法而返回两种类型
     */
    @Override
    public int getViewTypeCount() {
        // Two view types are declared, while the inherited getItemViewType returns 0 unless
        // overridden, so a subclass with one layout needs no change here.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        int layoutId = getItemLayoutId(type);
        // A recycled row carries its holder as its tag; if that holder's layout id differs from
        // the one this type needs, a fresh row is inflated instead of reusing it.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        // 复用的view布局不同时重新加载
        if (holder == null || holder.layoutId != layoutId) {
            holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false), layoutId);
        }
        convert(holder, getItem(position), position, type);
        return holder.getConvertView();
    }

    /**
     * @return 当前数据列表本身（可修改）
     */
    public List<T> getData() {
        return data;
    }

    /**
     * 替换全部数据
     */
    public void setData(List<? extends T> list) {
        // Passing getData() itself back in must not clear it first, otherwise addAll would copy
        // from an already emptied list and every item would be lost.
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        checkListSize();
    }

    public void addAll(List<? extends T> list) {
        if (list != null) {
            data.addAll(list);
        }
        checkListSize();
    }

    public void add(T item) {
        data.add(item);
        checkListSize();
    }

    public void insert(T item, int position) {
        // Position must be between 0 and the current size, otherwise the list throws
        // IndexOutOfBoundsException.
        data.add(position, item);
        checkListSize();
    }

    public void remove(T item) {
        // Removes only the first element equal to item; when none matches nothing is removed, but
        // the list is still refreshed.
        data.remove(item);
        checkListSize();
    }

    public void clear() {
        data.clear();
        checkListSize();
    }

    /**
     * @return 位置，不存在时为-1
     */
    public int getPosition(T item) {
        return data.indexOf(item);
    }

    /**
     * 数据变化后调用，子类可先处理数据再调用super
     */
    protected void checkListSize() {
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        private final View convertView;
        private final int layoutId;
        private final SparseArray<View> views = new SparseArray<View>();

        ViewHolder(View convertView, int layoutId) {
            this.convertView = convertView;
            this.layoutId = layoutId;
            convertView.setTag(this);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            // Views that are found are cached by id, so each row runs findViewById once per id.
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (V) view;
        }

        public View getConvertView() {
            return convertView;
        }
    }
}
