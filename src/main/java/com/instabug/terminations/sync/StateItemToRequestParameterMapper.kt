package com.instabug.terminations.sync

import com.instabug.library.model.State.StateItem
import com.instabug.library.networkv2.request.RequestParameter

internal object StateItemToRequestParameterMapper : (StateItem) -> RequestParameter<*> {
    /**
     * Converts StateItem to RequestParameter
     *
     * @return RequestParameter with key and value from StateItem
     */
    private fun toRequestParameter(item: StateItem) = RequestParameter(
        StateItemHelper.getKey(item),
        StateItemHelper.getValue(item),
    )

    /**
     * Key and value are copied as StateItemHelper returns them, nulls included. Incomplete items
     * are not screened here.
     */
    override fun invoke(item: StateItem) = toRequestParameter(item)
}
