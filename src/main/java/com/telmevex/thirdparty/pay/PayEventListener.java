/*
 * Listener interface with no methods; PayProcessor accepts one through setEventListener.
 */
package com.telmevex.thirdparty.pay;

public interface PayEventListener {
}
