/*
 * Extends RecyclerView's recycled pool with two tiers of memory accounting. Each holder the base
 * pool accepts is recorded in the primary list, and its estimated size is added to the primary
 * total. When that total passes its limit, the oldest entries move to the secondary list after
 * releasing their drawables. When the secondary total passes its limit, the oldest secondary
 * holder is pulled out of the base pool entirely. Holders handed out by getRecycledView leave both
 * lists, so the totals cover only holders still pooled.
 */
package com.selnolix.MultiScreen.dynamic.views;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.PoolSizeLimits;

public class CommonRecyclerViewPool extends RecyclerView.RecycledViewPool {

    /**
     * Each total is the sum of getTheoryMemorySize over its list, adjusted on every add and
     * remove.
     */
    public long primaryMemorySize = 0;
    public long secondaryMemorySize = 0;
    public ArrayList<BaseViewHolder> primaryHolders = new ArrayList<>(30); // 一级ViewHolder缓存池，可以拿到里面的ViewHolder来占用UI内存
    public ArrayList<BaseViewHolder> secondaryHolders = new ArrayList<>(30);  // 二级ViewHolder缓存池，可以拿到ViewHolder里面的View，但是里面的drawable缓存需要不拿到里面的缓存的drawable，釋放引用

    /**
     * Scratch list used only while trimming, to hold holders popped from the base pool before they
     * are put back.
     */
    public ArrayList<RecyclerView.ViewHolder> tempHolders = new ArrayList<>(5); // 临时的holder缓存，预留5个

    public CommonRecyclerViewPool() {
    }

    public final void addToPrimary(BaseViewHolder holder) {
        if (holder != null) {
            primaryMemorySize += holder.getTheoryMemorySize();
            primaryHolders.add(holder);
        }
    }

    public final void moveToSecondary(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.freeDrawableReference();
            secondaryMemorySize += baseViewHolder.getTheoryMemorySize();
            secondaryHolders.add(baseViewHolder);
        }
    }

    public final RecyclerView.ViewHolder removeFromPools(RecyclerView.ViewHolder holder) {
        removeFromPrimary(holder);
        removeFromSecondary(holder);
        return holder;
    }

    @Override
    public void clear() {
        // Only primary holders release drawables here, because secondary holders already did so in
        // moveToSecondary.
        super.clear();
        for (int i = 0; i < primaryHolders.size(); i++) {
            BaseViewHolder baseViewHolder = primaryHolders.get(i);
            baseViewHolder.freeDrawableReference();
        }
        primaryHolders.clear();
        primaryMemorySize = 0;
        secondaryHolders.clear();
        secondaryMemorySize = 0;
    }

    public final RecyclerView.ViewHolder removeFromPrimary(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof BaseViewHolder) {
            if (primaryHolders.remove(holder)) {
                primaryMemorySize -= ((BaseViewHolder) holder).getTheoryMemorySize();
            }
        }
        return holder;
    }

    public final RecyclerView.ViewHolder removeFromSecondary(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof BaseViewHolder) {
            if (secondaryHolders.remove(holder)) {
                secondaryMemorySize -= ((BaseViewHolder) holder).getTheoryMemorySize();
            }
        }
        return holder;
    }

    public final void trimToLimits() {
        // Index 0 is the earliest added holder, so trimming demotes oldest first.
        while (primaryMemorySize > PoolSizeLimits.primaryMemoryLimit && !primaryHolders.isEmpty()) {
            RecyclerView.ViewHolder holder = primaryHolders.get(0);
            removeFromPrimary(holder);// 一级缓存池清除
            moveToSecondary(holder); // 加入到二级缓存池中去
        }

        while (secondaryMemorySize > PoolSizeLimits.secondaryMemoryLimit && !secondaryHolders.isEmpty()) {
            RecyclerView.ViewHolder holder = secondaryHolders.get(0);

            // The base pool can only pop holders by view type, so reaching a specific holder means
            // popping until it appears.
            int viewType = holder.getItemViewType();
            int viewTypeCount = getRecycledViewCount(viewType);
            if (viewTypeCount > 1) { // 该View类型具有多个ViewHolder
                // Example: three pooled holders of one type, and the target is popped second. The
                // first goes into tempHolders, the second matches and the loop stops, then the
                // first is put back.
                for (int i = 0; i < viewTypeCount; i++) {
                    RecyclerView.ViewHolder tempHolder = super.getRecycledView(viewType);
                    if (tempHolder == holder) {
                        removeFromSecondary(holder);
                        break;
                    } else {
                        tempHolders.add(tempHolder);
                    }
                }
                // Runs even when the holder was never popped, so the secondary list always shrinks
                // and the outer loop ends. After a match this second call finds nothing and
                // changes no total.
                removeFromSecondary(holder);

                for (int i = 0; i < tempHolders.size(); i++) {
                    // Calls super rather than this, so restored holders are not counted into
                    // primary again and trimming does not re-enter.
                    super.putRecycledView(tempHolders.get(i));
                }
                tempHolders.clear();
            } else { // 该View类型只有一个ViewHolder
                // With a single holder of this type, the one the pool returns is taken out only
                // when it is the secondary holder; the secondary holder is dropped from secondary.
                RecyclerView.ViewHolder pooled = super.getRecycledView(viewType);
                if (pooled != null && pooled != holder) {
                    super.putRecycledView(pooled);
                }
                removeFromSecondary(holder);
            }
        }

        tempHolders.clear();
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        RecyclerView.ViewHolder holder = super.getRecycledView(viewType);
        // A holder taken from the pool leaves both lists and stops counting toward either total.
        return removeFromPools(holder);
    }

    @Override
    public int getRecycledViewCount(int viewType) {
        return super.getRecycledViewCount(viewType);
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        // Scraps that are not BaseViewHolder are never passed to the base pool, so they are
        // dropped.
        if (scrap != null && scrap instanceof BaseViewHolder) {
            int countBefore = getRecycledViewCount(scrap.getItemViewType());
            super.putRecycledView(scrap);
            // The base pool discards a scrap when its type is already at the maximum. For example,
            // with a maximum of 5 and 5 pooled, the count stays 5 and the scrap is not counted.
            if (getRecycledViewCount(scrap.getItemViewType()) > countBefore) {
                addToPrimary((BaseViewHolder) scrap);
                trimToLimits();
            }
        }
    }

    @Override
    public void setMaxRecycledViews(int viewType, int max) {
        super.setMaxRecycledViews(viewType, max);
    }
}
