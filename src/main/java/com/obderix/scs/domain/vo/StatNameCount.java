package com.obderix.scs.domain.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 统计图中一个名称(类型)的数据序列
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class StatNameCount<V> {
    /**
     * 名称(类型)
     */
    private String name;
    /**
     * 与键一一对应的数据
     */
    private List<V> data;
}
