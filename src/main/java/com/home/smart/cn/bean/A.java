/*
 * Holds an age, a heigh field and a name preset to a fixed string, with no accessors.
 */
package com.home.smart.cn.bean;

public class A {
    private int age;
    private String name ="fasdfa" ;
    private int heigh;

}
