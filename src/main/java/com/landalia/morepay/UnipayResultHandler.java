/*
 * Result listener given to the payment SDK at startup, holding the CMGameApplication that created
 * it.
 */
package com.landalia.morepay;

import com.unicom.dcLoader.Utils.UnipayPayResultListener;

final class UnipayResultHandler implements UnipayPayResultListener
{
	final CMGameApplication application;
	UnipayResultHandler(CMGameApplication application)
	{
		this.application=application;
	}
}
