/*
 * Gson model for a reply carrying a code, a message and an obj object whose keys are numbers in
 * string form. Keys such as "31", "40" and "-10" are not valid Java names, so @SerializedName
 * binds them to fields. ObjectBean holds two InnerBean groups under keys 31 and 40, and each
 * InnerBean holds six string values under keys -10, 0, 10, 20, 30 and 40. Gson drops keys outside
 * these and leaves missing ones null.
 */
package com.allatro.shop.bean;

import com.google.gson.annotations.SerializedName;

public class NumBean {

    /**
     * code : 000000
     * message : 成功
     * obj : {"31":{"-10":"2","0":"0","10":"1","20":"0","30":"0","40":"0"},"40":{"-10":"0","0":"1","10":"0","20":"0","30":"0","40":"0"}}
     */

    public int        code;
    public String     message;
    /**
     * Null when the reply has no obj key.
     */
    public ObjectBean obj;

    @Override
    public String toString() {
        return "NumBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", obj=" + obj +
                '}';
    }

    /**
     * Because this is a non-static inner class, an instance made by hand needs an enclosing
     * NumBean, as in numBean.new ObjectBean().
     */
    public class ObjectBean {
        /**
         * 31 : {"-10":"2","0":"0","10":"1","20":"0","30":"0","40":"0"}
         * 40 : {"-10":"0","0":"1","10":"0","20":"0","30":"0","40":"0"}
         */

        @SerializedName("31")
        public InnerBean bean_31;
        /**
         * This "40" is a key of obj, separate from the "40" key inside each InnerBean.
         */
        @SerializedName("40")
        public InnerBean bean_40;

        public InnerBean getBean_31() {
            return bean_31;
        }

        public void setBean_31(InnerBean bean_31) {
            this.bean_31 = bean_31;
        }

        public InnerBean getBean_40() {
            return bean_40;
        }

        public void setBean_40(InnerBean bean_40) {
            this.bean_40 = bean_40;
        }

        @Override
        public String toString() {
            return "ObjectBean{" +
                    "bean_31=" + bean_31 +
                    ", bean_40=" + bean_40 +
                    '}';
        }
    }
    /**
     * Values stay strings exactly as sent, such as "2", so callers must parse them to numbers
     * themselves.
     */
    public class InnerBean {
        /**
         * -10 : 2
         * 0 : 0
         * 10 : 1
         * 20 : 0
         * 30 : 0
         * 40 : 0
         */

        @SerializedName("-10")
        public String _value_10;
        @SerializedName("0")
        public String value_0;
        @SerializedName("10")
        public String value_10;
        @SerializedName("20")
        public String value_20;
        @SerializedName("30")
        public String value_30;
        @SerializedName("40")
        public String value_40;

        /**
         * The underscore marks the "-10" key: get_value_10 returns the value for -10, while
         * getValue_10 returns the one for 10.
         */
        public String get_value_10() {
            return _value_10;
        }

        public void set_value_10(String _value_10) {
            this._value_10 = _value_10;
        }

        public String getValue_40() {
            return value_40;
        }

        public void setValue_40(String value_40) {
            this.value_40 = value_40;
        }

        public String getValue_30() {
            return value_30;
        }

        public void setValue_30(String value_30) {
            this.value_30 = value_30;
        }

        public String getValue_20() {
            return value_20;
        }

        public void setValue_20(String value_20) {
            this.value_20 = value_20;
        }

        public String getValue_10() {
            return value_10;
        }

        public void setValue_10(String value_10) {
            this.value_10 = value_10;
        }

        public String getValue_0() {
            return value_0;
        }

        public void setValue_0(String value_0) {
            this.value_0 = value_0;
        }

        @Override
        public String toString() {
            return "InnerBean{" +
                    "_value_10=" + _value_10 +
                    ", value_0=" + value_0 +
                    ", value_10=" + value_10 +
                    ", value_20=" + value_20 +
                    ", value_30=" + value_30 +
                    ", value_40=" + value_40 +
                    '}';
        }
    }

}
