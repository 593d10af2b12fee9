/*
 * Chart payload made of a shared axis of keys, the list of series names, and one named value list
 * per series appended through addData. data starts as an empty list, but the all-args constructor
 * or setter can replace it.
 */
package com.obderix.scs.domain.vo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 统计图数据
 *
 * @param <K> 键(横轴)类型
 * @param <V> 数据类型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class StatData<K, V> {
    /**
     * 键(横轴)
     */
    private List<K> key;
    /**
     * 名称(类型)集合
     */
    private List<String> type;
    /**
     * 各名称(类型)的数据
     */
    private List<StatNameCount<V>> data = new ArrayList<>();

    public void setType(Collection<String> type) {
        // Copies the given collection into a new list, so a Set or map key view can be passed and
        // later changes to it are not seen. Null stays null.
        this.type = type == null ? null : new ArrayList<>(type);
    }

    public void addData(StatNameCount<V> statNameCount) {
        // Recreates the list if a setter or the all-args constructor left data null.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.add(statNameCount);
    }

    /**
     * Pairs a series name with its values and appends them in call order.
     */
    public void addData(String name, List<V> list) {
        addData(new StatNameCount<>(name, list));
    }
}
