package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.DtsLadder;
import com.obderix.scs.mapper.DtsLadderMapper;
import com.obderix.scs.service.DtsLadderService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 风机-梯子-现场 服务实现类
 * </p>
 */
@Service
public class DtsLadderServiceImpl extends ServiceImpl<DtsLadderMapper, DtsLadder> implements DtsLadderService {

}
