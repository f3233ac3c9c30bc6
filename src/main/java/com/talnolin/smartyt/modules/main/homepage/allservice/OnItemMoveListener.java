/*
 * Callback through which the adapter hands over a tile whose delete icon was clicked.
 */
package com.talnolin.smartyt.modules.main.homepage.allservice;

import com.talnolin.smartyt.common.widget.recyclerview.DraggableItemView;

interface OnItemMoveListener {

    void onMove(DraggableItemView dragView);
}
