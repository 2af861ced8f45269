package com.home.smart.cn.bean;

import java.util.List;

/**
 * Reply of /api/dev/getKLatestHumanInfo: the latest human-sensor messages as plain strings.
 */
public class HumBean {

    /**
     * Plain Strings, not objects, in the order the server sends them.
     */
    private List<String> rsp;

    public List<String> getRsp() {
        return rsp;
    }
}
