// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: an item that picks its row layout.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
