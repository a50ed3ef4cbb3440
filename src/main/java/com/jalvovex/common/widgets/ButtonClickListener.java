package com.jalvovex.common.widgets;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Receives the clicks of a {@link ReflectionImageButton}.
 */
public interface ButtonClickListener extends EventListener {

	/**
	 * Called on each mouse down over the button, once per registered listener.
	 */
	void onClick(EventObject e);

}
