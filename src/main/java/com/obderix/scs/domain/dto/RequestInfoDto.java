package com.obderix.scs.domain.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 项目下的对象集合请求
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RequestInfoDto<T> {
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 对象集合
     */
    private List<T> list;
}
