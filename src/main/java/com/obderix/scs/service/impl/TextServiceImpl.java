/*
 * Saves a JSON string into a table named by the caller, through the text mapper. Unlike the other
 * services it does not extend ServiceImpl, so it has no generic CRUD.
 */
package com.obderix.scs.service.impl;

import com.obderix.scs.mapper.TextMapper;
import com.obderix.scs.service.TextService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 文本数据 服务实现类
 * </p>
 *
 */
@Service
public class TextServiceImpl implements TextService {

    private final TextMapper textMapper;

    /**
     * Constructor injection makes the mapper a required dependency fixed when the bean is created.
     */
    public TextServiceImpl(TextMapper textMapper) {
        this.textMapper = textMapper;
    }

    @Override
    public Boolean save(String table, String json) {
        // Returns the mapper's Boolean result as it is, with no check or conversion here.
        return textMapper.save(table, json);
    }
}
