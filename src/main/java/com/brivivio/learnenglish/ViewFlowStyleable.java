package com.brivivio.learnenglish;

/*
 * Properties of the ViewFlow
 */
public final class ViewFlowStyleable {
	/** 缓冲区两边的空间 */
	public static final int ViewFlow_sidebuffer = 0;
	/**
	 * ViewFlow_sidebuffer, which is 0, indexes the first entry of this attribute array.
	 */
	public static final int[] ViewFlow = { R.attr.sidebuffer };
}
