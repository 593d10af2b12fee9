package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.DwssHwpGrindAndCutWorker;
import com.obderix.scs.mapper.DwssHwpGrindAndCutWorkerMapper;
import com.obderix.scs.service.DwssHwpGrindAndCutWorkerService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 危险作业-高处作业-打磨与切割作业-工人 服务实现类
 * </p>
 */
@Service
public class DwssHwpGrindAndCutWorkerServiceImpl extends ServiceImpl<DwssHwpGrindAndCutWorkerMapper, DwssHwpGrindAndCutWorker> implements DwssHwpGrindAndCutWorkerService {

}
