/*
 * Copies the paging figures and the current page's rows out of a PageHelper Page into a plain
 * bean, so a result can be returned without the Page itself.
 */
package com.obderix.scs.utils;

import com.github.pagehelper.Page;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分页结果
 */
@Data
@NoArgsConstructor
public class PageUtils<T> {
    /**
     * 当前页
     */
    private Integer pageNum;
    /**
     * 每页条数
     */
    private Integer pageSize;
    /**
     * 总条数
     */
    private Long total;
    /**
     * 总页数
     */
    private Integer pages;
    /**
     * 当前页数据
     */
    private List<T> list;

    public PageUtils(Page<T> page) {
        this.pageNum = page.getPageNum();
        this.pageSize = page.getPageSize();
        this.total = page.getTotal();
        this.pages = page.getPages();
        // The rows go into a new ArrayList instead of holding on to the Page object.
        this.list = new ArrayList<>(page.getResult());
    }
}
