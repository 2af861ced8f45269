package com.home.smart.cn.bean;

import java.util.List;

/**
 * Device groups of the gateway SDK; the first group's gid is used when adding devices.
 */
public class GroupId {

    private List<GroupsBean> groups;

    /**
     * Null or empty leaves no gid; check before taking the first group.
     */
    public List<GroupsBean> getGroups() {
        return groups;
    }

    public static class GroupsBean {

        private int gid;

        public int getGid() {
            return gid;
        }
    }
}
