// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served by any registry): a RecyclerView adapter over a list, with click listeners, load-more and expandable items.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreView;
    private boolean loading;
    private boolean loadMoreEnded;
    private boolean onlyWhenFullPage;
    private int preLoadNumber = 1;
    private final Runnable loadMoreCheck = this::checkLoadMore;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the list (kept by reference) and starts load-more afresh. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    @Override
    public int getItemCount() {
        // Only data rows are counted: this stub adds no header, footer, empty or load-more rows,
        // unlike the library, whose count includes those views and whose load-more footer shows
        // loading, failed and end states.
        return mData.size();
    }

    /** The layout of a row of the given view type; 0 gives an empty row. */
    int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        int layoutId = getLayoutId(viewType);
        View view = layoutId != 0
                ? LayoutInflater.from(mContext).inflate(layoutId, parent, false)
                : new View(mContext);
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
        if (loadMoreListener != null && position >= getItemCount() - preLoadNumber) {
            loadMoreView.removeCallbacks(loadMoreCheck);
            loadMoreView.post(loadMoreCheck);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    void dispatchChildClick(View view, int position) {
        if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    /** Asks the listener for more rows whenever the list is scrolled to its end, until loadMoreEnd. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        if (loadMoreView != recyclerView) {
            loadMoreView = recyclerView;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    checkLoadMore();
                }
            });
        }
    }

    /** Rows are asked for once the last shown row is within this many rows of the end. */
    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = Math.max(preLoadNumber, 1);
    }

    /** Load-more stays off while all the rows fit in the list without scrolling. */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
        // The argument is ignored and the flag is tested on every later check, while the library
        // decides once, after the next layout, whether to turn load-more off.
        onlyWhenFullPage = true;
    }

    /** The requested rows have been added: the next scroll to the end asks again. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** The request for more rows failed: the next scroll to the end asks again. */
    public void loadMoreFail() {
        // Only the flag is cleared here; the library also shows a failed footer that asks again
        // when tapped.
        loading = false;
    }

    /** There are no more rows: nothing is asked for until setNewData. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnded = true;
    }

    private void checkLoadMore() {
        RecyclerView view = loadMoreView;
        if (loadMoreListener == null || loading || loadMoreEnded || mData.isEmpty()
                || view.getAdapter() != this || view.getChildCount() == 0) {
            return;
        }
        if (onlyWhenFullPage && !view.canScrollVertically(1) && !view.canScrollVertically(-1)) {
            return;
        }
        int lastShown = view.getChildAdapterPosition(view.getChildAt(view.getChildCount() - 1));
        if (lastShown >= getItemCount() - preLoadNumber) {
            loading = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }

    /** Shows the sub-items of the expandable item at the position below it. */
    public void expand(int position) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem) || ((AbstractExpandableItem) item).isExpanded()) {
            return;
        }
        AbstractExpandableItem<?> group = (AbstractExpandableItem<?>) item;
        group.setExpanded(true);
        List<T> subItems = castList(group.getSubItems());
        mData.addAll(position + 1, subItems);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, subItems.size());
    }

    /** Removes the shown sub-items (and theirs) of the expandable item at the position. */
    public void collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem) || !((AbstractExpandableItem) item).isExpanded()) {
            return;
        }
        int removed = removeShownSubItems(position);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, removed);
    }

    private int removeShownSubItems(int position) {
        AbstractExpandableItem<?> group = (AbstractExpandableItem<?>) mData.get(position);
        group.setExpanded(false);
        int removed = 0;
        for (Object sub : group.getSubItems()) {
            int subPosition = position + 1;
            if (subPosition >= mData.size() || mData.get(subPosition) != sub) {
                break;
            }
            if (sub instanceof AbstractExpandableItem && ((AbstractExpandableItem) sub).isExpanded()) {
                removed += removeShownSubItems(subPosition);
            }
            mData.remove(subPosition);
            removed++;
        }
        return removed;
    }

    @SuppressWarnings("unchecked")
    private List<T> castList(List<?> list) {
        return (List<T>) list;
    }
}
