package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.DigitalWorkType;
import com.obderix.scs.mapper.DigitalWorkTypeMapper;
import com.obderix.scs.service.DigitalWorkTypeService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 数码化许可-高危作业类型 服务实现类
 * </p>
 */
@Service
public class DigitalWorkTypeServiceImpl extends ServiceImpl<DigitalWorkTypeMapper, DigitalWorkType> implements DigitalWorkTypeService {

}
