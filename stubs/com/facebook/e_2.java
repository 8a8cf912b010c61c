// Stand-in for the Play Billing library's QueryProductDetailsParams.Product builder (id and product type).
package com.facebook;

import billing.ProductDetailsQuery;

public final class e_2 {

    /** Product id. */
    public String a;
    /** Product type, "inapp" or "subs". */
    public String b;

    public ProductDetailsQuery.Product a() {
        return new ProductDetailsQuery.Product(a, b);
    }
}
