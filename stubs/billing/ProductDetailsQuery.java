// Stand-in for the Play Billing library's QueryProductDetailsParams: the products to ask the store about.
package billing;

import java.util.List;

import query.ProductQueryBuilder;

public final class ProductDetailsQuery {

    public final List<Product> products;

    public ProductDetailsQuery(ProductQueryBuilder builder) {
        products = builder.productList;
    }

    public static final class Product {

        public final String productId;
        public final String productType;

        public Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }
    }
}
