/*
 * Carries the same four parts as Scenes, plus a numeric id for the scene being changed. Every
 * setter returns this, so the parts can be chained in any order.
 */
package com.raldanor.smarthome.mqtt.model;

public class ScenesModify {
    //场景id
    public int id;
    //场景名称
    public String name;
    //场景触发条件
    public Conditions conditions;
    //场景执行联动
    public Results results;
    //场景恢复参数
    public Recover recover;

    public int getId() {
        return id;
    }

    /**
     * Returns this so the id can be chained with the other setters.
     */
    public ScenesModify setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ScenesModify setName(String name) {
        this.name = name;
        return this;
    }

    public Conditions getConditions() {
        return conditions;
    }

    public ScenesModify setConditions(Conditions conditions) {
        this.conditions = conditions;
        return this;
    }

    public Results getResults() {
        return results;
    }

    public ScenesModify setResults(Results results) {
        this.results = results;
        return this;
    }

    public Recover getRecover() {
        return recover;
    }

    public ScenesModify setRecover(Recover recover) {
        this.recover = recover;
        return this;
    }

    @Override
    public String toString() {
        return "Scenes{" +
                "name='" + name + '\'' +
                ",conditions=" + conditions +
                ",results=" + results +
                ",recover=" + recover +
                '}';
    }

}
