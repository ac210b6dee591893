/*
 * Acts as a view holder whose item view is itself a ComponentView. Binding, drawable release and
 * the memory estimate are all delegated to that view.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.dynamic.data.bean.TabComponent;

import unnamed.ComponentView;
import unnamed.TabSelectionChecker;

public class ComponentViewHolder extends BaseViewHolder<TabComponent.SimpleTabComponentEntity> {

    public ComponentView container;


    public ComponentViewHolder(View itemView) {
        super(itemView);
        // The item view must be a ComponentView; any other view makes this cast throw.
        container = (ComponentView) itemView;
    }

    @Override
    public void freeDrawableReference() {
        if (container != null) {
            container.freeDrawableReference();
        }
    }

    public ComponentView getContainer() {
        return container;
    }
    @Override
    public long getTheoryMemorySize() {
        return container == null ? 0 : container.getTheoryMemorySize();
    }

    @Override
    public void onBind(TabComponent.SimpleTabComponentEntity componentEntity, int position, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, TabSelectionChecker checker) {
        container.updateComponentData(componentEntity, position, checker);
    }
}
