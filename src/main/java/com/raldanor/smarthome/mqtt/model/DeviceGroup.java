/*
 * Holds a device group as a numeric gid, a name and a list of device entries. Each entry has a
 * zone type, a type code and a nested pair of input and output cluster id lists, matching the
 * sample above. There are no constructors or setters, so instances are filled by assigning the
 * public fields. gid and the two ints of an entry default to 0, while the name, the lists and the
 * nested cluster object stay null until set. toString nests down through each entry to the cluster
 * lists.
 */
package com.raldanor.smarthome.mqtt.model;

import java.util.List;

public class DeviceGroup {

    /**
     * gid : 1
     * gname : 默认列表
     * devices : [{"zonetype":2,"type":5200,"clusterid":{"out_clusterid":[35,38,25,0],"in_clusterid":[20,1026,1280]}},{"zonetype":2,"type":2052,"clusterid":{"out_clusterid":[0],"in_clusterid":[4096]}},{"zonetype":1,"type":775,"clusterid":{"out_clusterid":[25],"in_clusterid":[0,15,16]}},{"zonetype":2,"type":1024,"clusterid":{"out_clusterid":[28],"in_clusterid":[4097]}}]
     */

    public int gid;
    public String gname;
    public List<DevicesBean> devices;

    public static class DevicesBean {
        /**
         * zonetype : 2
         * type : 5200
         * clusterid : {"out_clusterid":[35,38,25,0],"in_clusterid":[20,1026,1280]}
         */

        public int zonetype;
        public int type;
        public ClusteridBean clusterid;

        /**
         * The two lists are independent and keep their stored order; for example, an out list of
         * [35,38,25,0] prints in exactly that order.
         */
        public static class ClusteridBean {
            public List<Integer> out_clusterid;
            public List<Integer> in_clusterid;

            /**
             * Prints in_clusterid before out_clusterid, the reverse of declaration order.
             */
            @Override
            public String toString() {
                return "ClusteridBean{" +
                        "in_clusterid=" + in_clusterid +
                        ", out_clusterid=" + out_clusterid +
                        '}';
            }
        }

        /**
         * Prints type before zonetype, the reverse of declaration order.
         */
        @Override
        public String toString() {
            return "DevicesBean{" +
                    "type=" + type +
                    ", zonetype=" + zonetype +
                    ", clusterid=" + clusterid +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DeviceGroup{" +
                "gid=" + gid +
                ", gname='" + gname + '\'' +
                ", devices=" + devices +
                '}';
    }
}
