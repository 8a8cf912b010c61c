// Stand-in for the Play Billing library's QueryProductDetailsParams: the products to ask the store about, each built by a Product.Builder.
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

        public static final class Builder {

            private String productId;
            /** Product type, "inapp" or "subs". */
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
