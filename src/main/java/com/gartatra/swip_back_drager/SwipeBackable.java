/*
 * Single-method contract for attaching a drag layer to a screen's content.
 */
package com.gartatra.swip_back_drager;

/**
 * holder侧滑操作
 */
public interface SwipeBackable {
  void attachDragLayer();
}
