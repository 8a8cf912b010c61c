// Stand-in for the Play Billing library's QueryProductDetailsParams.Builder.
package query;

import java.util.ArrayList;
import java.util.List;

public final class ProductQueryBuilder {

    public List productList;

    public ProductQueryBuilder setProductList(List productList) {
        this.productList = new ArrayList(productList);
        return this;
    }
}
