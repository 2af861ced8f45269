/*
 * Maps a remote's order list, where rsp.orders has one entry per button with its type key, learn
 * status and the order string to send.
 */
package com.home.smart.cn.bean;

import java.util.List;

/**
 * Reply of /api/remote/find: the learnt buttons (orders) of a remote; status 1 means learnt.
 */
public class TvBean {

    private RspBean rsp;

    public RspBean getRsp() {
        return rsp;
    }

    public static class RspBean {

        /**
         * ACInfoActivity keys these entries by type, so when a type repeats, the later entry
         * replaces the earlier one.
         */
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public static class OrdersBean {

            private String type;
            private int status;
            private String order;

            public String getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public String getOrder() {
                return order;
            }
        }
    }
}
