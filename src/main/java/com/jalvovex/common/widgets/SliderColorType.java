package com.jalvovex.common.widgets;

/**
 * Names the color schemes a slider can use: three fixed ones plus Custom.
 */
public enum SliderColorType {
	Blue,
	Black,
	Red,
	Custom
}
