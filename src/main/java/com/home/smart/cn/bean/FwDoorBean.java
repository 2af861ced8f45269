package com.home.smart.cn.bean;

import java.util.List;

/**
 * Reply of /api/remote/find for a door contact; its dc_on order also carries the menci id.
 */
public class FwDoorBean {

    private RspBean rsp;

    public RspBean getRsp() {
        return rsp;
    }

    public static class RspBean {

        /**
         * Null when the reply has no orders.
         */
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        /**
         * Adds menci_id to every field of TvBean.RspBean.OrdersBean; changes there change this
         * too.
         */
        public static class OrdersBean extends TvBean.RspBean.OrdersBean {

            private String menci_id;

            public String getMenci_id() {
                return menci_id;
            }
        }
    }
}
