/*
 * Nests three levels: PtProductEntity holds a ModelAndViewVNBean, which holds a list of VnBean.
 * Each VnBean has id, name, price and image strings. Callers walk getModelAndViewVN().getVn() to
 * reach the items, and either step may be null. StoreDetailEntity reuses VnBean for its
 * commodities, so changing VnBean changes both.
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class PtProductEntity {
    private ModelAndViewVNBean modelAndViewVN;

    public ModelAndViewVNBean getModelAndViewVN() {
        return modelAndViewVN;
    }

    public static class ModelAndViewVNBean {
        private List<VnBean> vn;

        public List<VnBean> getVn() {
            return vn;
        }

        public static class VnBean {
            private String id;
            private String name;
            private String price;
            private String img;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
