/*
 * Describes a whole scene as one object: its name, the Conditions that trigger it, the Results it
 * runs and the Recover parameters that restore afterwards. Every setter returns this, so a scene
 * can be built in one chained expression. toString nests the text of each part, printing null for
 * any part that was never set.
 */
package com.raldanor.smarthome.mqtt.model;

public class Scenes {
    //场景名称
    public String name;
    //场景触发条件
    public Conditions conditions;
    //场景执行联动
    public Results results;
    //场景恢复参数
    public Recover recover;

    public String getName() {
        return name;
    }

    /**
     * Stores the name and returns this for chaining; a null name prints as 'null'.
     */
    public Scenes setName(String name) {
        this.name = name;
        return this;
    }

    public Conditions getConditions() {
        return conditions;
    }

    public Scenes setConditions(Conditions conditions) {
        this.conditions = conditions;
        return this;
    }

    public Results getResults() {
        return results;
    }

    public Scenes setResults(Results results) {
        this.results = results;
        return this;
    }

    public Recover getRecover() {
        return recover;
    }

    public Scenes setRecover(Recover recover) {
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
