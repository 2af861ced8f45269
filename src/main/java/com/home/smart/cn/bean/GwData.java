package com.home.smart.cn.bean;

/**
 * A gateway found by the gateway SDK search.
 */
public class GwData {

    /**
     * The only field; any other data in the search result is dropped.
     */
    private String gateway;

    public String getGateway() {
        return gateway;
    }
}
