package com.pelnetor.cloud.player.ui.adapter;

public interface ItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);
}
