/*
 * Callback that receives the FlowLayoutItem a user clicked in a flow layout.
 */
package com.norrolin.petconsumer.listener;

import com.norrolin.petconsumer.entity.FlowLayoutItem;

public interface FlowLayoutClickListener {
    void ClickItem(FlowLayoutItem item);
}
