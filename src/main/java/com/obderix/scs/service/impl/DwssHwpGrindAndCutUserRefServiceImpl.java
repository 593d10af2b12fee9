package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.DwssHwpGrindAndCutUserRef;
import com.obderix.scs.mapper.DwssHwpGrindAndCutUserRefMapper;
import com.obderix.scs.service.DwssHwpGrindAndCutUserRefService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 危险作业-高处作业-打磨与切割作业人员 服务实现类
 * </p>
 */
@Service
public class DwssHwpGrindAndCutUserRefServiceImpl extends ServiceImpl<DwssHwpGrindAndCutUserRefMapper, DwssHwpGrindAndCutUserRef> implements DwssHwpGrindAndCutUserRefService {

}
