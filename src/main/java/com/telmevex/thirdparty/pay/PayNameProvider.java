/*
 * Supplies the item name that is passed through a payment; when no provider is set, PayProcessor
 * uses an empty string.
 */
package com.telmevex.thirdparty.pay;

public interface PayNameProvider {
    public String nameFor(PayItem item);
}
