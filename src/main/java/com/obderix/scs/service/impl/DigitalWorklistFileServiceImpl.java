package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.DigitalWorklistFile;
import com.obderix.scs.mapper.DigitalWorklistFileMapper;
import com.obderix.scs.service.DigitalWorklistFileService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 数码化许可工单文件 服务实现类
 * </p>
 */
@Service
public class DigitalWorklistFileServiceImpl extends ServiceImpl<DigitalWorklistFileMapper, DigitalWorklistFile> implements DigitalWorklistFileService {

}
