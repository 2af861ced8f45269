/*
 * Request payloads for a device addressed by devid and gwid. They cover reading its attributes,
 * setting them from a SetParams holding a name and current and power limits, and deleting alarm
 * records by their indexes. The classes only store their arguments in public fields and expose
 * them through toString.
 */
package com.raldanor.smarthome.mqtt.model.device;

import java.util.Arrays;

/**
 * 功 能：mantuns原子
 */
public class DeviceMD {

    public static class SetMDAttribuAte{
        public int devid;
        public String gwid;
        public SetParams params;

        /**
         * params may be null; toString then prints it as null.
         */
        public SetMDAttribuAte(int devid,String gwid,SetParams params) {
            this.devid = devid;
            this.gwid = gwid;
            this.params = params;
        }

        @Override
        public String toString() {
            return "SetMDAttribuAte{" +
                    "devid=" + devid +
                    ", gwid='" + gwid + '\'' +
                    "params=" + params +
                    '}';
        }
    }

    public static class GetMDAttribuAte{
        public int devid;
        public String gwid;
        public GetMDAttribuAte(int devid,String gwid) {
            this.devid = devid;
            this.gwid = gwid;
        }

        @Override
        public String toString() {
            return "GetMDAttribuAte{" +
                    "devid=" + devid +
                    ", gwid='" + gwid + '\'' +
                    '}';
        }
    }
    public static class SetParams{
        public String name;
        public int current_max;
        public int power_max;

        public SetParams(String name,int pwmax,int cmax) {
            this.name = name;
            this.current_max = pwmax;
            this.power_max = cmax;
        }

        @Override
        public String toString() {
            return "SetParams{" +
                    "current_max=" + current_max +
                    ", name='"+name + '\''+
                    "power_max=" + power_max +
                    '}';
        }
    }
    //删除告警记录
    public static class DeleteAlarms{
        public int[] indexs;
        /**
         * The array is stored by reference, not copied, so changing it after construction changes
         * the payload. toString prints its elements through Arrays.toString, or null when none was
         * given.
         */
        public DeleteAlarms(int[] array ) {
            this.indexs = array;
        }

        @Override
        public String toString() {
            return "DeleteAlarms{" +
                    "indexs=" + Arrays.toString(indexs) +
                    '}';
        }
    }
}
