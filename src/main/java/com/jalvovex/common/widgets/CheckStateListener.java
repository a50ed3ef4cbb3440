package com.jalvovex.common.widgets;

import java.util.EventListener;
import java.util.EventObject;

/**
 * 
 * The interface allows you to handle transitions from [Checked] state to
 * [Unchecked] state, and vice versa. the CheckboxListner has one action
 * onCheckStateChanged and the {@link EventObject} is assosted to action.
 * 
 */
public interface CheckStateListener extends EventListener {
	// the check state changed from {@link EnCheckBoxState#Checked} to {@link EnCheckBoxState#Unchecked} or
	// when the intermediate state is set.
	void onCheckStateChanged(EventObject e);
}
